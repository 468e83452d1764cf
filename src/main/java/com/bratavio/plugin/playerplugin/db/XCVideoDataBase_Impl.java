/*
 * Concrete Room database behind XCVideoDataBase. It creates the five tables at schema version 5,
 * checks an opened file against the expected shape of each table, clears or drops the tables, and
 * creates each DAO once on demand. Room calls createOpenHelper when the database is built. The
 * delegate installed there creates the tables for a new file, or for an old file runs the base
 * class's migrations or the destructive fallback. It then validates the schema before onOpen wires
 * up the invalidation tracker. The DAO getters pass this database to each DAO implementation and
 * cache the result in five lazily filled fields.
 */
package com.bratavio.plugin.playerplugin.db;

import app.dao.CategoryDao;
import app.dao.CategoryDaoImpl;
import app.dao.CustomTagsDao;
import app.dao.CustomTagsDaoImpl;
import app.dao.FavoriteVideoDao;
import app.dao.FavoriteVideoDaoImpl;
import app.dao.HistoryVideoDao;
import app.dao.HistoryVideoDaoImpl;
import app.dao.VideoApiCacheDao;
import app.dao.VideoApiCacheDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class XCVideoDataBase_Impl extends XCVideoDataBase {
    /**
     * Each DAO field starts null and is set once by its getter under the lock on this; volatile
     * lets the unlocked fast path read a fully constructed DAO.
     */
    private volatile CategoryDao _categoryDao;
    private volatile CustomTagsDao _customTagsDao;
    private volatile FavoriteVideoDao _favoriteVideoDao;
    private volatile HistoryVideoDao _historyVideoDao;
    private volatile VideoApiCacheDao _videoApiCacheDao;

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed on the
        // builder.
        super.assertNotMainThread();
        SupportSQLiteDatabase supportSQLiteDatabaseWritableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes run in one transaction, so either every table is emptied or, if one
            // statement fails, none is.
            super.beginTransaction();
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `category`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `custom_tags`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `history_video`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `favorite_video`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `video_api_cache`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer
            // transaction is still open after this one ends. Otherwise it rebuilds the file to
            // give back the space freed by the deletes.
            if (!supportSQLiteDatabaseWritableDatabase.inTransaction()) {
                supportSQLiteDatabaseWritableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // Names every table the tracker watches, so observers of any of them are told about
        // writes. The two empty maps mean there are no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "category", "custom_tags", "history_video", "favorite_video", "video_api_cache");
    }

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Version 5 given to the delegate must be the version the migrations end at. The first
        // string is the identity hash written to room_master_table, and the second is a legacy
        // hash. Room compares these with the stored value when it opens an existing file.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(5) {
            // Runs only for a brand-new file and builds the version 5 schema directly, so no
            // migration runs for it. Column order in each PRIMARY KEY must agree with the key
            // positions in onValidateSchema; for example, category has type_id first and
            // category_id second.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`category_id` TEXT NOT NULL, `category_name` TEXT, `category_template` INTEGER, `type_id` TEXT NOT NULL, PRIMARY KEY(`type_id`, `category_id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_category_type_id_category_id` ON `category` (`type_id`, `category_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `custom_tags` (`title` TEXT NOT NULL, `jump_address` TEXT, `type_id` TEXT NOT NULL, `index` INTEGER, PRIMARY KEY(`type_id`, `title`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_custom_tags_type_id` ON `custom_tags` (`type_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `history_video` (`video_id` TEXT NOT NULL, `title` TEXT NOT NULL, `episode_title` TEXT, `thumbnail` TEXT, `type_id` TEXT NOT NULL, `short_video` INTEGER, `add_time` INTEGER, `play_time` INTEGER, PRIMARY KEY(`video_id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_history_video_video_id` ON `history_video` (`video_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_video` (`video_id` TEXT NOT NULL, `title` TEXT NOT NULL, `thumbnail` TEXT, `type_id` TEXT NOT NULL, `short_video` INTEGER, `add_time` INTEGER, PRIMARY KEY(`video_id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_favorite_video_video_id` ON `favorite_video` (`video_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `video_api_cache` (`apiKey` TEXT NOT NULL, `value` TEXT NOT NULL, `requestTime` INTEGER NOT NULL, PRIMARY KEY(`apiKey`))");
                // Room reads the identity hash back from the fixed row 42. If it differs from the
                // hash passed to RoomOpenHelper, opening the file fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '892381f7b0f4d7a379b36f556885fd32')");
            }

            // Called when Room falls back to a destructive migration. It drops every table and
            // then notifies each registered callback, after which Room rebuilds the schema through
            // createAllTables.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `category`");
                db.execSQL("DROP TABLE IF EXISTS `custom_tags`");
                db.execSQL("DROP TABLE IF EXISTS `history_video`");
                db.execSQL("DROP TABLE IF EXISTS `favorite_video`");
                db.execSQL("DROP TABLE IF EXISTS `video_api_cache`");
                List list = XCVideoDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    for (Object obj : list) {
                        ((RoomDatabase.Callback) obj).onDestructiveMigration(db);
                    }
                }
            }

            // Runs after createAllTables on a new file and only forwards the event to registered
            // callbacks.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                List list = XCVideoDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    for (Object obj : list) {
                        ((RoomDatabase.Callback) obj).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set and the invalidation tracker initialised before the
                // callbacks run, so a callback that queries or observes tables finds them ready.
                XCVideoDataBase_Impl.this.mDatabase = db;
                XCVideoDataBase_Impl.this.internalInitInvalidationTracker(db);
                List list = XCVideoDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    for (Object obj : list) {
                        ((RoomDatabase.Callback) obj).onOpen(db);
                    }
                }
            }

            // No work is needed before the base class's migrations run.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // Removes full-text-search sync triggers after a migration; none of the tables
                // created here define such triggers.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Builds the expected TableInfo for each table and compares it with what the file
            // actually holds. It stops at the first mismatch, checking in the order category,
            // custom_tags, history_video, favorite_video, video_api_cache. A false result carries
            // both descriptions, and Room then throws instead of opening the file. So after any
            // migration, every column, type, nullability, key position and index listed below must
            // match what the file contains.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap map = new HashMap(4);
                // Column arguments are the name, the type, not-null, the position in the primary
                // key (0 when the column is not part of it) and the default value; here
                // category_id is key column 2, after type_id.
                map.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 2, null, 1));
                map.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, 1));
                map.put("category_template", new TableInfo.Column("category_template", "INTEGER", false, 0, null, 1));
                map.put("type_id", new TableInfo.Column("type_id", "TEXT", true, 1, null, 1));
                // No foreign keys; the single index mirrors the one created in createAllTables.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                hashSet2.add(new TableInfo.Index("index_category_type_id_category_id", false, Arrays.asList("type_id", "category_id"), Arrays.asList("ASC", "ASC")));
                TableInfo tableInfo = new TableInfo("category", map, hashSet, hashSet2);
                TableInfo tableInfoRead = TableInfo.read(db, "category");
                if (!tableInfo.equals(tableInfoRead)) {
                    return new RoomOpenHelper.ValidationResult(false, "category(com.bratavio.plugin.playerplugin.logic.model.CategoryInfo).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead);
                }
                HashMap map2 = new HashMap(4);
                map2.put("title", new TableInfo.Column("title", "TEXT", true, 2, null, 1));
                map2.put("jump_address", new TableInfo.Column("jump_address", "TEXT", false, 0, null, 1));
                map2.put("type_id", new TableInfo.Column("type_id", "TEXT", true, 1, null, 1));
                // index is nullable and outside the primary key, whose columns are type_id
                // (position 1) and then title (position 2).
                map2.put("index", new TableInfo.Column("index", "INTEGER", false, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(1);
                hashSet4.add(new TableInfo.Index("index_custom_tags_type_id", false, Arrays.asList("type_id"), Arrays.asList("ASC")));
                TableInfo tableInfo2 = new TableInfo("custom_tags", map2, hashSet3, hashSet4);
                TableInfo tableInfoRead2 = TableInfo.read(db, "custom_tags");
                if (!tableInfo2.equals(tableInfoRead2)) {
                    return new RoomOpenHelper.ValidationResult(false, "custom_tags(com.bratavio.plugin.playerplugin.logic.model.CustomTags).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfoRead2);
                }
                HashMap map3 = new HashMap(8);
                // video_id is the only key column (position 1); title and type_id are required but
                // not part of the key.
                map3.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 1, null, 1));
                map3.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                map3.put("episode_title", new TableInfo.Column("episode_title", "TEXT", false, 0, null, 1));
                map3.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
                map3.put("type_id", new TableInfo.Column("type_id", "TEXT", true, 0, null, 1));
                map3.put("short_video", new TableInfo.Column("short_video", "INTEGER", false, 0, null, 1));
                map3.put("add_time", new TableInfo.Column("add_time", "INTEGER", false, 0, null, 1));
                map3.put("play_time", new TableInfo.Column("play_time", "INTEGER", false, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(1);
                hashSet6.add(new TableInfo.Index("index_history_video_video_id", false, Arrays.asList("video_id"), Arrays.asList("ASC")));
                TableInfo tableInfo3 = new TableInfo("history_video", map3, hashSet5, hashSet6);
                TableInfo tableInfoRead3 = TableInfo.read(db, "history_video");
                if (!tableInfo3.equals(tableInfoRead3)) {
                    return new RoomOpenHelper.ValidationResult(false, "history_video(com.bratavio.plugin.playerplugin.logic.model.HistoryVideo).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfoRead3);
                }
                HashMap map4 = new HashMap(6);
                map4.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 1, null, 1));
                map4.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                map4.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
                map4.put("type_id", new TableInfo.Column("type_id", "TEXT", true, 0, null, 1));
                map4.put("short_video", new TableInfo.Column("short_video", "INTEGER", false, 0, null, 1));
                map4.put("add_time", new TableInfo.Column("add_time", "INTEGER", false, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(1);
                hashSet8.add(new TableInfo.Index("index_favorite_video_video_id", false, Arrays.asList("video_id"), Arrays.asList("ASC")));
                TableInfo tableInfo4 = new TableInfo("favorite_video", map4, hashSet7, hashSet8);
                TableInfo tableInfoRead4 = TableInfo.read(db, "favorite_video");
                if (!tableInfo4.equals(tableInfoRead4)) {
                    return new RoomOpenHelper.ValidationResult(false, "favorite_video(com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo).\n Expected:\n" + tableInfo4 + "\n Found:\n" + tableInfoRead4);
                }
                // All three cache columns are required, apiKey is the only key column, and the
                // table has no index or foreign key apart from that key.
                HashMap map5 = new HashMap(3);
                map5.put("apiKey", new TableInfo.Column("apiKey", "TEXT", true, 1, null, 1));
                map5.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                map5.put("requestTime", new TableInfo.Column("requestTime", "INTEGER", true, 0, null, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                TableInfo tableInfo5 = new TableInfo("video_api_cache", map5, hashSet9, hashSet10);
                TableInfo tableInfoRead5 = TableInfo.read(db, "video_api_cache");
                if (!tableInfo5.equals(tableInfoRead5)) {
                    return new RoomOpenHelper.ValidationResult(false, "video_api_cache(entity.CacheEntry).\n Expected:\n" + tableInfo5 + "\n Found:\n" + tableInfoRead5);
                }
                // Reached only when all five tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "892381f7b0f4d7a379b36f556885fd32", "90837771c8ebc96c1346391a6ca68f05")).build());
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations; every upgrade step is one of the hand-written migrations registered
        // on the builder.
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports needing, so
        // Room can check that each one has been supplied.
        HashMap map = new HashMap();
        map.put(CategoryDao.class, CategoryDaoImpl.getRequiredConverters());
        map.put(CustomTagsDao.class, CustomTagsDaoImpl.getRequiredConverters());
        map.put(FavoriteVideoDao.class, FavoriteVideoDaoImpl.getRequiredConverters());
        map.put(HistoryVideoDao.class, HistoryVideoDaoImpl.getRequiredConverters());
        map.put(VideoApiCacheDao.class, VideoApiCacheDaoImpl.getRequiredConverters());
        return map;
    }

    /**
     * Double-checked lazy creation: the unlocked read returns an existing DAO, and the second
     * check under the lock on this ensures only one instance is built per database. The same
     * pattern is used by each DAO getter below.
     */
    @Override // com.bratavio.plugin.playerplugin.db.XCVideoDataBase
    public CategoryDao getCategoryDao() {
        CategoryDao categoryDao;
        if (this._categoryDao != null) {
            return this._categoryDao;
        }
        synchronized (this) {
            try {
                if (this._categoryDao == null) {
                    this._categoryDao = new CategoryDaoImpl(this);
                }
                categoryDao = this._categoryDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return categoryDao;
    }

    @Override // com.bratavio.plugin.playerplugin.db.XCVideoDataBase
    public CustomTagsDao getCustomTagsDao() {
        CustomTagsDao customTagsDao;
        if (this._customTagsDao != null) {
            return this._customTagsDao;
        }
        synchronized (this) {
            try {
                if (this._customTagsDao == null) {
                    this._customTagsDao = new CustomTagsDaoImpl(this);
                }
                customTagsDao = this._customTagsDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return customTagsDao;
    }

    @Override // com.bratavio.plugin.playerplugin.db.XCVideoDataBase
    public FavoriteVideoDao getFavoriteVideoDao() {
        FavoriteVideoDao favoriteVideoDao;
        if (this._favoriteVideoDao != null) {
            return this._favoriteVideoDao;
        }
        synchronized (this) {
            try {
                if (this._favoriteVideoDao == null) {
                    this._favoriteVideoDao = new FavoriteVideoDaoImpl(this);
                }
                favoriteVideoDao = this._favoriteVideoDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return favoriteVideoDao;
    }

    @Override // com.bratavio.plugin.playerplugin.db.XCVideoDataBase
    public HistoryVideoDao getHistoryVideoDao() {
        HistoryVideoDao historyVideoDao;
        if (this._historyVideoDao != null) {
            return this._historyVideoDao;
        }
        synchronized (this) {
            try {
                if (this._historyVideoDao == null) {
                    this._historyVideoDao = new HistoryVideoDaoImpl(this);
                }
                historyVideoDao = this._historyVideoDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return historyVideoDao;
    }

    /**
     * Same lazy pattern for the cache DAO, which is built with this database and so lasts as long
     * as this instance.
     */
    @Override // com.bratavio.plugin.playerplugin.db.XCVideoDataBase
    public VideoApiCacheDao videoApiCacheDao() {
        VideoApiCacheDao videoApiCacheDao;
        if (this._videoApiCacheDao != null) {
            return this._videoApiCacheDao;
        }
        synchronized (this) {
            try {
                if (this._videoApiCacheDao == null) {
                    this._videoApiCacheDao = new VideoApiCacheDaoImpl(this);
                }
                videoApiCacheDao = this._videoApiCacheDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return videoApiCacheDao;
    }
}
