/*
 * Stores and reads audio recording rows in SQLite through Room, together with their tag links and
 * pins. The constructor builds one reusable statement adapter for each write shape. Each write
 * method runs one adapter call, or one statement built at run time with an IN list, inside a
 * transaction on the shared __db. Reads make two passes over one cursor: the first collects the
 * distinct fileIds, then loadTags and loadPins fill a list for each id with batched IN queries,
 * and the second pass builds one AudioRecordWithTag for each row. observeRecords and
 * observeDeletedRecords wrap that same read in a Room Flow that runs again when audio_record,
 * audio_file_tag, tags or pin change; records are flagged and unflagged through isDeleted and
 * removed outright by purgeRecords.
 */
package app.audio.repository.local;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvemex.audiorecorder.record.AudioFileBackup;
import com.elvemex.audiorecorder.record.AudioFileDeleteModel;
import com.elvemex.audiorecorder.record.AudioFilePathAndSizeModel;
import com.elvemex.audiorecorder.record.AudioFilePathModel;
import com.elvemex.audiorecorder.record.AudioRecordDurationModel;
import com.elvemex.audiorecorder.record.AudioRecordFile;
import com.elvemex.audiorecorder.record.AudioRecordTagCrossRef;
import com.elvemex.audiorecorder.record.AudioRecordWithTag;
import com.elvemex.audiorecorder.record.PinModel;
import com.elvemex.audiorecorder.record.TagModel;

import app.ui.theme.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data-access object for the `audio_record` table and the `audio_file_tag`, `tags` and `pin`
 * tables linked to it. Every write method runs its statement between the same paired `__db` calls,
 * with `__db.endTransaction()` in a `finally` block so it also runs when the statement throws.
 */
public final class AudioRecordDaoImpl implements AudioRecordDao {
  /**
   * The one database handle used by every adapter and method here; each transaction in this class
   * begins and ends on it. Android transactions nest, so a call made inside a caller's own
   * transaction commits or rolls back with that outer transaction.
   */
  public final RoomDatabase __db;

  /**
   * Room compiles this statement once and reuses it for every insertRecord call; its SQL and bind
   * order are defined in the constructor.
   */
  public final androidx.room.EntityInsertionAdapter<AudioRecordFile> __insertionAdapterOfAudioRecordFile;

  /**
   * Shared by the binds and by all three readers to turn the Date fields into the long stored in
   * createAt and updatedAt, and back again; stored values only convert back correctly because
   * writes and reads use the same converter.
   */
  public final DateConverter __dateConverter = new DateConverter();

  /**
   * Writes rows of the audio_file_tag link table; because of INSERT OR REPLACE, a pair that breaks
   * a uniqueness constraint replaces the existing row instead of throwing.
   */
  public final androidx.room.EntityInsertionAdapter<AudioRecordTagCrossRef> __insertionAdapterOfAudioRecordTagCrossRef;

  /**
   * Partial update that changes only duration and updatedAt of one audio_record row, chosen by the
   * model's id.
   */
  public final EntityDeletionOrUpdateAdapter<AudioRecordDurationModel> __updateAdapterOfAudioRecordDurationModel;

  /**
   * Partial update that changes only filePath and updatedAt of one row.
   */
  public final EntityDeletionOrUpdateAdapter<AudioFilePathModel> __updateAdapterOfAudioFilePathModel;

  /**
   * Partial update that changes filePath, fileSize and updatedAt together for one row.
   */
  public final EntityDeletionOrUpdateAdapter<AudioFilePathAndSizeModel> __updateAdapterOfAudioFilePathAndSizeModel;

  /**
   * Partial update of the isDeleted flag and updatedAt for one row; unlike the other models, its
   * id may be null.
   */
  public final EntityDeletionOrUpdateAdapter<AudioFileDeleteModel> __updateAdapterOfAudioFileDeleteModel;

  /**
   * Partial update of the backup column alone; updatedAt is not written.
   */
  public final EntityDeletionOrUpdateAdapter<AudioFileBackup> __updateAdapterOfAudioFileBackup;

