/*
 * Maps Folder objects to and from SQL rows. Writes go through the three entity adapters built in
 * the constructor, and each write call runs at once in its own transaction. Reads take a pooled
 * RoomSQLiteQuery and bind their arguments from index 1. They then either run it on the calling
 * thread or wrap it in a Callable for a Maybe, Single or Flowable, mostly through the three
 * helpers near the end. The Rx wrappers run the query only when subscribed, so they keep the bound
 * statement until the Callable is collected, and the Flowables query again after each change to
 * the Folder table.
 */
package com.bravenix.mail.data.db.folder;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.folder.UnreadCount;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements FolderDao over the Folder table created by MailDatabase_Impl: 8 columns, from id at 1
 * to parentFolderId at 8 in the insert and update statements. Folder rows are read by column name
 * in __entityCursorConverter_Folder, so SELECT * needs no fixed column order.
 */
@SuppressWarnings("unchecked")
public class FolderDao_Impl implements FolderDao {
    /**
     * Shared by every method: writes open transactions on it, and reads run their statements
     * through its query method.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfFolder;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFolder;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfFolder;

    public FolderDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // In the insert adapter, bind fills all eight slots from one Folder, and
        // insertAndReturnIdsArray repeats that once per folder.
        this.__insertionAdapterOfFolder = new EntityInsertionAdapter<Folder>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a new Folder gets the next free id. OR
                // ABORT makes a duplicate (accountId, fullName) pair fail the whole call.
                return "INSERT OR ABORT INTO `Folder`(`id`,`accountId`,`name`,`fullName`,`unreadMessageCount`,`messageCount`,`folderType`,`parentFolderId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Folder value) {
                // Primitive getters go straight to bindLong. Only name and fullName, being
                // objects, need a branch, because a null must be bound with bindNull.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getAccountId());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getFullName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFullName());
                }
                stmt.bindLong(5, value.getUnreadMessageCount());
                stmt.bindLong(6, value.getMessageCount());
                stmt.bindLong(7, value.getFolderType());
                // parentFolderId is a plain long, so this statement never stores it as NULL; a
                // folder without a parent carries whatever number getParentFolderId returns.
                stmt.bindLong(8, value.getParentFolderId());
            }
        };
        this.__deletionAdapterOfFolder = new EntityDeletionOrUpdateAdapter<Folder>(__db) {
            @Override
            public String createQuery() {
                // Deleting a folder deletes its messages through the Message foreign key.
                return "DELETE FROM `Folder` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Folder value) {
                // Only the id is bound, so every other field of the passed Folder is ignored. A
                // Folder whose id has no row deletes nothing and raises no error.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfFolder = new EntityDeletionOrUpdateAdapter<Folder>(__db) {
            @Override
            public String createQuery() {
                // The id is bound at 1 and again at 9 for WHERE, so a row keeps its key.
                return "UPDATE OR ABORT `Folder` SET `id` = ?,`accountId` = ?,`name` = ?,`fullName` = ?,`unreadMessageCount` = ?,`messageCount` = ?,`folderType` = ?,`parentFolderId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Folder value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getAccountId());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getFullName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFullName());
                }
                stmt.bindLong(5, value.getUnreadMessageCount());
                stmt.bindLong(6, value.getMessageCount());
                stmt.bindLong(7, value.getFolderType());
                stmt.bindLong(8, value.getParentFolderId());
                // A Folder whose id matches no row updates nothing and raises no error; OR ABORT
                // only acts when a constraint fails.
                stmt.bindLong(9, value.getId());
            }
        };
    }

    @Override
    public long[] insert(final Folder... folders) {
        // All folders of one call share this transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the rows already
        // inserted. For insert(a, b) where b clashes, a's row is undone too and no id array is
        // returned.
        __db.beginTransaction();
        try {
            // One id per folder, in argument order; a folder passed with a nonzero id keeps that
            // id.
            long[] _result = __insertionAdapterOfFolder.insertAndReturnIdsArray(folders);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final Folder... folders) {
        __db.beginTransaction();
        try {
            // Same all-or-nothing rule as insert. handleMultiple's count of changed rows is not
            // kept, so the caller gets no count back.
            __updateAdapterOfFolder.handleMultiple(folders);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final Folder... folders) {
        __db.beginTransaction();
        try {
            // Also all or nothing: a delete that throws rolls back the deletes done earlier in
            // this call.
            __deletionAdapterOfFolder.handleMultiple(folders);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Maybe<Folder> getFolderById(final long id) {
        final String _sql = "SELECT * FROM Folder WHERE id = ?";
        // The second argument is the number of ? slots. acquire takes a statement from Room's
        // pool, and each path below gives it back with release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return createSingleFolderMaybe(_statement);
    }

    @Override
    public List<Folder> getFoldersByAccountId(final long accountId) {
        final String _sql = "SELECT * FROM Folder WHERE accountId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accountId);
        // Runs now, on the calling thread, so the cursor is closed and the statement released as
        // soon as the rows are copied into Folder objects. An account with no folders gives an
        // empty list.
        final Cursor _cursor = __db.query(_statement);
        try {
            return __entityCursorConverter_Folder(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flowable<List<Folder>> getFoldersByAccountIdFlowable(final long accountId) {
        final String _sql = "SELECT * FROM Folder WHERE accountId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accountId);
        // The Flowable re-runs this same bound statement after every Folder table change, so
        // accountId stays fixed for the Flowable's whole life.
        return createFolderListFlowable(_statement);
    }

    @Override
    public Single<List<Folder>> getFoldersByAccountIdSingle(final long accountId) {
        final String _sql = "SELECT * FROM Folder WHERE accountId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accountId);
        // fromCallable defers the query to subscription, and each subscriber runs it again with
        // the same bound accountId.
        return Single.fromCallable(new Callable<List<Folder>>() {
            @Override
            public List<Folder> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // __entityCursorConverter_Folder always returns a list, empty when no folder
                    // matches, so a subscriber receives that empty list.
                    final List<Folder> _result = __entityCursorConverter_Folder(_cursor);
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Same release-on-collect rule as the Flowables, since a re-subscribed Single runs the
            // statement again.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Maybe<Folder> getFolder(final long accountId, final int folderType) {
        final String _sql = "SELECT * FROM Folder WHERE accountId = ? AND folderType = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accountId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, folderType);
        // If the account has several folders of this type, the helper keeps only the first row the
        // cursor gives.
        return createSingleFolderMaybe(_statement);
    }

    @Override
    public Maybe<Folder> getFolder(final long accountId, final String fullName) {
        final String _sql = "SELECT * FROM Folder WHERE accountId = ? AND fullName = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accountId);
        _argIndex = 2;
        // In SQL, fullName = NULL is never true, so a null fullName finds no folder and the Maybe
        // completes empty.
        if (fullName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fullName);
        }
        return createSingleFolderMaybe(_statement);
    }

    @Override
    public Flowable<List<Folder>> getFoldersByTypeFlowable(final int folderType) {
        final String _sql = "SELECT * FROM Folder WHERE folderType = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, folderType);
        // Spans every account, and re-emits after any Folder change, even one to folders of other
        // types.
        return createFolderListFlowable(_statement);
    }

    @Override
    public Single<Integer> getCountOfChildren(final long folderId) {
        final String _sql = "SELECT COUNT(*) FROM Folder WHERE parentFolderId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, folderId);
        return createCountSingle(_statement);
    }

    @Override
    public Single<Integer> getFoldersCountExcludeTypes(final int... folderTypes) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT COUNT(*) FROM Folder WHERE folderType NOT IN (");
        final int _inputSize = folderTypes.length;
        // One placeholder per type. For {1, 3} the SQL ends NOT IN (?,?), _argCount is 2, and the
        // loop binds 1 at index 1 and 3 at index 2.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int _item : folderTypes) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        return createCountSingle(_statement);
    }

    @Override
    public Flowable<List<UnreadCount>> getUnreadCountFlowable(final List<Integer> folderTypes) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT folderType, SUM(unreadMessageCount) AS unreadCount FROM Folder WHERE folderType IN (");
        final int _inputSize = folderTypes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") GROUP BY folderType");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Integer _item : folderTypes) {
            // A null element is bound as NULL, which no folderType equals. For [2, null] the query
            // binds 2 and NULL, and only type-2 folders are summed.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Both the list and its size are fixed into the statement above, so changing folderTypes
        // after this call does not change what the Flowable queries.
        return RxRoom.createFlowable(__db, new String[]{"Folder"}, new Callable<List<UnreadCount>>() {
            @Override
            public List<UnreadCount> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Columns are found by name. unreadCount is the alias given to SUM in the
                    // SELECT, so renaming it there means renaming it here.
                    final int _cursorIndexOfFolderType = _cursor.getColumnIndexOrThrow("folderType");
                    final int _cursorIndexOfUnreadCount = _cursor.getColumnIndexOrThrow("unreadCount");
                    final List<UnreadCount> _result = new ArrayList<UnreadCount>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final UnreadCount _item_1 = new UnreadCount();
                        _item_1.setFolderType(_cursor.getInt(_cursorIndexOfFolderType));
                        _item_1.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is re-run on every change of the Folder table, so it is released only
            // when the Callable itself is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reads the first row only; null when nothing matches, which completes the Maybe empty. The
     * statement is released only when the Maybe is let go, so a retry can run it again.
     */
    private Maybe<Folder> createSingleFolderMaybe(final RoomSQLiteQuery _statement) {
        return Maybe.fromCallable(new Callable<Folder>() {
            @Override
            public Folder call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final List<Folder> _rows = __entityCursorConverter_Folder(_cursor);
                    // With no ORDER BY, SQL fixes no row order, so when several folders match,
                    // this query does not define which one is returned.
                    return _rows.isEmpty() ? null : _rows.get(0);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    private Flowable<List<Folder>> createFolderListFlowable(final RoomSQLiteQuery _statement) {
        // Each emission is a fresh list from a new query: the caller gets the whole set again, not
        // just what changed.
        return RxRoom.createFlowable(__db, new String[]{"Folder"}, new Callable<List<Folder>>() {
            @Override
            public List<Folder> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    return __entityCursorConverter_Folder(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * COUNT(*) always yields one row, so the Single gets 0 rather than an error for no match.
     */
    private Single<Integer> createCountSingle(final RoomSQLiteQuery _statement) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final Integer _result;
                    // moveToFirst fails only on an empty cursor, and isNull guards a NULL first
                    // column; both cases fall through to the EmptyResultSetException below.
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        _result = _cursor.getInt(0);
                    } else {
                        _result = null;
                    }
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    private List<Folder> __entityCursorConverter_Folder(Cursor _cursor) {
        // Indexes are looked up once per cursor, before the loop; getColumnIndexOrThrow throws
        // IllegalArgumentException if a column is absent.
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("accountId");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("fullName");
        final int _cursorIndexOfUnreadMessageCount = _cursor.getColumnIndexOrThrow("unreadMessageCount");
        final int _cursorIndexOfMessageCount = _cursor.getColumnIndexOrThrow("messageCount");
        final int _cursorIndexOfFolderType = _cursor.getColumnIndexOrThrow("folderType");
        final int _cursorIndexOfParentFolderId = _cursor.getColumnIndexOrThrow("parentFolderId");
        // getCount sizes the list up front; the loop then adds one Folder per row, in cursor
        // order.
        final List<Folder> _result = new ArrayList<Folder>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            final Folder _item = new Folder();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
            // getString returns null for a NULL column, so a folder stored with no name comes back
            // with a null name.
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setFullName(_cursor.getString(_cursorIndexOfFullName));
            _item.setUnreadMessageCount(_cursor.getInt(_cursorIndexOfUnreadMessageCount));
            _item.setMessageCount(_cursor.getInt(_cursorIndexOfMessageCount));
            _item.setFolderType(_cursor.getInt(_cursorIndexOfFolderType));
            _item.setParentFolderId(_cursor.getLong(_cursorIndexOfParentFolderId));
            _result.add(_item);
        }
        return _result;
    }
}
