/*
 * Maps rows of the Message table to and from Message objects, flattening each Message's
 * MessageContent into four text columns, and runs every statement through one RoomDatabase. The
 * constructor builds three statement adapters for writes: insert skips rows that break a
 * constraint, and delete and update match on id. Each write method runs its whole batch in one
 * transaction. The Rx read methods bind their arguments when called and run the query inside a
 * Callable when the returned Maybe, Single or Flowable is subscribed. Booleans are stored as 1 or
 * 0 and receivedDate goes through DateTypeConverter; count() is the only read that queries at once
 * on the caller's thread.
 */
package com.bravenix.mail.data.db.message.dao;

import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.util.StringUtil;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import com.bravenix.mail.data.db.DateTypeConverter;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.model.message.MessageContent;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapters are held by raw type and fed Message values, which is why unchecked warnings are
 * silenced for the whole class.
 */
@SuppressWarnings("unchecked")
public class MessageDao_Impl implements MessageDao {
  /**
   * Shared by every adapter and query here, and the source of each transaction and cursor.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert call, so its SQL and its bind method
   * must keep the same 17 placeholder positions.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessage;

  /**
   * Deletes by primary key only; no other field of the Message is read.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessage;

  /**
   * Rewrites every column of the row whose id matches, so all fields of the Message passed in
   * replace the stored ones.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMessage;

  /**
   * All three adapters are created eagerly here. Each adapter pairs a createQuery string with a
   * bind method, and the two must stay in step whenever a column is added or renamed.
   */
  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Room calls bind once for each Message before running the statement, filling placeholders 1
    // to 17 in the column order of the INSERT.
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a Message that has not been stored yet lets the
        // database apply its own key rule instead of storing 0. OR IGNORE skips a row that breaks
        // a constraint, such as a duplicate key, rather than failing the batch.
        return "INSERT OR IGNORE INTO `Message`(`id`,`uid`,`folderId`,`subject`,`receivedDate`,`flagged`,`seen`,`hasAttaches`,`bodyDownloaded`,`answered`,`deletionFlag`,`attachmentsSumSize`,`sendAttempts`,`plainText`,`textHtml`,`shortContent`,`contentType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Message value) {
        // Positions follow the INSERT column list: 1 id, 2 uid, 3 folderId, 4 subject, 5
        // receivedDate, 6 to 11 the six flags, 12 attachmentsSumSize, 13 sendAttempts, 14 to 17
        // the content columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUid());
        stmt.bindLong(3, value.getFolderId());
        // Android's bindString rejects a null value, so each nullable string gets its own bindNull
        // branch.
        if (value.getSubject() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubject());
        }
        final Long _tmp;
        // The Date is stored as a Long timestamp; when the converter yields null the column is
        // written as NULL, and reads turn NULL back into a null Date.
        _tmp = DateTypeConverter.dateToTimestamp(value.getReceivedDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final int _tmp_1;
        // Booleans are stored as 1 or 0. On the way back, reads treat any non-zero integer as
        // true.
        _tmp_1 = value.isFlagged() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSeen() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isHasAttaches() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isBodyDownloaded() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isAnswered() ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isDeletionFlag() ? 1 : 0;
        stmt.bindLong(11, _tmp_6);
        // Both values are primitives with no null case, so they are bound directly.
        stmt.bindLong(12, value.getAttachmentsSumSize());
        stmt.bindLong(13, value.getSendAttempts());
        final MessageContent _tmpMessageContent;
        _tmpMessageContent = value.getMessageContent();
        // When MessageContent is null, all four content columns are written as NULL. Reads always
        // build a non-null MessageContent, so a Message saved without content comes back holding a
        // MessageContent whose four fields are null.
        if (_tmpMessageContent != null) {
          if (_tmpMessageContent.getPlainText() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpMessageContent.getPlainText());
          }
          if (_tmpMessageContent.getTextHtml() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpMessageContent.getTextHtml());
          }
          if (_tmpMessageContent.getShortContent() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpMessageContent.getShortContent());
          }
          if (_tmpMessageContent.getContentType() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpMessageContent.getContentType());
          }
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
      }
    };
    // handleMultiple binds and runs this statement once per Message, using only its id.
    this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Message` WHERE `id` = ?";
      }

      // A Message whose id matches no row deletes nothing and raises no error.
      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // Eighteen placeholders: 1 to 17 set every column, and the last one selects the row by id.
        // OR ABORT makes a constraint violation fail the statement, which then ends the batch's
        // transaction without success.
        return "UPDATE OR ABORT `Message` SET `id` = ?,`uid` = ?,`folderId` = ?,`subject` = ?,`receivedDate` = ?,`flagged` = ?,`seen` = ?,`hasAttaches` = ?,`bodyDownloaded` = ?,`answered` = ?,`deletionFlag` = ?,`attachmentsSumSize` = ?,`sendAttempts` = ?,`plainText` = ?,`textHtml` = ?,`shortContent` = ?,`contentType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Message value) {
        // Same column order and null handling as the insert adapter, so the two bind methods must
        // change together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUid());
        stmt.bindLong(3, value.getFolderId());
        if (value.getSubject() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubject());
        }
        final Long _tmp;
        _tmp = DateTypeConverter.dateToTimestamp(value.getReceivedDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isFlagged() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSeen() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isHasAttaches() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isBodyDownloaded() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isAnswered() ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isDeletionFlag() ? 1 : 0;
        stmt.bindLong(11, _tmp_6);
        stmt.bindLong(12, value.getAttachmentsSumSize());
        stmt.bindLong(13, value.getSendAttempts());
        final MessageContent _tmpMessageContent;
        _tmpMessageContent = value.getMessageContent();
        if (_tmpMessageContent != null) {
          if (_tmpMessageContent.getPlainText() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpMessageContent.getPlainText());
          }
          if (_tmpMessageContent.getTextHtml() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpMessageContent.getTextHtml());
          }
          if (_tmpMessageContent.getShortContent() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpMessageContent.getShortContent());
          }
          if (_tmpMessageContent.getContentType() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpMessageContent.getContentType());
          }
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        // Placeholder 18 is the WHERE id. Since placeholder 1 binds the same getId(), the id
        // column is rewritten with its existing value and the row keeps its key.
        stmt.bindLong(18, value.getId());
      }
    };
  }

  /**
   * Inserts every Message in one transaction and returns an array parallel to the input. A row
   * skipped by OR IGNORE is reported as -1, so inserting three messages where the second collides
   * gives something like [41, -1, 42].
   */
  @Override
  public long[] insert(final Message... messages) {
    __db.beginTransaction();
    try {
      // If binding or inserting throws, setTransactionSuccessful is never reached and
      // endTransaction rolls back every row of this call.
      long[] _result = __insertionAdapterOfMessage.insertAndReturnIdsArray(messages);
      // Marking success must come after all the work and before endTransaction; endTransaction
      // commits only when this flag was set.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path so the transaction is always closed, committing or rolling back
      // depending on whether success was marked.
      __db.endTransaction();
    }
  }

  /**
   * Deletes each Message by id in a single transaction. Either all deletes in the call take effect
   * or, if one throws, none do.
   */
  @Override
  public void delete(final Message... messages) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessage.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each Message by id in one transaction; messages whose id matches no row change
   * nothing, and an abort on any row rolls back the whole batch.
   */
  @Override
  public void update(final Message... messages) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMessage.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is acquired and bound now, but the query runs only when the Maybe is subscribed,
   * on the subscriber's thread. Each new subscription queries again with the same id. A missing
   * row makes the Callable return null, which Maybe.fromCallable turns into an empty completion
   * rather than an error.
   */
  @Override
  public Maybe<Message> getMessageById(final long id) {
    final String _sql = "SELECT * FROM Message WHERE id = ?";
    // Takes a statement from Room's pool sized for one argument; it is returned to the pool only
    // by finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return Maybe.fromCallable(new Callable<Message>() {
      @Override
      public Message call() throws Exception {
        // Each run opens a fresh cursor over the same bound statement.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name, so the mapping does not depend on the table's column
          // order. A missing column makes getColumnIndexOrThrow throw, and that error reaches the
          // subscriber.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folderId");
          final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
          final int _cursorIndexOfReceivedDate = _cursor.getColumnIndexOrThrow("receivedDate");
          final int _cursorIndexOfFlagged = _cursor.getColumnIndexOrThrow("flagged");
          final int _cursorIndexOfSeen = _cursor.getColumnIndexOrThrow("seen");
          final int _cursorIndexOfHasAttaches = _cursor.getColumnIndexOrThrow("hasAttaches");
          final int _cursorIndexOfBodyDownloaded = _cursor.getColumnIndexOrThrow("bodyDownloaded");
          final int _cursorIndexOfAnswered = _cursor.getColumnIndexOrThrow("answered");
          final int _cursorIndexOfDeletionFlag = _cursor.getColumnIndexOrThrow("deletionFlag");
          final int _cursorIndexOfAttachmentsSumSize = _cursor.getColumnIndexOrThrow("attachmentsSumSize");
          final int _cursorIndexOfSendAttempts = _cursor.getColumnIndexOrThrow("sendAttempts");
          final int _cursorIndexOfPlainText = _cursor.getColumnIndexOrThrow("plainText");
          final int _cursorIndexOfTextHtml = _cursor.getColumnIndexOrThrow("textHtml");
          final int _cursorIndexOfShortContent = _cursor.getColumnIndexOrThrow("shortContent");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
          final Message _result;
          // Only the first row is read; any further rows matching the id are ignored.
          if(_cursor.moveToFirst()) {
            final MessageContent _tmpMessageContent;
            final String _tmpPlainText;
            _tmpPlainText = _cursor.getString(_cursorIndexOfPlainText);
            final String _tmpTextHtml;
            _tmpTextHtml = _cursor.getString(_cursorIndexOfTextHtml);
            final String _tmpShortContent;
            _tmpShortContent = _cursor.getString(_cursorIndexOfShortContent);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            // The content object is built even when all four columns are NULL, so
            // getMessageContent() on a loaded Message is never null.
            _tmpMessageContent = new MessageContent();
            _tmpMessageContent.setPlainText(_tmpPlainText);
            _tmpMessageContent.setTextHtml(_tmpTextHtml);
            _tmpMessageContent.setShortContent(_tmpShortContent);
            _tmpMessageContent.setContentType(_tmpContentType);
            _result = new Message();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            _result.setUid(_tmpUid);
            final long _tmpFolderId;
            _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
            _result.setFolderId(_tmpFolderId);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            _result.setSubject(_tmpSubject);
            final Date _tmpReceivedDate;
            final Long _tmp;
            // getLong on a NULL column yields 0, which would become a real timestamp; checking
            // isNull first keeps a missing date as null.
            if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfReceivedDate);
            }
            _tmpReceivedDate = DateTypeConverter.fromTimestamp(_tmp);
            _result.setReceivedDate(_tmpReceivedDate);
            final boolean _tmpFlagged;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFlagged);
            // Stored flags are read back with != 0, so a stored 2 also reads as true.
            _tmpFlagged = _tmp_1 != 0;
            _result.setFlagged(_tmpFlagged);
            final boolean _tmpSeen;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSeen);
            _tmpSeen = _tmp_2 != 0;
            _result.setSeen(_tmpSeen);
            final boolean _tmpHasAttaches;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasAttaches);
            _tmpHasAttaches = _tmp_3 != 0;
            _result.setHasAttaches(_tmpHasAttaches);
            final boolean _tmpBodyDownloaded;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfBodyDownloaded);
            _tmpBodyDownloaded = _tmp_4 != 0;
            _result.setBodyDownloaded(_tmpBodyDownloaded);
            final boolean _tmpAnswered;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAnswered);
            _tmpAnswered = _tmp_5 != 0;
            _result.setAnswered(_tmpAnswered);
            final boolean _tmpDeletionFlag;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDeletionFlag);
            _tmpDeletionFlag = _tmp_6 != 0;
            _result.setDeletionFlag(_tmpDeletionFlag);
            final long _tmpAttachmentsSumSize;
            _tmpAttachmentsSumSize = _cursor.getLong(_cursorIndexOfAttachmentsSumSize);
            _result.setAttachmentsSumSize(_tmpAttachmentsSumSize);
            final int _tmpSendAttempts;
            _tmpSendAttempts = _cursor.getInt(_cursorIndexOfSendAttempts);
            _result.setSendAttempts(_tmpSendAttempts);
            _result.setMessageContent(_tmpMessageContent);
          } else {
            // A null result here surfaces to the subscriber as an empty Maybe.
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping throws partway through a row.
          _cursor.close();
        }
      }

      // Hands the pooled statement back only when this Callable is collected, so every
      // subscription before that can still run the bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up a message by its folderId and uid pair. If several rows share the pair, only the
   * first one the cursor returns is mapped; with no ORDER BY, which row comes first is up to
   * SQLite.
   */
  @Override
  public Maybe<Message> getMessage(final long folderId, final long uid) {
    final String _sql = "SELECT * FROM Message WHERE folderId = ? AND uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    // Argument positions follow the placeholder order in the SQL: folderId first, then uid.
    _argIndex = 2;
    _statement.bindLong(_argIndex, uid);
    return Maybe.fromCallable(new Callable<Message>() {
      @Override
      public Message call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folderId");
          final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
          final int _cursorIndexOfReceivedDate = _cursor.getColumnIndexOrThrow("receivedDate");
          final int _cursorIndexOfFlagged = _cursor.getColumnIndexOrThrow("flagged");
          final int _cursorIndexOfSeen = _cursor.getColumnIndexOrThrow("seen");
          final int _cursorIndexOfHasAttaches = _cursor.getColumnIndexOrThrow("hasAttaches");
          final int _cursorIndexOfBodyDownloaded = _cursor.getColumnIndexOrThrow("bodyDownloaded");
          final int _cursorIndexOfAnswered = _cursor.getColumnIndexOrThrow("answered");
          final int _cursorIndexOfDeletionFlag = _cursor.getColumnIndexOrThrow("deletionFlag");
          final int _cursorIndexOfAttachmentsSumSize = _cursor.getColumnIndexOrThrow("attachmentsSumSize");
          final int _cursorIndexOfSendAttempts = _cursor.getColumnIndexOrThrow("sendAttempts");
          final int _cursorIndexOfPlainText = _cursor.getColumnIndexOrThrow("plainText");
          final int _cursorIndexOfTextHtml = _cursor.getColumnIndexOrThrow("textHtml");
          final int _cursorIndexOfShortContent = _cursor.getColumnIndexOrThrow("shortContent");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
          final Message _result;
          // Same mapping as getMessageById. An absent row yields null and therefore an empty
          // Maybe.
          if(_cursor.moveToFirst()) {
            final MessageContent _tmpMessageContent;
            final String _tmpPlainText;
            _tmpPlainText = _cursor.getString(_cursorIndexOfPlainText);
            final String _tmpTextHtml;
            _tmpTextHtml = _cursor.getString(_cursorIndexOfTextHtml);
            final String _tmpShortContent;
            _tmpShortContent = _cursor.getString(_cursorIndexOfShortContent);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            _tmpMessageContent = new MessageContent();
            _tmpMessageContent.setPlainText(_tmpPlainText);
            _tmpMessageContent.setTextHtml(_tmpTextHtml);
            _tmpMessageContent.setShortContent(_tmpShortContent);
            _tmpMessageContent.setContentType(_tmpContentType);
            _result = new Message();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            _result.setUid(_tmpUid);
            final long _tmpFolderId;
            _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
            _result.setFolderId(_tmpFolderId);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            _result.setSubject(_tmpSubject);
            final Date _tmpReceivedDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfReceivedDate);
            }
            _tmpReceivedDate = DateTypeConverter.fromTimestamp(_tmp);
            _result.setReceivedDate(_tmpReceivedDate);
            final boolean _tmpFlagged;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFlagged);
            _tmpFlagged = _tmp_1 != 0;
            _result.setFlagged(_tmpFlagged);
            final boolean _tmpSeen;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSeen);
            _tmpSeen = _tmp_2 != 0;
            _result.setSeen(_tmpSeen);
            final boolean _tmpHasAttaches;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasAttaches);
            _tmpHasAttaches = _tmp_3 != 0;
            _result.setHasAttaches(_tmpHasAttaches);
            final boolean _tmpBodyDownloaded;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfBodyDownloaded);
            _tmpBodyDownloaded = _tmp_4 != 0;
            _result.setBodyDownloaded(_tmpBodyDownloaded);
            final boolean _tmpAnswered;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAnswered);
            _tmpAnswered = _tmp_5 != 0;
            _result.setAnswered(_tmpAnswered);
            final boolean _tmpDeletionFlag;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDeletionFlag);
            _tmpDeletionFlag = _tmp_6 != 0;
            _result.setDeletionFlag(_tmpDeletionFlag);
            final long _tmpAttachmentsSumSize;
            _tmpAttachmentsSumSize = _cursor.getLong(_cursorIndexOfAttachmentsSumSize);
            _result.setAttachmentsSumSize(_tmpAttachmentsSumSize);
            final int _tmpSendAttempts;
            _tmpSendAttempts = _cursor.getInt(_cursorIndexOfSendAttempts);
            _result.setSendAttempts(_tmpSendAttempts);
            _result.setMessageContent(_tmpMessageContent);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every run while the statement stays bound for later
          // subscriptions.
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
   * Lists the folder's messages that are not marked for deletion, newest first. Rows with a NULL
   * receivedDate sort last, because SQLite ranks NULL below every value and the order is DESC. The
   * Single emits an empty list, not an error, when nothing matches.
   */
  @Override
  public Single<List<Message>> getMessagesByFolderId(final long folderId) {
    // NOT deletionFlag keeps only rows whose stored flag is 0; a flag set through the adapters is
    // stored as 1 and is filtered out.
    final String _sql = "SELECT * FROM Message WHERE folderId = ? AND NOT deletionFlag ORDER BY receivedDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    return Single.fromCallable(new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folderId");
          final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
          final int _cursorIndexOfReceivedDate = _cursor.getColumnIndexOrThrow("receivedDate");
          final int _cursorIndexOfFlagged = _cursor.getColumnIndexOrThrow("flagged");
          final int _cursorIndexOfSeen = _cursor.getColumnIndexOrThrow("seen");
          final int _cursorIndexOfHasAttaches = _cursor.getColumnIndexOrThrow("hasAttaches");
          final int _cursorIndexOfBodyDownloaded = _cursor.getColumnIndexOrThrow("bodyDownloaded");
          final int _cursorIndexOfAnswered = _cursor.getColumnIndexOrThrow("answered");
          final int _cursorIndexOfDeletionFlag = _cursor.getColumnIndexOrThrow("deletionFlag");
          final int _cursorIndexOfAttachmentsSumSize = _cursor.getColumnIndexOrThrow("attachmentsSumSize");
          final int _cursorIndexOfSendAttempts = _cursor.getColumnIndexOrThrow("sendAttempts");
          final int _cursorIndexOfPlainText = _cursor.getColumnIndexOrThrow("plainText");
          final int _cursorIndexOfTextHtml = _cursor.getColumnIndexOrThrow("textHtml");
          final int _cursorIndexOfShortContent = _cursor.getColumnIndexOrThrow("shortContent");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
          // Sized to the row count up front so the list does not grow while filling.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          // A fresh cursor starts before the first row, so moveToNext visits every row exactly
          // once in the ORDER BY sequence.
          while(_cursor.moveToNext()) {
            final Message _item;
            final MessageContent _tmpMessageContent;
            final String _tmpPlainText;
            _tmpPlainText = _cursor.getString(_cursorIndexOfPlainText);
            final String _tmpTextHtml;
            _tmpTextHtml = _cursor.getString(_cursorIndexOfTextHtml);
            final String _tmpShortContent;
            _tmpShortContent = _cursor.getString(_cursorIndexOfShortContent);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            _tmpMessageContent = new MessageContent();
            _tmpMessageContent.setPlainText(_tmpPlainText);
            _tmpMessageContent.setTextHtml(_tmpTextHtml);
            _tmpMessageContent.setShortContent(_tmpShortContent);
            _tmpMessageContent.setContentType(_tmpContentType);
            _item = new Message();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final long _tmpFolderId;
            _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
            _item.setFolderId(_tmpFolderId);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            _item.setSubject(_tmpSubject);
            final Date _tmpReceivedDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfReceivedDate);
            }
            _tmpReceivedDate = DateTypeConverter.fromTimestamp(_tmp);
            _item.setReceivedDate(_tmpReceivedDate);
            final boolean _tmpFlagged;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFlagged);
            _tmpFlagged = _tmp_1 != 0;
            _item.setFlagged(_tmpFlagged);
            final boolean _tmpSeen;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSeen);
            _tmpSeen = _tmp_2 != 0;
            _item.setSeen(_tmpSeen);
            final boolean _tmpHasAttaches;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasAttaches);
            _tmpHasAttaches = _tmp_3 != 0;
            _item.setHasAttaches(_tmpHasAttaches);
            final boolean _tmpBodyDownloaded;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfBodyDownloaded);
            _tmpBodyDownloaded = _tmp_4 != 0;
            _item.setBodyDownloaded(_tmpBodyDownloaded);
            final boolean _tmpAnswered;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAnswered);
            _tmpAnswered = _tmp_5 != 0;
            _item.setAnswered(_tmpAnswered);
            final boolean _tmpDeletionFlag;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDeletionFlag);
            _tmpDeletionFlag = _tmp_6 != 0;
            _item.setDeletionFlag(_tmpDeletionFlag);
            final long _tmpAttachmentsSumSize;
            _tmpAttachmentsSumSize = _cursor.getLong(_cursorIndexOfAttachmentsSumSize);
            _item.setAttachmentsSumSize(_tmpAttachmentsSumSize);
            final int _tmpSendAttempts;
            _tmpSendAttempts = _cursor.getInt(_cursorIndexOfSendAttempts);
            _item.setSendAttempts(_tmpSendAttempts);
            _item.setMessageContent(_tmpMessageContent);
            // Rows are appended in cursor order, so the list keeps the newest-first sort.
            _result.add(_item);
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement once the Single's Callable is collected, not after each
      // subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Watches messages across several folders and emits a new list each time the Message table
   * changes. The IN clause gets one placeholder per id: for folderIds [3, 7] the SQL reads
   * "folderId IN (?,?)" with 3 bound at 1 and 7 at 2.
   */
  @Override
  public Flowable<List<Message>> getMessagesByFolderIdFlowable(final List<Long> folderIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Message WHERE folderId IN (");
    final int _inputSize = folderIds.size();
    // The placeholder count must equal the list size; the bind loop below fills them in the same
    // order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND NOT deletionFlag ORDER BY receivedDate DESC");
    final String _sql = _stringBuilder.toString();
    // Zero fixed arguments plus one for each folder id.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The list is read once, here. Later changes to folderIds do not change what the flowable
    // queries.
    for (Long _item : folderIds) {
      // A null entry is bound as NULL; folderId IN (NULL) matches no row, so null entries add
      // nothing to the result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // RxRoom re-runs this Callable whenever Room reports a write to the Message table. Each run
    // rebuilds the whole list, so subscribers get a full snapshot, not a change set.
    return RxRoom.createFlowable(__db, new String[]{"Message"}, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folderId");
          final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
          final int _cursorIndexOfReceivedDate = _cursor.getColumnIndexOrThrow("receivedDate");
          final int _cursorIndexOfFlagged = _cursor.getColumnIndexOrThrow("flagged");
          final int _cursorIndexOfSeen = _cursor.getColumnIndexOrThrow("seen");
          final int _cursorIndexOfHasAttaches = _cursor.getColumnIndexOrThrow("hasAttaches");
          final int _cursorIndexOfBodyDownloaded = _cursor.getColumnIndexOrThrow("bodyDownloaded");
          final int _cursorIndexOfAnswered = _cursor.getColumnIndexOrThrow("answered");
          final int _cursorIndexOfDeletionFlag = _cursor.getColumnIndexOrThrow("deletionFlag");
          final int _cursorIndexOfAttachmentsSumSize = _cursor.getColumnIndexOrThrow("attachmentsSumSize");
          final int _cursorIndexOfSendAttempts = _cursor.getColumnIndexOrThrow("sendAttempts");
          final int _cursorIndexOfPlainText = _cursor.getColumnIndexOrThrow("plainText");
          final int _cursorIndexOfTextHtml = _cursor.getColumnIndexOrThrow("textHtml");
          final int _cursorIndexOfShortContent = _cursor.getColumnIndexOrThrow("shortContent");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
          // Each emission is a new list instance, so a list already handed to a subscriber is not
          // altered by later runs.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Message _item_1;
            final MessageContent _tmpMessageContent;
            final String _tmpPlainText;
            _tmpPlainText = _cursor.getString(_cursorIndexOfPlainText);
            final String _tmpTextHtml;
            _tmpTextHtml = _cursor.getString(_cursorIndexOfTextHtml);
            final String _tmpShortContent;
            _tmpShortContent = _cursor.getString(_cursorIndexOfShortContent);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            _tmpMessageContent = new MessageContent();
            _tmpMessageContent.setPlainText(_tmpPlainText);
            _tmpMessageContent.setTextHtml(_tmpTextHtml);
            _tmpMessageContent.setShortContent(_tmpShortContent);
            _tmpMessageContent.setContentType(_tmpContentType);
            _item_1 = new Message();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            _item_1.setUid(_tmpUid);
            final long _tmpFolderId;
            _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
            _item_1.setFolderId(_tmpFolderId);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            _item_1.setSubject(_tmpSubject);
            final Date _tmpReceivedDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfReceivedDate);
            }
            _tmpReceivedDate = DateTypeConverter.fromTimestamp(_tmp);
            _item_1.setReceivedDate(_tmpReceivedDate);
            final boolean _tmpFlagged;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFlagged);
            _tmpFlagged = _tmp_1 != 0;
            _item_1.setFlagged(_tmpFlagged);
            final boolean _tmpSeen;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSeen);
            _tmpSeen = _tmp_2 != 0;
            _item_1.setSeen(_tmpSeen);
            final boolean _tmpHasAttaches;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasAttaches);
            _tmpHasAttaches = _tmp_3 != 0;
            _item_1.setHasAttaches(_tmpHasAttaches);
            final boolean _tmpBodyDownloaded;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfBodyDownloaded);
            _tmpBodyDownloaded = _tmp_4 != 0;
            _item_1.setBodyDownloaded(_tmpBodyDownloaded);
            final boolean _tmpAnswered;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAnswered);
            _tmpAnswered = _tmp_5 != 0;
            _item_1.setAnswered(_tmpAnswered);
            final boolean _tmpDeletionFlag;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDeletionFlag);
            _tmpDeletionFlag = _tmp_6 != 0;
            _item_1.setDeletionFlag(_tmpDeletionFlag);
            final long _tmpAttachmentsSumSize;
            _tmpAttachmentsSumSize = _cursor.getLong(_cursorIndexOfAttachmentsSumSize);
            _item_1.setAttachmentsSumSize(_tmpAttachmentsSumSize);
            final int _tmpSendAttempts;
            _tmpSendAttempts = _cursor.getInt(_cursorIndexOfSendAttempts);
            _item_1.setSendAttempts(_tmpSendAttempts);
            _item_1.setMessageContent(_tmpMessageContent);
            _result.add(_item_1);
          }
          // Unlike the Single queries, an empty result is just an empty list emitted to the
          // stream.
          return _result;
        } finally {
          // Only the cursor is closed here. _statement.release() is not called after each run but in
          // finalize, so every run of call() uses the same bound statement.
          _cursor.close();
        }
      }

      // finalize runs only when the garbage collector reclaims this Callable. The timing of
      // _statement.release() is therefore not tied to any query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts every row in the folder, including rows with deletionFlag set, because the SQL applies
   * no other filter.
   */
  @Override
  public Maybe<Integer> getUnsentMessageCount(final long folderId) {
    // COUNT(*) always yields exactly one non-null row, so the Maybe emits a number, 0 for an
    // unknown folder, rather than completing empty.
    final String _sql = "SELECT COUNT(*) FROM Message WHERE folderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          // Reads column 0 of the single aggregate row; the value is boxed into an Integer for the
          // Maybe.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the Callable is collected, so resubscribing repeats
      // the count with the same folderId.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Substring search in one folder over subject, plainText and textHtml; shortContent is not
   * searched, deleted rows are included and no order is set. LIKE treats % and _ in the query as
   * wildcards, so "a_c" also matches "abc". An empty query becomes '%%', which matches any row
   * with a non-null searched column.
   */
  @Override
  public Single<List<Message>> searchMessages(final long folderId, final String query) {
    // The same search text fills three placeholders, one for each column compared.
    final String _sql = "SELECT * FROM Message WHERE folderId = ? AND (subject LIKE '%' || ? || '%' OR plainText LIKE '%' || ? || '%' OR textHtml LIKE '%' || ? || '%')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    _argIndex = 2;
    // With a null query, '%' || NULL || '%' is NULL, so every LIKE is NULL and the search returns
    // no rows.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Positions 2, 3 and 4 must all receive the query so that all three LIKE tests use the same
    // text.
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 4;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    return Single.fromCallable(new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folderId");
          final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
          final int _cursorIndexOfReceivedDate = _cursor.getColumnIndexOrThrow("receivedDate");
          final int _cursorIndexOfFlagged = _cursor.getColumnIndexOrThrow("flagged");
          final int _cursorIndexOfSeen = _cursor.getColumnIndexOrThrow("seen");
          final int _cursorIndexOfHasAttaches = _cursor.getColumnIndexOrThrow("hasAttaches");
          final int _cursorIndexOfBodyDownloaded = _cursor.getColumnIndexOrThrow("bodyDownloaded");
          final int _cursorIndexOfAnswered = _cursor.getColumnIndexOrThrow("answered");
          final int _cursorIndexOfDeletionFlag = _cursor.getColumnIndexOrThrow("deletionFlag");
          final int _cursorIndexOfAttachmentsSumSize = _cursor.getColumnIndexOrThrow("attachmentsSumSize");
          final int _cursorIndexOfSendAttempts = _cursor.getColumnIndexOrThrow("sendAttempts");
          final int _cursorIndexOfPlainText = _cursor.getColumnIndexOrThrow("plainText");
          final int _cursorIndexOfTextHtml = _cursor.getColumnIndexOrThrow("textHtml");
          final int _cursorIndexOfShortContent = _cursor.getColumnIndexOrThrow("shortContent");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          // Same row mapping as the folder listing, so hits carry their full content and flags.
          while(_cursor.moveToNext()) {
            final Message _item;
            final MessageContent _tmpMessageContent;
            final String _tmpPlainText;
            _tmpPlainText = _cursor.getString(_cursorIndexOfPlainText);
            final String _tmpTextHtml;
            _tmpTextHtml = _cursor.getString(_cursorIndexOfTextHtml);
            final String _tmpShortContent;
            _tmpShortContent = _cursor.getString(_cursorIndexOfShortContent);
            final String _tmpContentType;
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            _tmpMessageContent = new MessageContent();
            _tmpMessageContent.setPlainText(_tmpPlainText);
            _tmpMessageContent.setTextHtml(_tmpTextHtml);
            _tmpMessageContent.setShortContent(_tmpShortContent);
            _tmpMessageContent.setContentType(_tmpContentType);
            _item = new Message();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final long _tmpFolderId;
            _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
            _item.setFolderId(_tmpFolderId);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            _item.setSubject(_tmpSubject);
            final Date _tmpReceivedDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfReceivedDate);
            }
            _tmpReceivedDate = DateTypeConverter.fromTimestamp(_tmp);
            _item.setReceivedDate(_tmpReceivedDate);
            final boolean _tmpFlagged;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFlagged);
            _tmpFlagged = _tmp_1 != 0;
            _item.setFlagged(_tmpFlagged);
            final boolean _tmpSeen;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSeen);
            _tmpSeen = _tmp_2 != 0;
            _item.setSeen(_tmpSeen);
            final boolean _tmpHasAttaches;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasAttaches);
            _tmpHasAttaches = _tmp_3 != 0;
            _item.setHasAttaches(_tmpHasAttaches);
            final boolean _tmpBodyDownloaded;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfBodyDownloaded);
            _tmpBodyDownloaded = _tmp_4 != 0;
            _item.setBodyDownloaded(_tmpBodyDownloaded);
            final boolean _tmpAnswered;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAnswered);
            _tmpAnswered = _tmp_5 != 0;
            _item.setAnswered(_tmpAnswered);
            final boolean _tmpDeletionFlag;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDeletionFlag);
            _tmpDeletionFlag = _tmp_6 != 0;
            _item.setDeletionFlag(_tmpDeletionFlag);
            final long _tmpAttachmentsSumSize;
            _tmpAttachmentsSumSize = _cursor.getLong(_cursorIndexOfAttachmentsSumSize);
            _item.setAttachmentsSumSize(_tmpAttachmentsSumSize);
            final int _tmpSendAttempts;
            _tmpSendAttempts = _cursor.getInt(_cursorIndexOfSendAttempts);
            _item.setSendAttempts(_tmpSendAttempts);
            _item.setMessageContent(_tmpMessageContent);
            _result.add(_item);
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement, which holds the search text, stays usable until this Callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the smallest uid stored for a folder. For stored uids 12, 5 and 9 it emits 5.
   */
  @Override
  public Maybe<Long> getMinUidOfMessageInFolder(final long folderId) {
    // MIN over no rows still returns one row holding NULL, so an empty folder is handled by the
    // isNull branch below, not by moveToFirst.
    final String _sql = "SELECT MIN(uid) FROM Message WHERE folderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    return Maybe.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            // NULL here means the folder has no messages; the null result becomes an empty Maybe,
            // which callers can tell apart from a real uid.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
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

  /**
   * Runs at once on the calling thread with no Rx wrapper, counting every row in the table,
   * including rows with deletionFlag set.
   */
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM Message";
    // No arguments are bound; the pooled statement is borrowed only for this one call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the cursor closes, because nothing can rerun this statement; the Rx
      // methods must instead keep theirs until finalize.
      _statement.release();
    }
  }
}
