/*
 * Persists pin rows in the `pin` table through a Room database. The constructor builds one insert
 * adapter, one update adapter and one reusable delete statement, and each public method wraps a
 * single use of one of them in its own transaction. Insert and update bind the four columns in the
 * same order: the nullable boxed fields go in as SQL NULL when null, and the primitive pinId is
 * always bound. The adapters and statement are created once per instance and shared by every later
 * call.
 */
package app.audio.repository.local;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvemex.audiorecorder.record.PinModel;

public final class PinDaoImpl implements PinDao {
    /**
     * Database the adapters and statement were compiled against; every method opens and ends its
     * transaction on it.
     */
    public final RoomDatabase db;
    /**
     * A single compiled DELETE reused across calls; each caller must acquire it before use and
     * release it afterwards, as deletePinById does.
     */
    public final SharedSQLiteStatement deleteStatement;
    public final EntityInsertionAdapter<PinModel> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<PinModel> updateAdapter;

    public PinDaoImpl(RoomDatabase __db) {
        db = __db;
        insertionAdapter = new EntityInsertionAdapter<PinModel>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes on a unique or key column, such as an
                // existing pinId, is deleted and the new row written instead, so inserting the
                // same pin twice leaves one row.
                return "INSERT OR REPLACE INTO `pin` (`pinId`,`name`,`position`,`pinFileId`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PinModel value) {
                statement.bindLong(1, value.getPinId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getPosition() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getPosition().longValue());
                }
                if (value.getPinFileId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getPinFileId().longValue());
                }
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<PinModel>(__db) {
            @Override
            public String createQuery() {
                // A unique clash caused by the new values removes the other row rather than
                // failing the update.
                return "UPDATE OR REPLACE `pin` SET `pinId` = ?,`name` = ?,`position` = ?,`pinFileId` = ? WHERE `pinId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PinModel value) {
                statement.bindLong(1, value.getPinId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getPosition() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getPosition().longValue());
                }
                if (value.getPinFileId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getPinFileId().longValue());
                }
                // pinId is bound a second time because SET uses placeholder 1 and WHERE uses
                // placeholder 5; an id with no matching row updates nothing and raises no error.
                statement.bindLong(5, value.getPinId());
            }
        };
        deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM pin WHERE pinId = ?";
            }
        };
    }

    @Override
    public void insertPin(PinModel pin) {
        db.assertNotSuspendingTransaction();
        // endTransaction in the finally commits only if setTransactionSuccessful was reached, so
        // an exception from the adapter rolls the insert back.
        db.beginTransaction();
        try {
            insertionAdapter.insert(pin);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updatePin(PinModel pin) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handle(pin);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deletePinById(long pinId) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = deleteStatement.acquire();
        // The id is bound before the transaction opens; deleting an id that has no row changes
        // zero rows without error.
        stmt.bindLong(1, pinId);
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Release comes after endTransaction and sits in the finally, so the shared statement
            // goes back for reuse even when the delete throws.
            deleteStatement.release(stmt);
        }
    }
}
