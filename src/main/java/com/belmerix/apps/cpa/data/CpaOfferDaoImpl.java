/*
 * Room data-access implementation for the cpaOffer table. It bulk-inserts offers with
 * insert-or-replace, deletes all rows, deletes by appId, or deletes every row whose appId is
 * outside a given list. Each write runs in its own transaction, which commits only when the
 * statement completes without throwing. The two fixed deletes reuse cached statements. deleteNotIn
 * builds its SQL on each call because the number of placeholders follows the list size.
 */
package com.belmerix.apps.cpa.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belmerix.apps.cpa.model.CpaOffer;

import java.util.List;

public final class CpaOfferDaoImpl extends CpaOfferDao {
    public final RoomDatabase database;
    /**
     * Builds and binds the 13-column insert that insertOffers runs for each offer in the list.
     */
    public final CpaOfferInsertionAdapter insertionAdapter;
    /**
     * Cached statements: SharedSQLiteStatement compiles its query once and hands the same
     * statement back while no other call holds it.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByAppIdStatement;

    public CpaOfferDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new CpaOfferInsertionAdapter(database);
        new CpaOfferDeletionAdapter(database);
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM cpaOffer";
                return _query;
            }
        };
        this.deleteByAppIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM cpaOffer WHERE appId = ?";
                return _query;
            }
        };
    }

    @Override
    public long[] insertOffers(final List<CpaOffer> offers) {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        // One transaction around the whole batch makes the insert all-or-nothing. If any row
        // throws, endTransaction runs without setTransactionSuccessful and every row of the batch
        // rolls back.
        database.beginTransaction();
        try {
            // Returns one rowid per offer, in list order.
            long[] _result = insertionAdapter.insertAndReturnIdsArray(offers);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally, so it goes
        // back to the cache even when the delete throws. Otherwise each later call would compile a
        // new copy.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public void deleteByAppId(final String appId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByAppIdStatement.acquire();
        // A null appId is bound as SQL NULL. Because "appId = NULL" is never true in SQL, that
        // call deletes no rows.
        if (appId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, appId);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByAppIdStatement.release(_stmt);
        }
    }

    @Override
    public void deleteNotIn(final List<String> appIds) {
        database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM cpaOffer WHERE appId NOT IN (");
        // Adds one placeholder per id; for 3 ids the SQL becomes "DELETE FROM cpaOffer WHERE appId
        // NOT IN (?,?,?)". appIds must not be null, since size() is called on it.
        StringUtil.appendPlaceholders(_stringBuilder, appIds.size());
        final String _sql = _stringBuilder.append(")").toString();
        // Compiled fresh on each call rather than shared, because the placeholder count changes
        // with the list size.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        // SQLite parameters are 1-based, so the first id binds to index 1 and the n-th id to index
        // n.
        int _argIndex = 1;
        for (String _item : appIds) {
            // A null element binds SQL NULL. Under SQL's three-valued logic, NOT IN against a list
            // holding NULL is never true, so such a call removes no rows.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public static final class CpaOfferInsertionAdapter extends EntityInsertionAdapter<CpaOffer> {
        public CpaOfferInsertionAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, CpaOffer value) {
            // Bind indices 1–13 follow the column order in createQuery. id and order bind as
            // longs, ratingAverage and rpm as doubles, and each string field binds NULL when
            // absent.
            stmt.bindLong(1, value.getId());
            if (value.getAppName() == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, value.getAppName());
            }
            if (value.getAppId() == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, value.getAppId());
            }
            if (value.getAppCategory() == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindString(4, value.getAppCategory());
            }
            if (value.getSubCategory() == null) {
                stmt.bindNull(5);
            } else {
                stmt.bindString(5, value.getSubCategory());
            }
            if (value.getAppDescription() == null) {
                stmt.bindNull(6);
            } else {
                stmt.bindString(6, value.getAppDescription());
            }
            if (value.getLink() == null) {
                stmt.bindNull(7);
            } else {
                stmt.bindString(7, value.getLink());
            }
            if (value.getIcon() == null) {
                stmt.bindNull(8);
            } else {
                stmt.bindString(8, value.getIcon());
            }
            if (value.getPixel() == null) {
                stmt.bindNull(9);
            } else {
                stmt.bindString(9, value.getPixel());
            }
            stmt.bindDouble(10, value.getRatingAverage());
            stmt.bindLong(11, value.getOrder());
            stmt.bindDouble(12, value.getRpm());
            if (value.getTarget() == null) {
                stmt.bindNull(13);
            } else {
                stmt.bindString(13, value.getTarget());
            }
        }

        @Override
        public String createQuery() {
            // With OR REPLACE, a row that conflicts on a unique or primary-key constraint is
            // deleted and replaced instead of failing the insert.
            return "INSERT OR REPLACE INTO `cpaOffer` (`id`,`appName`,`appId`,`appCategory`,`subCategory`,`appDescription`,`link`,`icon`,`pixel`,`ratingAverage`,`order`,`rpm`,`target`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * Binds only the offer's appId, so a delete through this adapter removes every row sharing
     * that appId.
     */
    public static final class CpaOfferDeletionAdapter extends EntityDeletionOrUpdateAdapter<CpaOffer> {
        public CpaOfferDeletionAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, CpaOffer value) {
            if (value.getAppId() == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, value.getAppId());
            }
        }

        @Override
        public String createQuery() {
            return "DELETE FROM `cpaOffer` WHERE `appId` = ?";
        }
    }
}
