/*
 * Stores and observes tag rows in the `tags` table through a Room database. Writes follow one
 * pattern: a prebuilt insert adapter, update adapter or shared delete statement is used once
 * inside a transaction that commits only if no exception escapes. Reads are exposed as Flows. Each
 * query is acquired once and re-run by CoroutinesRoom whenever a listed table changes, and a
 * Callable turns each cursor into a fresh list. observeTagsWithRecords joins `audio_file_tag` to
 * report how many files carry each tag.
 */
package app.audio.repository.local;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvemex.audiorecorder.record.TagModel;
import com.elvemex.audiorecorder.record.TagWithAudioRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class TagDaoImpl implements TagDao {
    public final RoomDatabase db;
    public final SharedSQLiteStatement deleteStatement;
    public final EntityInsertionAdapter<TagModel> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<TagModel> updateAdapter;

    public TagDaoImpl(RoomDatabase __db) {
        db = __db;
        insertionAdapter = new EntityInsertionAdapter<TagModel>(__db) {
            @Override
            public String createQuery() {
                // Conflicts on a unique or key column, such as a repeated tagId, delete the old
                // row and write this one.
                return "INSERT OR REPLACE INTO `tags` (`tagId`,`name`,`createdAt`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TagModel value) {
                // Placeholders are bound in the column order of the query: tagId always, and name
                // and createdAt as SQL NULL when the model holds null.
                statement.bindLong(1, value.getTagId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getCreatedAt() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getCreatedAt().longValue());
                }
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<TagModel>(__db) {
            @Override
            public String createQuery() {
                // A unique clash caused by the new values removes the other row rather than
                // failing the update.
                return "UPDATE OR REPLACE `tags` SET `tagId` = ?,`name` = ?,`createdAt` = ? WHERE `tagId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TagModel value) {
                statement.bindLong(1, value.getTagId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getCreatedAt() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getCreatedAt().longValue());
                }
                // The tagId is bound again for the WHERE placeholder; an id with no row updates
                // nothing.
                statement.bindLong(4, value.getTagId());
            }
        };
        deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM tags WHERE tagId = ?";
            }
        };
    }

    @Override
    public void insertTag(TagModel tag) {
        db.assertNotSuspendingTransaction();
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        db.beginTransaction();
        try {
            insertionAdapter.insert(tag);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateTag(TagModel tag) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handle(tag);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteTagById(long tagId) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = deleteStatement.acquire();
        stmt.bindLong(1, tagId);
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Released only after the transaction ends, inside the finally, so the shared
            // statement is returned even on failure.
            deleteStatement.release(stmt);
        }
    }

    @Override
    public Flow<List<TagModel>> observeTags() {
        // Under SQLite's ascending order, NULL names sort before all others.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tags ORDER BY name ASC", 0);
        // false runs each query outside a transaction, and the table array tells Room which
        // invalidations re-run call(), so only changes to `tags` produce a new list.
        return CoroutinesRoom.createFlow(db, false, new String[]{"tags"}, new Callable<List<TagModel>>() {
            @Override
            public void finalize() {
                // The pooled query is handed back only when this Callable is collected, because
                // every emission of the Flow reuses it.
                _statement.release();
            }

            @Override
            public List<TagModel> call() {
                Cursor _cursor = DBUtil.query(TagDaoImpl.this.db, _statement, false, null);
                List<TagModel> _result;
                try {
                    // Columns are looked up by name and a missing column throws, so the mapping
                    // does not depend on the column order of SELECT *.
                    int _cursorIndexOfTagId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
                    int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                        String tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        // A NULL createdAt stays null instead of being read as a number.
                        Long tmpCreatedAt = _cursor.isNull(_cursorIndexOfCreatedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreatedAt));
                        _result.add(new TagModel(tmpTagId, tmpName, tmpCreatedAt));
                    }
                } finally {
                    _cursor.close();
                }
                return _result;
            }
        });
    }

    @Override
    public Flow<List<TagWithAudioRecord>> observeTagsWithRecords() {
        // The LEFT OUTER JOIN keeps tags with no files, and COUNT of fileId skips the NULL that
        // such a tag's joined row carries, so an unused tag reports 0 and a tag linked to three
        // files reports 3; GROUP BY tags.tagId gives one row per tag.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT tags.tagId, tags.name, tags.createdAt, COUNT (audio_file_tag.fileId) AS totalFile FROM tags LEFT OUTER JOIN audio_file_tag ON tags.tagId = audio_file_tag.tagId GROUP BY tags.tagId ORDER BY name ASC", 0);
        // Both tables are watched, so tagging or untagging a file also re-emits the counts.
        return CoroutinesRoom.createFlow(db, false, new String[]{"tags", "audio_file_tag"}, new Callable<List<TagWithAudioRecord>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<TagWithAudioRecord> call() {
                Cursor _cursor = DBUtil.query(TagDaoImpl.this.db, _statement, false, null);
                List<TagWithAudioRecord> _result;
                try {
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Columns are read by position (0 tagId, 1 name, 2 createdAt, 3 totalFile)
                        // to match the SELECT list, so reordering that list requires changing
                        // these indices.
                        final int totalFile = _cursor.getInt(3);
                        // A tag row whose columns are all null yields no tag model
                        TagModel tagModel = !_cursor.isNull(0) || !_cursor.isNull(1) || !_cursor.isNull(2) ? new TagModel(_cursor.getLong(0), _cursor.isNull(1) ? null : _cursor.getString(1), _cursor.isNull(2) ? null : Long.valueOf(_cursor.getLong(2))) : null;
                        _result.add(new TagWithAudioRecord(tagModel, totalFile));
                    }
                } finally {
                    _cursor.close();
                }
                return _result;
            }
        });
    }
}
