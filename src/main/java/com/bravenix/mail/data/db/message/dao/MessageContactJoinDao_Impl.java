/*
 * Implements the message-contact join DAO on a Room database: it writes join rows and reads back
 * the contacts linked to one message for one join type. Inserts go through an insertion adapter,
 * built once in the constructor, that binds each join's three fields into an INSERT OR IGNORE
 * statement inside one transaction. The query binds its message id and type straight away but only
 * reads the cursor when the returned Single is subscribed.
 */
package com.bravenix.mail.data.db.message.dao;

import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.bravenix.mail.data.db.DateTypeConverter;
import com.bravenix.mail.model.contact.Contact;
import com.bravenix.mail.model.message.MessageContactJoin;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class MessageContactJoinDao_Impl implements MessageContactJoinDao {
  /**
   * Database handle shared by the insertion adapter, the transaction calls in insert and the lazy
   * query.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMessageContactJoin;

  public MessageContactJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageContactJoin = new EntityInsertionAdapter<MessageContactJoin>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, SQLite skips a row that breaks a uniqueness or primary-key constraint
        // instead of failing, so re-inserting an existing join leaves one row and raises no error.
        return "INSERT OR IGNORE INTO `message_contact_join`(`messageId`,`contactId`,`type`) VALUES (?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, MessageContactJoin value) {
        // Bind positions are 1-based and follow the column order in the statement above:
        // messageId, contactId, type.
        stmt.bindLong(1, value.getMessageId());
        stmt.bindLong(2, value.getContactId());
        stmt.bindLong(3, value.getType());
      }
    };
  }

  @Override
  public void insert(Iterable<MessageContactJoin> joins) {
    // The whole iterable is written in one transaction, so if any insert throws, endTransaction
    // runs without the success flag and none of the rows are kept. An empty iterable commits
    // nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageContactJoin.insert(joins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Contact>> getContactsForMessage(long messageId, int type) {
    final String _sql = "SELECT * FROM contact INNER JOIN message_contact_join ON contact.id = message_contact_join.contactId WHERE message_contact_join.messageId = ? AND message_contact_join.type = ?";
    // The second argument is the number of ? placeholders in the SQL, which the two binds below
    // fill by 1-based position.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    // Nothing runs until subscription; each subscription queries on the subscriber's thread, and a
    // query or cursor exception reaches the subscriber as onError.
    return Single.fromCallable(new Callable<List<Contact>>() {
      @Override
      public List<Contact> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Only contact columns are looked up; the join table's columns, also returned by SELECT
          // *, are ignored. A missing column makes getColumnIndexOrThrow throw.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAvatarUri = _cursor.getColumnIndexOrThrow("avatarUri");
          final int _cursorIndexOfReceivedDate = _cursor.getColumnIndexOrThrow("receivedDate");
          // Sized from the row count; a message with no matching joins yields an empty list, not
          // an error.
          final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
          while(_cursor.moveToNext()) {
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
            final Date _tmpReceivedDate;
            final Long _tmp;
            // A NULL date is checked first and passed to the converter as a null Long, so a
            // missing date is not read as a number.
            if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfReceivedDate);
            }
            _tmpReceivedDate = DateTypeConverter.fromTimestamp(_tmp);
            _item.setReceivedDate(_tmpReceivedDate);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closes the cursor on every path, including when a getter or converter throws.
          _cursor.close();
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
}