  /**
   * Reused by every deleteTagsOfRecord call: acquire hands out the compiled statement and release
   * gives it back for the next call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteTags;

  /**
   * Builds every adapter against the given database; each createQuery supplies SQL that Room
   * compiles when the statement is first used, and that compiled statement is then reused.
   */
  public AudioRecordDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioRecordFile = new androidx.room.EntityInsertionAdapter<AudioRecordFile>(__db) {
      @Override
      public String createQuery() {
        // On a conflict, `INSERT OR REPLACE` replaces the existing row instead of failing, so
        // inserting an existing record overwrites every column. The ten placeholders are bound in
        // column order in `bind` below; any column added here needs a matching bind at the same
        // index.
        return "INSERT OR REPLACE INTO `audio_record` (`fileId`,`filePath`,`createAt`,`updatedAt`,`duration`,`pinPosition`,`fileSize`,`text`,`isDeleted`,`backup`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AudioRecordFile entity) {
        // Bind indices are 1-based and follow the column list in `createQuery()`. The nullable boxed fields
        // are checked first because passing a null `Long` or `Integer` to a primitive parameter
        // would throw on unboxing; a null binds SQL NULL instead.
        statement.bindLong(1, entity.getFileId());
        if (entity.getFilePath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFilePath());
        }
        // createAt and updatedAt have no null branch: the converter's result goes straight into
        // bindLong, so these two columns are written as integers, never as SQL NULL.
        statement.bindLong(3, __dateConverter.toTimestamp(entity.getCreateAt()));
        statement.bindLong(4, __dateConverter.toTimestamp(entity.getUpdatedAt()));
        if (entity.getDuration() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getDuration());
        }
        if (entity.getPinPosition() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getPinPosition());
        }
        if (entity.getFileSize() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getFileSize());
        }
        if (entity.getText() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getText());
        }
        if (entity.isDeleted() == null) {
          statement.bindNull(9);
        } else {
          // isDeleted and backup are boxed integers; a null leaves the column NULL, and that row
          // is then matched by neither `isDeleted = 0` nor `isDeleted = 1` in the two observers.
          statement.bindLong(9, entity.isDeleted());
        }
        if (entity.getBackup() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getBackup());
        }
      }
    };
    // The link adapter binds the two ids in the order of its column list, fileId at index 1 and
    // tagId at index 2; neither id has a null branch.
    this.__insertionAdapterOfAudioRecordTagCrossRef = new androidx.room.EntityInsertionAdapter<AudioRecordTagCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `audio_file_tag` (`fileId`,`tagId`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AudioRecordTagCrossRef entity) {
        statement.bindLong(1, entity.getFileId());
        statement.bindLong(2, entity.getTagId());
      }
    };
    // Only fileId, duration and updatedAt are written. fileId is set to the same id that the WHERE
    // clause selects, so the key keeps its value. OR ABORT makes a constraint violation stop this
    // statement and throw.
    this.__updateAdapterOfAudioRecordDurationModel = new EntityDeletionOrUpdateAdapter<AudioRecordDurationModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `audio_record` SET `fileId` = ?,`duration` = ?,`updatedAt` = ? WHERE `fileId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AudioRecordDurationModel entity) {
        // getUId() fills both index 1 (SET fileId) and index 4 (WHERE fileId), which keeps the two
        // equal. If they differed, the row's key would change.
        statement.bindLong(1, entity.getUId());
        if (entity.getDuration() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getDuration());
        }
        // updatedAt comes from the model, not from the database clock, so the caller decides what
        // time is stored.
        statement.bindLong(3, __dateConverter.toTimestamp(entity.getUpdatedAt()));
        statement.bindLong(4, entity.getUId());
      }
    };
    // Same shape as the duration update, for filePath; the row is chosen by the model's id and no
    // other column changes.
    this.__updateAdapterOfAudioFilePathModel = new EntityDeletionOrUpdateAdapter<AudioFilePathModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `audio_record` SET `fileId` = ?,`filePath` = ?,`updatedAt` = ? WHERE `fileId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AudioFilePathModel entity) {
        statement.bindLong(1, entity.getUId());
        if (entity.getFilePath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFilePath());
        }
        statement.bindLong(3, __dateConverter.toTimestamp(entity.getUpdatedAt()));
        statement.bindLong(4, entity.getUId());
      }
    };
    // Five placeholders: the id at 1 and 5, path at 2, size at 3, updatedAt at 4. Path and size
    // change in one statement, so no reader sees one without the other.
    this.__updateAdapterOfAudioFilePathAndSizeModel = new EntityDeletionOrUpdateAdapter<AudioFilePathAndSizeModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `audio_record` SET `fileId` = ?,`filePath` = ?,`fileSize` = ?,`updatedAt` = ? WHERE `fileId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AudioFilePathAndSizeModel entity) {
        statement.bindLong(1, entity.getUId());
        if (entity.getFilePath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFilePath());
        }
        if (entity.getFileSize() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getFileSize());
        }
        statement.bindLong(4, __dateConverter.toTimestamp(entity.getUpdatedAt()));
        statement.bindLong(5, entity.getUId());
      }
    };
    this.__updateAdapterOfAudioFileDeleteModel = new EntityDeletionOrUpdateAdapter<AudioFileDeleteModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `audio_record` SET `fileId` = ?,`isDeleted` = ?,`updatedAt` = ? WHERE `fileId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AudioFileDeleteModel entity) {
        // The id is boxed in this model. A null id binds SQL NULL into `WHERE fileId = ?`, which
        // matches no row, so the update then changes nothing and does not throw.
        if (entity.getUId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getUId());
        }
        if (entity.isDeleted() == null) {
          statement.bindNull(2);
        } else {
          // Whatever integer the model carries is stored, so this one statement can both set and
          // clear the flag on a single row.
          statement.bindLong(2, entity.isDeleted());
        }
        statement.bindLong(3, __dateConverter.toTimestamp(entity.getUpdatedAt()));
        if (entity.getUId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getUId());
        }
      }
    };
    // Sets only backup. updatedAt is not in this statement, so a backup change leaves the row's
    // updatedAt as it was.
    this.__updateAdapterOfAudioFileBackup = new EntityDeletionOrUpdateAdapter<AudioFileBackup>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `audio_record` SET `fileId` = ?,`backup` = ? WHERE `fileId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AudioFileBackup entity) {
        statement.bindLong(1, entity.getUId());
        if (entity.getBackup() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getBackup());
        }
        statement.bindLong(3, entity.getUId());
      }
    };
    // Deletes the tag links of one record; its single placeholder is bound in deleteTagsOfRecord
    // on each use.
    this.__preparedStmtOfDeleteTags = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM audio_file_tag WHERE fileId = ?";
      }
    };
  }

  /**
   * Throws if called on a thread that holds a suspending Room transaction. It returns the row id
   * that insertAndReturnId reports for the inserted or replacing row. If the insert throws,
   * setTransactionSuccessful is skipped and the endTransaction in finally rolls the write back.
   */
  @Override
  public long insertRecord(final AudioRecordFile audioRecordFile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final androidx.room.EntityInsertionAdapter<AudioRecordFile> _adapter = __insertionAdapterOfAudioRecordFile;
      final long _result = _adapter.insertAndReturnId(audioRecordFile);
      // Success must be marked after the insert and before endTransaction; ending without it rolls
      // the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list goes through one transaction, so either every link is stored or, if any insert
   * throws, none are.
   */
  @Override
  public void insertTagCrossRefs(final List<AudioRecordTagCrossRef> crossRefs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final androidx.room.EntityInsertionAdapter<AudioRecordTagCrossRef> _adapter = __insertionAdapterOfAudioRecordTagCrossRef;
      _adapter.insert(crossRefs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle returns the number of rows changed, and that count is dropped here. A model whose id
   * matches no row leaves the table unchanged, with no error.
   */
  @Override
  public void updateDuration(final AudioRecordDurationModel audioRecordDuration) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAudioRecordDurationModel.handle(audioRecordDuration);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as updateDuration, applied through the path-only adapter.
   */
  @Override
  public void updatePath(final AudioFilePathModel audioFilePath) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAudioFilePathModel.handle(audioFilePath);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same pattern again, using the adapter that writes path and size together.
   */
  @Override
  public void updatePathAndSize(final AudioFilePathAndSizeModel audioFilePath) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAudioFilePathAndSizeModel.handle(audioFilePath);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Flags many records at once, one placeholder per id. For example, ids [4, 9, 12] give `... IN
   * (?,?,?)` with 4, 9 and 12 bound at indices 1 to 3. updatedAt is not touched, unlike
   * updateDeleted.
   */
  @Override
  public void markRecordsDeleted(final List<Long> recordIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE audio_record SET isDeleted = 1 WHERE fileId IN (");
    final int _inputSize = recordIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled anew on each call because the number of placeholders depends on the list size, so
    // it cannot be a shared statement like __preparedStmtOfDeleteTags.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : recordIds) {
      // A null id binds SQL NULL. `fileId IN (NULL)` matches no row, so a null entry has no effect
      // on the result.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Binding happens before beginTransaction. Only the execution runs inside the transaction,
      // which is where the write must be committed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern, using the backup-only adapter; one row at most changes.
   */
  @Override
  public void updateBackup(final AudioFileBackup backup) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAudioFileBackup.handle(backup);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets isDeleted to the model's value for a single row and stamps updatedAt, where
   * markRecordsDeleted and restoreRecords change only the flag for many rows.
   */
  @Override
  public void updateDeleted(final AudioFileDeleteModel deleteMarker) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAudioFileDeleteModel.handle(deleteMarker);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every audio_file_tag row for one record; audio_record itself is untouched.
   */
  @Override
  public void deleteTagsOfRecord(final long recordId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTags.acquire();
    int _argIndex = 1;
    // The shared statement keeps its bindings between uses, so it must be bound again on every
    // call before it executes.
    _stmt.bindLong(_argIndex, recordId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Marks the shared statement as free again
      __preparedStmtOfDeleteTags.release(_stmt);
    }
  }

  /**
   * Same IN-list build as markRecordsDeleted, but it deletes link rows for every listed fileId;
   * null ids bind NULL and match nothing.
   */
  @Override
  public void deleteTagsOfRecords(final List<Long> fileIdList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM audio_file_tag WHERE fileId IN (");
    final int _inputSize = fileIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : fileIdList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one entry per row whose fileId equals the argument, or an empty list when none match.
   * The main row and its tags and pins are read in one transaction, so they come from the same
   * state of the database.
   */
  @Override
  public List<AudioRecordWithTag> getRecordsById(final long fileId) {
    final String _sql = "SELECT * FROM audio_record WHERE fileId= ?";
    // Takes a pooled query with room for one argument; the inner finally releases it back to the
    // pool after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Column positions are looked up by name once, before both loops. getColumnIndexOrThrow
        // throws if a column is missing from `SELECT *`, for example after a schema change.
        final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
        final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfPinPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "pinPosition");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
        final int _cursorIndexOfBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "backup");
        // Both maps are keyed by fileId and start with an empty list for each record; the 10 is
        // only an initial capacity.
        final LongSparseArray<ArrayList<TagModel>> _collectionTags = new LongSparseArray<ArrayList<TagModel>>(10);
        final LongSparseArray<ArrayList<PinModel>> _collectionPins = new LongSparseArray<ArrayList<PinModel>>(10);
        // First pass: each distinct fileId gets its lists once. A repeated id finds a list already
        // in the map and is skipped, so duplicate rows share one list.
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfFileId);
          if (_collectionTags.get(_tmpKey) == null) {
            _collectionTags.put(_tmpKey, new ArrayList<TagModel>());
          }
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfFileId);
          if (_collectionPins.get(_tmpKey_1) == null) {
            _collectionPins.put(_tmpKey_1, new ArrayList<PinModel>());
          }
        }
        // Rewinds to before the first row so the second loop visits every row again.
        _cursor.moveToPosition(-1);
        // Both loaders fill the lists in place. They must run before the second pass, which hands
        // those same list objects to each AudioRecordWithTag.
        loadTags(_collectionTags);
        loadPins(_collectionPins);
        // Sized to the row count, because the second pass adds exactly one entry per row.
        final List<AudioRecordWithTag> _result = new ArrayList<AudioRecordWithTag>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final AudioRecordFile _tmpRecord;
          // A record object is built unless every column is NULL. A row with only some NULL
          // columns still becomes a record, with those nullable fields set to null.
          if (_cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfFilePath) && _cursor.isNull(_cursorIndexOfCreateAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfPinPosition) && _cursor.isNull(_cursorIndexOfFileSize) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfBackup)) {
            _tmpRecord = null;
          } else {
            final long _tmpFileId;
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final Date _tmpCreateAt;
            // createAt and updatedAt are read with getLong without a NULL check and turned back
            // into Date by the same converter the writes used.
            _tmpCreateAt = __dateConverter.toDate(_cursor.getLong(_cursorIndexOfCreateAt));
            final Date _tmpUpdatedAt;
            _tmpUpdatedAt = __dateConverter.toDate(_cursor.getLong(_cursorIndexOfUpdatedAt));
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final Long _tmpPinPosition;
            if (_cursor.isNull(_cursorIndexOfPinPosition)) {
              _tmpPinPosition = null;
            } else {
              _tmpPinPosition = _cursor.getLong(_cursorIndexOfPinPosition);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            // isDeleted and backup are read as Integer so that NULL can come back as null in the
            // boxed fields of AudioRecordFile.
            final Integer _tmpIsDeleted;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmpIsDeleted = null;
            } else {
              _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            final Integer _tmpBackup;
            if (_cursor.isNull(_cursorIndexOfBackup)) {
              _tmpBackup = null;
            } else {
              _tmpBackup = _cursor.getInt(_cursorIndexOfBackup);
            }
            _tmpRecord = new AudioRecordFile(_tmpFileId,_tmpFilePath,_tmpCreateAt,_tmpUpdatedAt,_tmpDuration,_tmpPinPosition,_tmpFileSize,_tmpText,_tmpIsDeleted,_tmpBackup);
          }
          // Lists are fetched by the row's fileId. A new empty list is used only when the id has
          // no entry, so each result gets non-null tag and pin lists. For example, record 5 with
          // tags 2 and 8 and no pins gets [tag 2, tag 8] and [].
          ArrayList<TagModel> _tmpTagsCollection = _collectionTags.get(_cursor.getLong(_cursorIndexOfFileId));
          if (_tmpTagsCollection == null) {
            _tmpTagsCollection = new ArrayList<TagModel>();
          }
          ArrayList<PinModel> _tmpPinsCollection = _collectionPins.get(_cursor.getLong(_cursorIndexOfFileId));
          if (_tmpPinsCollection == null) {
            _tmpPinsCollection = new ArrayList<PinModel>();
          }
          final AudioRecordWithTag _item_1 = new AudioRecordWithTag(_tmpRecord,_tmpTagsCollection,_tmpPinsCollection);
          _result.add(_item_1);
        }
        // Marked only after the whole result is built. If mapping throws, the transaction ends
        // without it.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Closes the cursor and returns the pooled query, even when mapping throws.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * createFlow runs call() inside a transaction and runs it again whenever Room sees a write to
   * any of the four listed tables, emitting a fresh list each time. The mapping matches
   * getRecordsById, restricted to rows whose isDeleted is exactly 1.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<List<AudioRecordWithTag>> observeDeletedRecords() {
    final String _sql = "SELECT * FROM audio_record WHERE isDeleted = 1";
    // The query is acquired once for each Flow and reused on every run of call(), so it is
    // released in finalize rather than after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list must name every table that the read touches. A write to a table left out
    // would not trigger a new emission, and subscribers would keep stale tags or pins.
    return androidx.room.CoroutinesRoom.createFlow(__db, true, new String[]{"audio_file_tag","tags","pin","audio_record"}, new Callable<List<AudioRecordWithTag>>() {
      @Override
      public List<AudioRecordWithTag> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfPinPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "pinPosition");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "backup");
            final LongSparseArray<ArrayList<TagModel>> _collectionTags = new LongSparseArray<ArrayList<TagModel>>(10);
            final LongSparseArray<ArrayList<PinModel>> _collectionPins = new LongSparseArray<ArrayList<PinModel>>(10);
            // Same first pass as in getRecordsById: one tag list and one pin list for each
            // distinct fileId among the flagged rows.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfFileId);
              if (_collectionTags.get(_tmpKey) == null) {
                _collectionTags.put(_tmpKey, new ArrayList<TagModel>());
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfFileId);
              if (_collectionPins.get(_tmpKey_1) == null) {
                _collectionPins.put(_tmpKey_1, new ArrayList<PinModel>());
              }
            }
            // Rewinds the cursor so the mapping loop starts again at the first row.
            _cursor.moveToPosition(-1);
            // Fills the lists before any result object takes them, as in the one-shot read.
            loadTags(_collectionTags);
            loadPins(_collectionPins);
            final List<AudioRecordWithTag> _result = new ArrayList<AudioRecordWithTag>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final AudioRecordFile _tmpRecord;
              // A record is built unless every column of the row is NULL.
              if (_cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfFilePath) && _cursor.isNull(_cursorIndexOfCreateAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfPinPosition) && _cursor.isNull(_cursorIndexOfFileSize) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfBackup)) {
                _tmpRecord = null;
              } else {
                final long _tmpFileId;
                _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                  _tmpFilePath = null;
                } else {
                  _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                final Date _tmpCreateAt;
                _tmpCreateAt = __dateConverter.toDate(_cursor.getLong(_cursorIndexOfCreateAt));
                final Date _tmpUpdatedAt;
                _tmpUpdatedAt = __dateConverter.toDate(_cursor.getLong(_cursorIndexOfUpdatedAt));
                final Long _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                  _tmpDuration = null;
                } else {
                  _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                }
                final Long _tmpPinPosition;
                if (_cursor.isNull(_cursorIndexOfPinPosition)) {
                  _tmpPinPosition = null;
                } else {
                  _tmpPinPosition = _cursor.getLong(_cursorIndexOfPinPosition);
                }
                final Long _tmpFileSize;
                if (_cursor.isNull(_cursorIndexOfFileSize)) {
                  _tmpFileSize = null;
                } else {
                  _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                }
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                  _tmpText = null;
                } else {
                  _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final Integer _tmpIsDeleted;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                  _tmpIsDeleted = null;
                } else {
                  _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                final Integer _tmpBackup;
                if (_cursor.isNull(_cursorIndexOfBackup)) {
                  _tmpBackup = null;
                } else {
                  _tmpBackup = _cursor.getInt(_cursorIndexOfBackup);
                }
                _tmpRecord = new AudioRecordFile(_tmpFileId,_tmpFilePath,_tmpCreateAt,_tmpUpdatedAt,_tmpDuration,_tmpPinPosition,_tmpFileSize,_tmpText,_tmpIsDeleted,_tmpBackup);
              }
              // Each row's tag and pin lists come from the maps by fileId, with a new empty list
              // as the fallback.
              ArrayList<TagModel> _tmpTagsCollection = _collectionTags.get(_cursor.getLong(_cursorIndexOfFileId));
              if (_tmpTagsCollection == null) {
                _tmpTagsCollection = new ArrayList<TagModel>();
              }
              ArrayList<PinModel> _tmpPinsCollection = _collectionPins.get(_cursor.getLong(_cursorIndexOfFileId));
              if (_tmpPinsCollection == null) {
                _tmpPinsCollection = new ArrayList<PinModel>();
              }
              final AudioRecordWithTag _item_1 = new AudioRecordWithTag(_tmpRecord,_tmpTagsCollection,_tmpPinsCollection);
              _result.add(_item_1);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here. The query stays acquired for the next run of call().
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the pooled query when the callable is garbage collected, which happens after the
      // Flow no longer holds it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same Flow as observeDeletedRecords, with the filter `isDeleted = 0`. A row whose isDeleted is
   * NULL satisfies neither `= 0` nor `= 1`, so neither Flow emits it.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<List<AudioRecordWithTag>> observeRecords() {
    final String _sql = "SELECT * FROM audio_record WHERE isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return androidx.room.CoroutinesRoom.createFlow(__db, true, new String[]{"audio_file_tag","tags","pin","audio_record"}, new Callable<List<AudioRecordWithTag>>() {
      @Override
      public List<AudioRecordWithTag> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfPinPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "pinPosition");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "backup");
            final LongSparseArray<ArrayList<TagModel>> _collectionTags = new LongSparseArray<ArrayList<TagModel>>(10);
            final LongSparseArray<ArrayList<PinModel>> _collectionPins = new LongSparseArray<ArrayList<PinModel>>(10);
            // First pass over the rows that are not flagged: it collects their distinct fileIds
            // into both maps.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfFileId);
              if (_collectionTags.get(_tmpKey) == null) {
                _collectionTags.put(_tmpKey, new ArrayList<TagModel>());
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfFileId);
              if (_collectionPins.get(_tmpKey_1) == null) {
                _collectionPins.put(_tmpKey_1, new ArrayList<PinModel>());
              }
            }
            // Rewinds to before the first row so the mapping loop sees every row.
            _cursor.moveToPosition(-1);
            // Batched loads that fill each collected record's tags and pins before the results are
            // built.
            loadTags(_collectionTags);
            loadPins(_collectionPins);
            final List<AudioRecordWithTag> _result = new ArrayList<AudioRecordWithTag>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final AudioRecordFile _tmpRecord;
              // A record is built unless every column is NULL; partly NULL rows keep their nulls
              // in the boxed fields.
              if (_cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfFilePath) && _cursor.isNull(_cursorIndexOfCreateAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfPinPosition) && _cursor.isNull(_cursorIndexOfFileSize) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfBackup)) {
                _tmpRecord = null;
              } else {
                final long _tmpFileId;
                _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                  _tmpFilePath = null;
                } else {
                  _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                final Date _tmpCreateAt;
                _tmpCreateAt = __dateConverter.toDate(_cursor.getLong(_cursorIndexOfCreateAt));
                final Date _tmpUpdatedAt;
                _tmpUpdatedAt = __dateConverter.toDate(_cursor.getLong(_cursorIndexOfUpdatedAt));
                final Long _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                  _tmpDuration = null;
                } else {
                  _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                }
                final Long _tmpPinPosition;
                if (_cursor.isNull(_cursorIndexOfPinPosition)) {
                  _tmpPinPosition = null;
                } else {
                  _tmpPinPosition = _cursor.getLong(_cursorIndexOfPinPosition);
                }
                final Long _tmpFileSize;
                if (_cursor.isNull(_cursorIndexOfFileSize)) {
                  _tmpFileSize = null;
                } else {
                  _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                }
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                  _tmpText = null;
                } else {
                  _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final Integer _tmpIsDeleted;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                  _tmpIsDeleted = null;
                } else {
                  _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                final Integer _tmpBackup;
                if (_cursor.isNull(_cursorIndexOfBackup)) {
                  _tmpBackup = null;
                } else {
                  _tmpBackup = _cursor.getInt(_cursorIndexOfBackup);
                }
                _tmpRecord = new AudioRecordFile(_tmpFileId,_tmpFilePath,_tmpCreateAt,_tmpUpdatedAt,_tmpDuration,_tmpPinPosition,_tmpFileSize,_tmpText,_tmpIsDeleted,_tmpBackup);
              }
              // Hands each result the lists filled by the loaders, or an empty list if the id has
              // no entry.
              ArrayList<TagModel> _tmpTagsCollection = _collectionTags.get(_cursor.getLong(_cursorIndexOfFileId));
              if (_tmpTagsCollection == null) {
                _tmpTagsCollection = new ArrayList<TagModel>();
              }
              ArrayList<PinModel> _tmpPinsCollection = _collectionPins.get(_cursor.getLong(_cursorIndexOfFileId));
              if (_tmpPinsCollection == null) {
                _tmpPinsCollection = new ArrayList<PinModel>();
              }
              final AudioRecordWithTag _item_1 = new AudioRecordWithTag(_tmpRecord,_tmpTagsCollection,_tmpPinsCollection);
              _result.add(_item_1);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor closes here; finalize releases the shared query.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes rows outright, where markRecordsDeleted only flags them. This statement touches only
   * audio_record; link rows go through deleteTagsOfRecords. For example, [2, 6] deletes rows 2 and
   * 6, and null entries bind NULL and match nothing.
   */
  @Override
  public void purgeRecords(final Long[] recordIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM audio_record  WHERE fileId IN (");
    final int _inputSize = recordIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : recordIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears the flag for the given ids and returns the number of rows changed. Ids that are missing
   * or null add nothing, and a repeated id still changes its row once: [3, 3, 8] with both rows
   * present returns 2.
   */
  @Override
  public int restoreRecords(final Long[] recordIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE audio_record SET isDeleted = 0 WHERE fileId IN (");
    final int _inputSize = recordIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : recordIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Counts every audio_record row, flagged ones included, because the query has no WHERE clause.
   */
  @Override
  public int getRecordCount() {
    final String _sql = "SELECT COUNT(*) FROM audio_record";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _result;
        // COUNT(*) gives its total in column 0 of the first row; an empty cursor falls back to 0.
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fills each list in _map, keyed by fileId, with the tags linked through audio_file_tag. The
   * lists belong to the caller and are changed in place; an empty map returns at once without
   * running any query.
   */
  public final void loadTags(final LongSparseArray<ArrayList<TagModel>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are loaded in chunks of at most 999 keys
    if (_map.size() > 999) {
      // For example, 2500 keys become sub-maps of 999, 999 and 502, each loaded by a recursive
      // call. The sub-maps hold the same list objects, so tags added during recursion land in the
      // caller's lists.
      LongSparseArray<ArrayList<TagModel>> _tmpInnerMap = new LongSparseArray<ArrayList<TagModel>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadTags(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<TagModel>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last, partial chunk; if the key count is an exact multiple of 999, nothing is
      // left and this is skipped.
      if (_tmpIndex > 0) {
        loadTags(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Joins the link table to tags and selects the link's fileId as the fourth column, so that
    // each tag row can be sent to the list of the record it belongs to.
    _stringBuilder.append("SELECT `tags`.`tagId` AS `tagId`,`tags`.`name` AS `name`,`tags`.`createdAt` AS `createdAt`,_junction.`fileId` FROM `audio_file_tag` AS _junction INNER JOIN `tags` ON (_junction.`tagId` = `tags`.`tagId`) WHERE _junction.`fileId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key, bound in key order. Keys 5 and 7 give `IN (?,?)` with 5 bound at index
    // 1 and 7 at index 2.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // No transaction of its own: called from the readers, it runs inside theirs.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // These fixed positions follow the SELECT list order, tagId 0, name 1, createdAt 2, fileId
      // 3; reordering that list means updating them too.
      final int _itemKeyIndex = 3;
      final int _cursorIndexOfTagId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfCreatedAt = 2;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A tag linked to several records in this batch comes back once per link row, so it is
        // added to each of those records' lists.
        final ArrayList<TagModel> _values = _map.get(_tmpKey);
        if (_values != null) {
          final TagModel _item_1;
          final long _tmpTagId;
          _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _item_1 = new TagModel(_tmpTagId,_tmpName,_tmpCreatedAt);
          _values.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each list in _map with pins read straight from the pin table by pinFileId, with no join;
   * an empty map returns without a query.
   */
  public final void loadPins(final LongSparseArray<ArrayList<PinModel>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are loaded in chunks of at most 999 keys
    if (_map.size() > 999) {
      // Same 999-key chunking as loadTags; each sub-map shares the caller's list objects.
      LongSparseArray<ArrayList<PinModel>> _tmpInnerMap = new LongSparseArray<ArrayList<PinModel>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadPins(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PinModel>>(999);
          _tmpIndex = 0;
        }
      }
      // Loads any keys left over after the last full chunk.
      if (_tmpIndex > 0) {
        loadPins(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Selects pinFileId both to send each pin to the right list and to store it in PinModel.
    _stringBuilder.append("SELECT `pinId`,`name`,`position`,`pinFileId` FROM `pin` WHERE `pinFileId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is found by name. If it is absent, the method returns with the lists
      // untouched, and the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pinFileId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions follow the SELECT list order: pinId 0, name 1, position 2, pinFileId 3.
      final int _cursorIndexOfPinId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfPosition = 2;
      final int _cursorIndexOfPinFileId = 3;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A pin is added only when its pinFileId has a list in the map; rows for any other id are
        // skipped.
        final ArrayList<PinModel> _values = _map.get(_tmpKey);
        if (_values != null) {
          final PinModel _item_1;
          final long _tmpPinId;
          _tmpPinId = _cursor.getLong(_cursorIndexOfPinId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final Long _tmpPosition;
          if (_cursor.isNull(_cursorIndexOfPosition)) {
            _tmpPosition = null;
          } else {
            _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
          }
          final Long _tmpPinFileId;
          if (_cursor.isNull(_cursorIndexOfPinFileId)) {
            _tmpPinFileId = null;
          } else {
            // pinFileId is kept as a boxed Long, so a NULL value reaches PinModel as null.
            _tmpPinFileId = _cursor.getLong(_cursorIndexOfPinFileId);
          }
          _item_1 = new PinModel(_tmpPinId,_tmpName,_tmpPosition,_tmpPinFileId);
          _values.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
