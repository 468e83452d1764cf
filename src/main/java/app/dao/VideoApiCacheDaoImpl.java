package app.dao;

import entity.CacheEntry;

import U.k_2;
import U.s_2;
import U.v_2;
import U.y_2;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the history DAO, these methods take no continuation and return only after the work is
 * done. Each one calls d() before touching the database.
 */
public final class VideoApiCacheDaoImpl implements VideoApiCacheDao {
    private final s_2 __db;
    private final k_2 __insertionAdapterOfCacheEntry;
    private final y_2 __preparedStmtOfDeleteAll;
    private final y_2 __preparedStmtOfDeleteByApiKey;
    private final U.j_2 __updateAdapterOfCacheEntry;

    public VideoApiCacheDaoImpl(s_2 database) {
        this.__db = database;
        // INSERT OR REPLACE: a second entry clashing on a unique column replaces the first.
        // requestTime is bound from a primitive, so it is always stored as a number, never NULL.
        this.__insertionAdapterOfCacheEntry = new k_2(database) {
            @Override
            protected String e() {
                return "INSERT OR REPLACE INTO `video_api_cache` (`apiKey`,`value`,`requestTime`) VALUES (?,?,?)";
            }

            @Override
            protected void i(Y.k_2 statement, Object ob2) {
                bind(statement, (CacheEntry) ob2);
            }

            protected void bind(Y.k_2 statement, CacheEntry entity) {
                if (entity.getApiKey() == null) {
                    statement.X(1);
                } else {
                    statement.l(1, entity.getApiKey());
                }
                if (entity.getValue() == null) {
                    statement.X(2);
                } else {
                    statement.l(2, entity.getValue());
                }
                statement.B(3, entity.getRequestTime());
            }
        };
        // Position 4 repeats apiKey for the WHERE. The key is rewritten with its current value, so
        // an entry's apiKey cannot be changed through this statement.
        this.__updateAdapterOfCacheEntry = new U.j_2(database) {
            @Override
            protected String e() {
                return "UPDATE OR ABORT `video_api_cache` SET `apiKey` = ?,`value` = ?,`requestTime` = ? WHERE `apiKey` = ?";
            }

            @Override
            protected void i(Y.k_2 statement, Object ob2) {
                bind(statement, (CacheEntry) ob2);
            }

            protected void bind(Y.k_2 statement, CacheEntry entity) {
                if (entity.getApiKey() == null) {
                    statement.X(1);
                } else {
                    statement.l(1, entity.getApiKey());
                }
                if (entity.getValue() == null) {
                    statement.X(2);
                } else {
                    statement.l(2, entity.getValue());
                }
                statement.B(3, entity.getRequestTime());
                // key for the WHERE clause
                if (entity.getApiKey() == null) {
                    statement.X(4);
                } else {
                    statement.l(4, entity.getApiKey());
                }
            }
        };
        // `= NULL` never matches in SQL, so a null apiKey deletes nothing.
        this.__preparedStmtOfDeleteByApiKey = new y_2(database) {
            @Override
            public String e() {
                return "DELETE FROM video_api_cache WHERE apiKey =? ";
            }
        };
        this.__preparedStmtOfDeleteAll = new y_2(database) {
            @Override
            public String e() {
                return "DELETE FROM video_api_cache";
            }
        };
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * A null apiKey matches no row and returns null. If several rows match, only the first one
     * read is returned.
     */
    @Override
    public CacheEntry findByApiKey(final String apiKey) {
        String sql = "SELECT * FROM video_api_cache WHERE apiKey = ?";
        v_2 query = v_2.h(sql, 1);
        if (apiKey == null) {
            query.X(1);
        } else {
            query.l(1, apiKey);
        }
        this.__db.d();
        CacheEntry cacheEntry = null;
        Cursor _cursor = W.b_2.c(this.__db, query, false, null);
        try {
            int _columnIndexOfApiKey = W.a_2.e(_cursor, "apiKey");
            int _columnIndexOfValue = W.a_2.e(_cursor, "value");
            int _columnIndexOfRequestTime = W.a_2.e(_cursor, "requestTime");
            if (_cursor.moveToFirst()) {
                cacheEntry = new CacheEntry();
                cacheEntry.setApiKey(_cursor.isNull(_columnIndexOfApiKey) ? null : _cursor.getString(_columnIndexOfApiKey));
                cacheEntry.setValue(_cursor.isNull(_columnIndexOfValue) ? null : _cursor.getString(_columnIndexOfValue));
                // No isNull check here: every insert and update binds requestTime from a
                // primitive, so a stored row always holds a number.
                cacheEntry.setRequestTime(_cursor.getLong(_columnIndexOfRequestTime));
            }
        } finally {
            _cursor.close();
            query.F();
        }
        return cacheEntry;
    }

    @Override
    public void deleteByApiKey(final String apiKey) {
        this.__db.d();
        // The statement is taken before the try. The outer finally passes it to h() whether the
        // delete throws or not.
        Y.k_2 _stmt = this.__preparedStmtOfDeleteByApiKey.b();
        if (apiKey == null) {
            _stmt.X(1);
        } else {
            _stmt.l(1, apiKey);
        }
        try {
            this.__db.e();
            try {
                _stmt.o();
                this.__db.B();
            } finally {
                this.__db.i();
            }
        } finally {
            this.__preparedStmtOfDeleteByApiKey.h(_stmt);
        }
    }

    @Override
    public void insert(final CacheEntry entity) {
        // B() is reached only if j returns normally; i() runs either way.
        this.__db.d();
        this.__db.e();
        try {
            this.__insertionAdapterOfCacheEntry.j(entity);
            this.__db.B();
        } finally {
            this.__db.i();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.d();
        // The outer finally hands the statement taken here to h() even if e(), o() or i() throws.
        Y.k_2 _stmt = this.__preparedStmtOfDeleteAll.b();
        try {
            this.__db.e();
            try {
                _stmt.o();
                this.__db.B();
            } finally {
                this.__db.i();
            }
        } finally {
            this.__preparedStmtOfDeleteAll.h(_stmt);
        }
    }
}
