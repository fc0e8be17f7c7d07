/*
 * Room implementation of ContactDao over a RoomDatabase. It builds one insert adapter and one
 * update adapter, runs batches inside transactions, and answers the two queries by binding
 * arguments at call time and mapping cursor rows to Contact objects inside RxJava callables.
 * insert wraps the base-class split in one outer transaction, so the lookups, inserts and updates
 * commit together. If any step throws, that transaction ends without setTransactionSuccessful and
 * nothing is committed.
 */
package com.bravenix.mail.data.db.contact;

import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.bravenix.mail.data.db.DateTypeConverter;
import com.bravenix.mail.model.contact.Contact;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class ContactDao_Impl extends ContactDao {
    private final RoomDatabase __db;

    /**
     * Pairs the INSERT OR IGNORE statement with its binder. A row that hits a constraint conflict
     * is skipped rather than failing the batch, and its id is returned as -1.
     */
    private final EntityInsertionAdapter __insertionAdapterOfContact;

    /**
     * Pairs the UPDATE statement with a binder that writes every column and keys the row by the
     * contact's own id.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfContact;

    public ContactDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns id 0 into NULL, so SQLite assigns a fresh rowid; any other id
                // is inserted as given. Column order matches bind indexes 1 to 5.
                return "INSERT OR IGNORE INTO `Contact`(`id`,`email`,`name`,`avatarUri`,`receivedDate`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Contact value) {
                stmt.bindLong(1, value.getId());
                if (value.getEmail() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getEmail());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getAvatarUri() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAvatarUri());
                }
                // Dates are stored as the Long from DateTypeConverter. A null result is bound as
                // SQL NULL because unboxing it for bindLong would throw.
                final Long _tmp = DateTypeConverter.dateToTimestamp(value.getReceivedDate());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
            }
        };
        this.__updateAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
            @Override
            public String createQuery() {
                // Sets every column, id included, and matches the row by that same id, so the id
                // itself never changes. A conflict aborts the statement and throws.
                return "UPDATE OR ABORT `Contact` SET `id` = ?,`email` = ?,`name` = ?,`avatarUri` = ?,`receivedDate` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Contact value) {
                stmt.bindLong(1, value.getId());
                if (value.getEmail() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getEmail());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getAvatarUri() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAvatarUri());
                }
                final Long _tmp = DateTypeConverter.dateToTimestamp(value.getReceivedDate());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                // Parameter 6 feeds the WHERE clause. A contact whose id has no stored row matches
                // nothing and changes nothing.
                stmt.bindLong(6, value.getId());
            }
        };
    }

    @Override
    protected long[] insertInternal(List<Contact> contacts) {
        // If any row throws, endTransaction runs without setTransactionSuccessful and every row of
        // this call is rolled back.
        __db.beginTransaction();
        try {
            // Returns one id per contact in list order, with -1 for a row the IGNORE clause
            // skipped.
            long[] _result = __insertionAdapterOfContact.insertAndReturnIdsArray(contacts);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(List<Contact> contacts) {
        __db.beginTransaction();
        try {
            // Runs the update statement once per contact in the list.
            __updateAdapterOfContact.handleMultiple(contacts);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(List<Contact> newContacts) {
        // insertInternal and update start their own transactions inside this one, so they only
        // commit when this outer transaction is marked successful.
        __db.beginTransaction();
        try {
            super.insert(newContacts);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<List<Contact>> searchContacts(String query) {
        // Wraps the query in % for a substring match on name or email, newest receivedDate first.
        // For example, 'ann' matches 'Joanne'. A null query makes both LIKE tests NULL, so no rows
        // match.
        final String _sql = "SELECT * FROM contact WHERE name LIKE '%' || ? || '%' OR email LIKE '%' || ? || '%' ORDER BY receivedDate DESC";
        // Two placeholders, both bound to the same query text at indexes 1 and 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        _argIndex = 2;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // Arguments are bound now, but the cursor is read only when the Single is subscribed. Each
        // subscription runs call() again on the same bound statement.
        return Single.fromCallable(new Callable<List<Contact>>() {
            @Override
            public List<Contact> call() throws Exception {
                // setTransactionSuccessful is reached only after every row is mapped, so an
                // exception while reading ends the transaction unsuccessfully.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = __db.query(_statement);
                    try {
                        // Column positions are looked up once, before the loop.
                        // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks
                        // a column.
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
                        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                        final int _cursorIndexOfAvatarUri = _cursor.getColumnIndexOrThrow("avatarUri");
                        final int _cursorIndexOfReceivedDate = _cursor.getColumnIndexOrThrow("receivedDate");
                        // Pre-sized to the cursor's row count.
                        final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Contact _item;
                            _item = new Contact();
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            _item.setId(_tmpId);
                            final String _tmpEmail;
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                            _item.setEmail(_tmpEmail);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            _item.setName(_tmpName);
                            final String _tmpAvatarUri;
                            _tmpAvatarUri = _cursor.getString(_cursorIndexOfAvatarUri);
                            _item.setAvatarUri(_tmpAvatarUri);
                            final Long _tmp;
                            // receivedDate may be NULL. getLong would read NULL as 0 and produce a
                            // date, so isNull keeps it as null.
                            if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getLong(_cursorIndexOfReceivedDate);
                            }
                            _item.setReceivedDate(DateTypeConverter.fromTimestamp(_tmp));
                            _result.add(_item);
                        }
                        if(_result == null) {
                            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The inner finally closes the cursor before the outer one ends the
                        // transaction.
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // Released here rather than after each run, so a retry can run call() again on the same
            // bound statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Maybe<Contact> getContactByEmailAndName(String email, String name) {
        // Exact match on both columns. A null email or name is bound as NULL, and = NULL is never
        // true, so such a contact never finds a row and ContactDao.insert treats it as new.
        final String _sql = "SELECT * FROM contact WHERE email = ? AND name = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (email == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, email);
        }
        _argIndex = 2;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        return Maybe.fromCallable(new Callable<Contact>() {
            @Override
            public Contact call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfAvatarUri = _cursor.getColumnIndexOrThrow("avatarUri");
                    final int _cursorIndexOfReceivedDate = _cursor.getColumnIndexOrThrow("receivedDate");
                    final Contact _result;
                    // Only the first row is read; if several rows share the email and name, the
                    // first one the cursor returns is used.
                    if (_cursor.moveToFirst()) {
                        _result = new Contact();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final String _tmpEmail;
                        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        _result.setEmail(_tmpEmail);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _result.setName(_tmpName);
                        final String _tmpAvatarUri;
                        _tmpAvatarUri = _cursor.getString(_cursorIndexOfAvatarUri);
                        _result.setAvatarUri(_tmpAvatarUri);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfReceivedDate);
                        }
                        _result.setReceivedDate(DateTypeConverter.fromTimestamp(_tmp));
                    } else {
                        // Returning null makes Maybe.fromCallable complete empty, which
                        // ContactDao.insert replaces with the incoming contact through
                        // defaultIfEmpty.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the statement only when the callable is finalized, as in
                // searchContacts, so repeated subscriptions can reuse it.
                _statement.release();
            }
        });
    }
}
