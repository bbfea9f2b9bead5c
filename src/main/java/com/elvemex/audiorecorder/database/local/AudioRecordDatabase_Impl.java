/*
 * Defines the Room schema for audio recordings, tags, the recording–tag join table and pins, and
 * hands out the three DAOs. createOpenHelper builds a RoomOpenHelper. Its delegate creates the
 * tables in an empty file and checks an existing file's columns, keys and indices against the
 * expected definitions. On every open it also turns on foreign keys and starts the invalidation
 * tracker. The tracker watches the same four tables the delegate creates, and each DAO getter
 * builds its DAO once, bound to this database, and reuses it afterwards.
 */
package com.elvemex.audiorecorder.database.local;

import android.content.Context;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import app.audio.repository.local.AudioRecordDao;
import app.audio.repository.local.AudioRecordDaoImpl;
import app.audio.repository.local.PinDao;
import app.audio.repository.local.PinDaoImpl;
import app.audio.repository.local.TagDao;
import app.audio.repository.local.TagDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AudioRecordDatabase_Impl extends AudioRecordDatabase {

  /**
   * Volatile so that a DAO stored inside the synchronized block of its getter is seen fully built
   * by threads reading it on the unlocked fast path; the same holds for the two fields below.
   */
  public volatile AudioRecordDao _audioRecordDao;

  public volatile TagDao _tagDao;

  public volatile PinDao _pinDao;

  @Override
  public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // The delegate is given schema version 3, which Room compares with the version stored in the
    // file to decide whether to create, migrate or just open it.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `audio_record` (`fileId` INTEGER NOT NULL, `filePath` TEXT, `createAt` INTEGER, `updatedAt` INTEGER, `duration` INTEGER, `pinPosition` INTEGER, `fileSize` INTEGER, `text` TEXT, `isDeleted` INTEGER, `backup` INTEGER, PRIMARY KEY(`fileId`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_audio_record_fileId` ON `audio_record` (`fileId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`tagId` INTEGER NOT NULL, `name` TEXT, `createdAt` INTEGER, PRIMARY KEY(`tagId`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tags_tagId` ON `tags` (`tagId`)");
        // The composite primary key allows each recording–tag pair only once, and both foreign
        // keys cascade, so deleting a recording or a tag also deletes its join rows once foreign
        // keys are enabled in onOpen.
        db.execSQL("CREATE TABLE IF NOT EXISTS `audio_file_tag` (`fileId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, PRIMARY KEY(`fileId`, `tagId`), FOREIGN KEY(`fileId`) REFERENCES `audio_record`(`fileId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`tagId`) REFERENCES `tags`(`tagId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_audio_file_tag_fileId_tagId` ON `audio_file_tag` (`fileId`, `tagId`)");
        // pinFileId may be null; a pin that points at a recording is deleted together with that
        // recording through the cascade.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pin` (`pinId` INTEGER NOT NULL, `name` TEXT, `position` INTEGER, `pinFileId` INTEGER, PRIMARY KEY(`pinId`), FOREIGN KEY(`pinFileId`) REFERENCES `audio_record`(`fileId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row id stays fixed at 42, and this hash must equal the first hex string passed to
        // the RoomOpenHelper constructor below. Change both together whenever the schema changes.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '016b3a21840dba6eaaade5dda575c525')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Drops every table that createAllTables creates, so createAllTables can rebuild the
        // schema afterwards on an empty file.
        db.execSQL("DROP TABLE IF EXISTS `audio_record`");
        db.execSQL("DROP TABLE IF EXISTS `tags`");
        db.execSQL("DROP TABLE IF EXISTS `audio_file_tag`");
        db.execSQL("DROP TABLE IF EXISTS `pin`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // The callbacks do nothing for this event; only their presence is checked.
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // The callbacks do nothing for this event; only their presence is checked.
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // The connection is stored first so that the steps below and the user callbacks work
        // against this open database.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection so that writes to the four tables listed in
        // createInvalidationTracker reach observers.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Removes Room's full-text-search sync triggers before any migration runs; no full-text
        // tables are declared in this schema.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Each table check builds the expected TableInfo and compares it with TableInfo.read on
        // the live file; the method returns at the first mismatch, so a broken audio_record table
        // hides any problem in later tables. The map capacity equals the column count.
        final HashMap<String, TableInfo.Column> _columnsAudioRecord = new HashMap<String, TableInfo.Column>(10);
        // The Column arguments are name, declared type, not-null flag, position in the primary key
        // (0 when the column is not part of it), default value and definition source; here fileId
        // is the only not-null column and is key position 1.
        _columnsAudioRecord.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 1, null, 1));
        _columnsAudioRecord.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
        _columnsAudioRecord.put("createAt", new TableInfo.Column("createAt", "INTEGER", false, 0, null, 1));
        _columnsAudioRecord.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, 1));
        _columnsAudioRecord.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
        _columnsAudioRecord.put("pinPosition", new TableInfo.Column("pinPosition", "INTEGER", false, 0, null, 1));
        _columnsAudioRecord.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", false, 0, null, 1));
        _columnsAudioRecord.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsAudioRecord.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, 1));
        _columnsAudioRecord.put("backup", new TableInfo.Column("backup", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioRecord = new HashSet<TableInfo.Index>(1);
        // The name, uniqueness, column list and ASC order must all equal the index created in
        // createAllTables, or validation fails.
        _indicesAudioRecord.add(new TableInfo.Index("index_audio_record_fileId", true, Arrays.asList("fileId"), Arrays.asList("ASC")));
        final TableInfo _infoAudioRecord = new TableInfo("audio_record", _columnsAudioRecord, _foreignKeysAudioRecord, _indicesAudioRecord);
        final TableInfo _existingAudioRecord = TableInfo.read(db, "audio_record");
        if (!_infoAudioRecord.equals(_existingAudioRecord)) {
          // The message names the table and its entity class, then shows the expected and found
          // definitions, so a schema that has drifted can be diagnosed.
          return new RoomOpenHelper.ValidationResult(false, "audio_record(com.elvemex.audiorecorder.record.AudioRecordFile).\n"
                  + " Expected:\n" + _infoAudioRecord + "\n"
                  + " Found:\n" + _existingAudioRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsTags = new HashMap<String, TableInfo.Column>(3);
        _columnsTags.put("tagId", new TableInfo.Column("tagId", "INTEGER", true, 1, null, 1));
        _columnsTags.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTags.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTags = new HashSet<TableInfo.Index>(1);
        _indicesTags.add(new TableInfo.Index("index_tags_tagId", true, Arrays.asList("tagId"), Arrays.asList("ASC")));
        final TableInfo _infoTags = new TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags);
        final TableInfo _existingTags = TableInfo.read(db, "tags");
        if (!_infoTags.equals(_existingTags)) {
          return new RoomOpenHelper.ValidationResult(false, "tags(com.elvemex.audiorecorder.record.TagModel).\n"
                  + " Expected:\n" + _infoTags + "\n"
                  + " Found:\n" + _existingTags);
        }
        final HashMap<String, TableInfo.Column> _columnsAudioFileTag = new HashMap<String, TableInfo.Column>(2);
        _columnsAudioFileTag.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 1, null, 1));
        // Key positions 1 and 2 mirror PRIMARY KEY(fileId, tagId); swapping them would fail
        // validation even though the same columns exist.
        _columnsAudioFileTag.put("tagId", new TableInfo.Column("tagId", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioFileTag = new HashSet<TableInfo.ForeignKey>(2);
        // ForeignKey arguments are referenced table, on-delete action, on-update action, local
        // columns and referenced columns, matching the CASCADE and NO ACTION clauses in
        // createAllTables.
        _foreignKeysAudioFileTag.add(new TableInfo.ForeignKey("audio_record", "CASCADE", "NO ACTION", Arrays.asList("fileId"), Arrays.asList("fileId")));
        _foreignKeysAudioFileTag.add(new TableInfo.ForeignKey("tags", "CASCADE", "NO ACTION", Arrays.asList("tagId"), Arrays.asList("tagId")));
        final HashSet<TableInfo.Index> _indicesAudioFileTag = new HashSet<TableInfo.Index>(1);
        _indicesAudioFileTag.add(new TableInfo.Index("index_audio_file_tag_fileId_tagId", true, Arrays.asList("fileId", "tagId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoAudioFileTag = new TableInfo("audio_file_tag", _columnsAudioFileTag, _foreignKeysAudioFileTag, _indicesAudioFileTag);
        final TableInfo _existingAudioFileTag = TableInfo.read(db, "audio_file_tag");
        if (!_infoAudioFileTag.equals(_existingAudioFileTag)) {
          return new RoomOpenHelper.ValidationResult(false, "audio_file_tag(com.elvemex.audiorecorder.record.AudioRecordTagCrossRef).\n"
                  + " Expected:\n" + _infoAudioFileTag + "\n"
                  + " Found:\n" + _existingAudioFileTag);
        }
        final HashMap<String, TableInfo.Column> _columnsPin = new HashMap<String, TableInfo.Column>(4);
        _columnsPin.put("pinId", new TableInfo.Column("pinId", "INTEGER", true, 1, null, 1));
        _columnsPin.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsPin.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, 1));
        _columnsPin.put("pinFileId", new TableInfo.Column("pinFileId", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPin = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPin.add(new TableInfo.ForeignKey("audio_record", "CASCADE", "NO ACTION", Arrays.asList("pinFileId"), Arrays.asList("fileId")));
        // Empty because createAllTables creates no index for pin, unlike the other three tables.
        final HashSet<TableInfo.Index> _indicesPin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPin = new TableInfo("pin", _columnsPin, _foreignKeysPin, _indicesPin);
        final TableInfo _existingPin = TableInfo.read(db, "pin");
        if (!_infoPin.equals(_existingPin)) {
          return new RoomOpenHelper.ValidationResult(false, "pin(com.elvemex.audiorecorder.record.PinModel).\n"
                  + " Expected:\n" + _infoPin + "\n"
                  + " Found:\n" + _existingPin);
        }
        // Reached only when all four tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // No work is needed after migrations.
      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
      }
    }, "016b3a21840dba6eaaade5dda575c525", "1257dd5b3845acba89c2237cd7e10c98");
    // The open callback is already built at this point, but a null context still stops the method
    // with IllegalArgumentException before the factory is asked for a helper.
    final Context _context = config.context;
    final String _name = config.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = new androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The concrete SQLite helper comes from the factory carried in the Room configuration, so this
    // class stays independent of the SQLite implementation.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so no table is tracked through a shadow table or view; only the four
    // named tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "audio_record","tags","audio_file_tag","pin");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list, meaning none of them requires a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AudioRecordDao.class, Collections.emptyList());
    _typeConvertersMap.put(TagDao.class, Collections.emptyList());
    _typeConvertersMap.put(PinDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, which matches the empty list returned by getAutoMigrations.
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecsMap) {
    // With no auto-migrations, an older file reaches version 3 only through migrations registered
    // in the configuration or by a destructive rebuild.
    return Arrays.asList();
  }

  /**
   * Double-checked lazy creation. The unlocked read returns a cached DAO without locking. On first
   * use, threads lock this object, and the recheck ensures one AudioRecordDaoImpl per database.
   * Example: threads A and B both see null; A locks and creates the DAO, then B locks, finds A's
   * instance and returns it.
   */
  @Override
  public AudioRecordDao audioRecordDao() {
    if (_audioRecordDao != null) {
      return _audioRecordDao;
    } else {
      synchronized(this) {
        if(_audioRecordDao == null) {
          _audioRecordDao = new AudioRecordDaoImpl(this);
        }
        return _audioRecordDao;
      }
    }
  }

  /**
   * Same pattern as audioRecordDao, locking the same object, so building one DAO briefly blocks
   * the first creation of the others.
   */
  @Override
  public PinDao pinDao() {
    if (_pinDao != null) {
      return _pinDao;
    } else {
      synchronized(this) {
        if(_pinDao == null) {
          _pinDao = new PinDaoImpl(this);
        }
        return _pinDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern, producing one TagDaoImpl per database.
   */
  @Override
  public TagDao tagDao() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDaoImpl(this);
        }
        return _tagDao;
      }
    }
  }
}
