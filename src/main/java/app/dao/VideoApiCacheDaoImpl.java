/*
 * Keeps cached API responses in the video_api_cache table, each stored under an apiKey, with the
 * JSON text in the value column and a timestamp in requestTime. All work runs directly on the
 * calling thread. findByApiKey maps at most one row back to a CacheEntry, and insert writes
 * through an INSERT OR REPLACE adapter. The two delete methods reuse shared statements that are
 * acquired and released around each call, and each write commits its own transaction only if the
 * statement returns normally.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.CacheEntry;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the history DAO, these methods take no continuation and return only after the work is
 * done. Each one calls assertNotSuspendingTransaction() before touching the database.
 */
public final class VideoApiCacheDaoImpl implements VideoApiCacheDao {
    private final RoomDatabase __db;
    /**
     * INSERT OR REPLACE: when the new row collides with a stored one on a unique or primary key,
     * the stored row is replaced instead of the insert failing.
     */
    private final EntityInsertionAdapter __insertionAdapterOfCacheEntry;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Shared DELETE with one apiKey parameter; deleteByApiKey binds the key again on every
     * acquire.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByApiKey;
    /**
     * Rewrites apiKey, value and requestTime of the row matched by the entity's apiKey. Parameters
     * 1 and 4 both come from getApiKey(), so the key itself cannot change through this adapter.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfCacheEntry;

    public VideoApiCacheDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCacheEntry = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `video_api_cache` (`apiKey`,`value`,`requestTime`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object ob2) {
                bind(statement, (CacheEntry) ob2);
            }

            protected void bind(SupportSQLiteStatement statement, CacheEntry entity) {
                if (entity.getApiKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getApiKey());
                }
                // getJson() fills the column named value, so the entity's property name and the
                // table's column name differ.
                if (entity.getJson() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getJson());
                }
                // The timestamp is bound with no null check, unlike the two string fields above.
                statement.bindLong(3, entity.getTimestamp());
            }
        };
        this.__updateAdapterOfCacheEntry = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `video_api_cache` SET `apiKey` = ?,`value` = ?,`requestTime` = ? WHERE `apiKey` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object ob2) {
                bind(statement, (CacheEntry) ob2);
            }

            protected void bind(SupportSQLiteStatement statement, CacheEntry entity) {
                if (entity.getApiKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getApiKey());
                }
                if (entity.getJson() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getJson());
                }
                statement.bindLong(3, entity.getTimestamp());
                // key for the WHERE clause
                if (entity.getApiKey() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getApiKey());
                }
            }
        };
        this.__preparedStmtOfDeleteByApiKey = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM video_api_cache WHERE apiKey =? ";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM video_api_cache";
            }
        };
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public CacheEntry findByApiKey(final String apiKey) {
        // Only the first row is read, and a miss leaves cacheEntry null. A null apiKey binds NULL,
        // which `apiKey = ?` never matches, so it is also a miss.
        String sql = "SELECT * FROM video_api_cache WHERE apiKey = ?";
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        if (apiKey == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, apiKey);
        }
        this.__db.assertNotSuspendingTransaction();
        CacheEntry cacheEntry = null;
        Cursor _cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int _columnIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
            int _columnIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            int _columnIndexOfRequestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestTime");
            if (_cursor.moveToFirst()) {
                cacheEntry = new CacheEntry();
                cacheEntry.setApiKey(_cursor.isNull(_columnIndexOfApiKey) ? null : _cursor.getString(_columnIndexOfApiKey));
                cacheEntry.setJson(_cursor.isNull(_columnIndexOfValue) ? null : _cursor.getString(_columnIndexOfValue));
                // requestTime is read with getLong and no isNull check, matching the unconditional
                // bindLong used when writing.
                cacheEntry.setTimestamp(_cursor.getLong(_columnIndexOfRequestTime));
            }
        } finally {
            // The cursor is closed and the pooled query released even when reading a column
            // throws.
            _cursor.close();
            query.release();
        }
        return cacheEntry;
    }

    @Override
    public void deleteByApiKey(final String apiKey) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is taken before the try. The outer finally passes it to release() whether
        // the delete throws or not.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByApiKey.acquire();
        // The key is bound again on every call because one statement object is shared across
        // calls. A null key deletes nothing, since NULL never equals apiKey.
        if (apiKey == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, apiKey);
        }
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteByApiKey.release(_stmt);
        }
    }

    /**
     * Writes or replaces one entry in its own transaction. Nothing is returned, so a caller learns
     * of a failure only through the exception.
     */
    @Override
    public void insert(final CacheEntry entity) {
        // setTransactionSuccessful() is reached only if insert returns normally; endTransaction()
        // runs either way.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCacheEntry.insert(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The outer finally hands the statement taken here to release() even if beginTransaction(),
        // executeUpdateDelete() or endTransaction() throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
