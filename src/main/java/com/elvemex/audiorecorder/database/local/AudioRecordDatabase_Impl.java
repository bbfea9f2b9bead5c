package com.elvemex.audiorecorder.database.local;

import android.content.Context;

import c.w.k_2;
import c.w.m_2;
import c.w.t.d_2;

import app.audio.repository.local.AudioRecordDao;
import app.audio.repository.local.AudioRecordDao_Impl;
import app.audio.repository.local.PinDao;
import app.audio.repository.local.PinDao_Impl;
import app.audio.repository.local.TagDao;
import app.audio.repository.local.TagDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AudioRecordDatabase_Impl extends AudioRecordDatabase {

  public volatile AudioRecordDao _audioRecordDao;

  public volatile TagDao _tagDao;

  public volatile PinDao _pinDao;

  @Override
  public c.y.a.c_2 f(c.w.e_2 config) {
    final m_2 _openCallback = new m_2(config, new m_2.a(3) {
      @Override
      public void a(c.y.a.b_2 db) {
        // Tables are created parents first, so audio_record and tags exist before audio_file_tag
        // and pin reference them.
        db.k("CREATE TABLE IF NOT EXISTS `audio_record` (`fileId` INTEGER NOT NULL, `filePath` TEXT, `createAt` INTEGER, `updatedAt` INTEGER, `duration` INTEGER, `pinPosition` INTEGER, `fileSize` INTEGER, `text` TEXT, `isDeleted` INTEGER, `backup` INTEGER, PRIMARY KEY(`fileId`))");
        db.k("CREATE UNIQUE INDEX IF NOT EXISTS `index_audio_record_fileId` ON `audio_record` (`fileId`)");
        db.k("CREATE TABLE IF NOT EXISTS `tags` (`tagId` INTEGER NOT NULL, `name` TEXT, `createdAt` INTEGER, PRIMARY KEY(`tagId`))");
        db.k("CREATE UNIQUE INDEX IF NOT EXISTS `index_tags_tagId` ON `tags` (`tagId`)");
        db.k("CREATE TABLE IF NOT EXISTS `audio_file_tag` (`fileId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, PRIMARY KEY(`fileId`, `tagId`), FOREIGN KEY(`fileId`) REFERENCES `audio_record`(`fileId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`tagId`) REFERENCES `tags`(`tagId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.k("CREATE UNIQUE INDEX IF NOT EXISTS `index_audio_file_tag_fileId_tagId` ON `audio_file_tag` (`fileId`, `tagId`)");
        db.k("CREATE TABLE IF NOT EXISTS `pin` (`pinId` INTEGER NOT NULL, `name` TEXT, `position` INTEGER, `pinFileId` INTEGER, PRIMARY KEY(`pinId`), FOREIGN KEY(`pinFileId`) REFERENCES `audio_record`(`fileId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.k("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row id stays fixed at 42, and this hash must equal the first hex string passed to
        // the m_2 constructor below. Change both together whenever the schema changes.
        db.k("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '016b3a21840dba6eaaade5dda575c525')");
      }

      @Override
      public void b(c.y.a.b_2 db) {
        db.k("DROP TABLE IF EXISTS `audio_record`");
        db.k("DROP TABLE IF EXISTS `tags`");
        db.k("DROP TABLE IF EXISTS `audio_file_tag`");
        db.k("DROP TABLE IF EXISTS `pin`");
        if (g != null) {
          for (int _i = 0, _size = g.size(); _i < _size; _i++) {
            // The callbacks do nothing for this event; only their presence is checked.
            Objects.requireNonNull(g.get(_i));
          }
        }
      }

      @Override
      public void c(c.y.a.b_2 db) {
        if (g != null) {
          for (int _i = 0, _size = g.size(); _i < _size; _i++) {
            // The callbacks do nothing for this event; only their presence is checked.
            Objects.requireNonNull(g.get(_i));
          }
        }
      }

      @Override
      public void d(c.y.a.b_2 db) {
        // The database is stored before the registered callbacks run, so they see the opened
        // handle.
        a_4 = db;
        // Foreign keys are switched on at every open. Without this, the ON DELETE CASCADE clauses
        // never fire: deleting an audio_record row would leave its audio_file_tag and pin rows
        // behind.
        db.k("PRAGMA foreign_keys = ON");
        n(db);
        if (g != null) {
          for (int _i = 0, _size = g.size(); _i < _size; _i++) {
            g.get(_i).a(db);
          }
        }
      }

      @Override
      public void f(c.y.a.b_2 db) {
        c.w.t.b_2.a(db);
      }

      @Override
      public m_2.b_2 g(c.y.a.b_2 db) {
        // This expected schema must mirror the CREATE statements above. Any difference in a
        // column, its type, nullability, primary key position, foreign key or index returns false
        // with both the expected and the found description. For instance, position 1 marks fileId
        // as the sole primary key here.
        final HashMap<String, d_2.a> _columnsAudioRecord = new HashMap<String, d_2.a>(10);
        _columnsAudioRecord.put("fileId", new d_2.a("fileId", "INTEGER", true, 1, null, 1));
        _columnsAudioRecord.put("filePath", new d_2.a("filePath", "TEXT", false, 0, null, 1));
        _columnsAudioRecord.put("createAt", new d_2.a("createAt", "INTEGER", false, 0, null, 1));
        _columnsAudioRecord.put("updatedAt", new d_2.a("updatedAt", "INTEGER", false, 0, null, 1));
        _columnsAudioRecord.put("duration", new d_2.a("duration", "INTEGER", false, 0, null, 1));
        _columnsAudioRecord.put("pinPosition", new d_2.a("pinPosition", "INTEGER", false, 0, null, 1));
        _columnsAudioRecord.put("fileSize", new d_2.a("fileSize", "INTEGER", false, 0, null, 1));
        _columnsAudioRecord.put("text", new d_2.a("text", "TEXT", false, 0, null, 1));
        _columnsAudioRecord.put("isDeleted", new d_2.a("isDeleted", "INTEGER", false, 0, null, 1));
        _columnsAudioRecord.put("backup", new d_2.a("backup", "INTEGER", false, 0, null, 1));
        final HashSet<d_2.b_2> _foreignKeysAudioRecord = new HashSet<d_2.b_2>(0);
        final HashSet<d_2.d_3> _indicesAudioRecord = new HashSet<d_2.d_3>(1);
        _indicesAudioRecord.add(new d_2.d_3("index_audio_record_fileId", true, Arrays.asList("fileId"), Arrays.asList("ASC")));
        final d_2 _infoAudioRecord = new d_2("audio_record", _columnsAudioRecord, _foreignKeysAudioRecord, _indicesAudioRecord);
        final d_2 _existingAudioRecord = d_2.a(db, "audio_record");
        // Tables are checked one by one, and the first mismatch returns immediately, so only that
        // table is reported.
        if (!_infoAudioRecord.equals(_existingAudioRecord)) {
          return new m_2.b_2(false, "audio_record(com.elvemex.audiorecorder.record.AudioRecordFile).\n"
                  + " Expected:\n" + _infoAudioRecord + "\n"
                  + " Found:\n" + _existingAudioRecord);
        }
        final HashMap<String, d_2.a> _columnsTags = new HashMap<String, d_2.a>(3);
        _columnsTags.put("tagId", new d_2.a("tagId", "INTEGER", true, 1, null, 1));
        _columnsTags.put("name", new d_2.a("name", "TEXT", false, 0, null, 1));
        _columnsTags.put("createdAt", new d_2.a("createdAt", "INTEGER", false, 0, null, 1));
        final HashSet<d_2.b_2> _foreignKeysTags = new HashSet<d_2.b_2>(0);
        final HashSet<d_2.d_3> _indicesTags = new HashSet<d_2.d_3>(1);
        _indicesTags.add(new d_2.d_3("index_tags_tagId", true, Arrays.asList("tagId"), Arrays.asList("ASC")));
        final d_2 _infoTags = new d_2("tags", _columnsTags, _foreignKeysTags, _indicesTags);
        final d_2 _existingTags = d_2.a(db, "tags");
        if (!_infoTags.equals(_existingTags)) {
          return new m_2.b_2(false, "tags(com.elvemex.audiorecorder.record.TagModel).\n"
                  + " Expected:\n" + _infoTags + "\n"
                  + " Found:\n" + _existingTags);
        }
        final HashMap<String, d_2.a> _columnsAudioFileTag = new HashMap<String, d_2.a>(2);
        _columnsAudioFileTag.put("fileId", new d_2.a("fileId", "INTEGER", true, 1, null, 1));
        // Positions 1 and 2 follow the order in PRIMARY KEY(`fileId`, `tagId`). Swapping them
        // fails the check.
        _columnsAudioFileTag.put("tagId", new d_2.a("tagId", "INTEGER", true, 2, null, 1));
        final HashSet<d_2.b_2> _foreignKeysAudioFileTag = new HashSet<d_2.b_2>(2);
        // The actions must match the ON DELETE CASCADE and ON UPDATE NO ACTION clauses in the DDL
        // for this table.
        _foreignKeysAudioFileTag.add(new d_2.b_2("audio_record", "CASCADE", "NO ACTION", Arrays.asList("fileId"), Arrays.asList("fileId")));
        _foreignKeysAudioFileTag.add(new d_2.b_2("tags", "CASCADE", "NO ACTION", Arrays.asList("tagId"), Arrays.asList("tagId")));
        final HashSet<d_2.d_3> _indicesAudioFileTag = new HashSet<d_2.d_3>(1);
        _indicesAudioFileTag.add(new d_2.d_3("index_audio_file_tag_fileId_tagId", true, Arrays.asList("fileId", "tagId"), Arrays.asList("ASC", "ASC")));
        final d_2 _infoAudioFileTag = new d_2("audio_file_tag", _columnsAudioFileTag, _foreignKeysAudioFileTag, _indicesAudioFileTag);
        final d_2 _existingAudioFileTag = d_2.a(db, "audio_file_tag");
        if (!_infoAudioFileTag.equals(_existingAudioFileTag)) {
          return new m_2.b_2(false, "audio_file_tag(com.elvemex.audiorecorder.record.AudioRecordTagCrossRef).\n"
                  + " Expected:\n" + _infoAudioFileTag + "\n"
                  + " Found:\n" + _existingAudioFileTag);
        }
        final HashMap<String, d_2.a> _columnsPin = new HashMap<String, d_2.a>(4);
        _columnsPin.put("pinId", new d_2.a("pinId", "INTEGER", true, 1, null, 1));
        _columnsPin.put("name", new d_2.a("name", "TEXT", false, 0, null, 1));
        _columnsPin.put("position", new d_2.a("position", "INTEGER", false, 0, null, 1));
        _columnsPin.put("pinFileId", new d_2.a("pinFileId", "INTEGER", false, 0, null, 1));
        final HashSet<d_2.b_2> _foreignKeysPin = new HashSet<d_2.b_2>(1);
        _foreignKeysPin.add(new d_2.b_2("audio_record", "CASCADE", "NO ACTION", Arrays.asList("pinFileId"), Arrays.asList("fileId")));
        // The pin table gets no index in the DDL, so an empty set is expected here.
        final HashSet<d_2.d_3> _indicesPin = new HashSet<d_2.d_3>(0);
        final d_2 _infoPin = new d_2("pin", _columnsPin, _foreignKeysPin, _indicesPin);
        final d_2 _existingPin = d_2.a(db, "pin");
        if (!_infoPin.equals(_existingPin)) {
          return new m_2.b_2(false, "pin(com.elvemex.audiorecorder.record.PinModel).\n"
                  + " Expected:\n" + _infoPin + "\n"
                  + " Found:\n" + _existingPin);
        }
        // This is reached only when all four tables match.
        return new m_2.b_2(true, null);
      }

      @Override
      public void e(c.y.a.b_2 db) {
      }
    }, "016b3a21840dba6eaaade5dda575c525", "1257dd5b3845acba89c2237cd7e10c98");
    final Context _context = config.b;
    final String _name = config.c;
    // A configuration without a context is rejected before the open helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final c.y.a.c_2.b_2 _sqliteConfig = new c.y.a.c_2.b_2(_context, _name, _openCallback, false);
    final c.y.a.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public k_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table list must name the same four tables that are created above.
    return new k_2(this, _shadowTablesMap, _viewTables, "audio_record","tags","audio_file_tag","pin");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> j() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO maps to an empty list, meaning none of them needs type converters.
    _typeConvertersMap.put(AudioRecordDao.class, Collections.emptyList());
    _typeConvertersMap.put(TagDao.class, Collections.emptyList());
    _typeConvertersMap.put(PinDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends c.w.s.a>> i() {
    // No auto-migration specs are declared, which matches the empty list returned by h.
    final HashSet<Class<? extends c.w.s.a>> _autoMigrationSpecsSet = new HashSet<Class<? extends c.w.s.a>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<c.w.s.b_2> h(
      final Map<Class<? extends c.w.s.a>, c.w.s.a> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public AudioRecordDao audioRecordDao() {
    // The DAO is created lazily with double-checked locking. The volatile field lets other threads
    // see the finished instance, and synchronized(this) ensures only one instance is ever built.
    if (_audioRecordDao != null) {
      return _audioRecordDao;
    } else {
      synchronized(this) {
        if(_audioRecordDao == null) {
          _audioRecordDao = new AudioRecordDao_Impl(this);
        }
        return _audioRecordDao;
      }
    }
  }

  @Override
  public PinDao pinDao() {
    if (_pinDao != null) {
      return _pinDao;
    } else {
      synchronized(this) {
        if(_pinDao == null) {
          _pinDao = new PinDao_Impl(this);
        }
        return _pinDao;
      }
    }
  }

  @Override
  public TagDao tagDao() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }
}
