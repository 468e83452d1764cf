/*
 * Defines the Room database that stores video categories, custom tags, favorites, watch history
 * and an API response cache, and hands out one shared instance held in a static field. The
 * Companion builds that instance lazily on the first getDatabase call. It registers four
 * hand-written migrations that carry an older file from version 1 up to 5, and falls back to
 * dropping the tables when no path exists. The migration SQL comes from the Companion's private
 * string builders, and the static migration getters feed the builder chain. The DAO getters are
 * abstract and are implemented in XCVideoDataBase_Impl.
 */
package com.bratavio.plugin.playerplugin.db;

import app.dao.CategoryDao;
import app.dao.CustomTagsDao;
import app.dao.FavoriteVideoDao;
import app.dao.HistoryVideoDao;
import app.dao.VideoApiCacheDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.network.AppContextHolder;

import android.content.Context;
import android.database.Cursor;

import java.io.File;

public abstract class XCVideoDataBase extends RoomDatabase {
    /**
     * Single holder for the SQL builders and the lazy getDatabase; the outer class's static
     * getDatabase forwards to it.
     */
    public static final Companion Companion = new Companion();
    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check of getDatabase also
     * sees a fully built database; it stays null until the first getDatabase or setInstance call.
     */
    private static volatile XCVideoDataBase instance = null;

    /**
     * Version 1 to 2 adds the custom_tags table; CREATE TABLE IF NOT EXISTS lets the step run even
     * when the table is already there.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override // androidx.room.migration.Migration
        public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL(XCVideoDataBase.Companion.customTagsSql(XCVideoDataBase.Companion));
        }
    };
    /**
     * Version 2 to 3 adds the favorites and history tables, both created with short_video already
     * present, which is why the next step checks before adding that column.
     */
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override // androidx.room.migration.Migration
        public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL(XCVideoDataBase.Companion.favoriteVideoSql(XCVideoDataBase.Companion));
            supportSQLiteDatabase.execSQL(XCVideoDataBase.Companion.historyVideoSql(XCVideoDataBase.Companion));
        }
    };
    /**
     * Version 3 to 4 adds short_video to each table only when it is missing. Example: a file that
     * went from 2 to 3 with the SQL above already has the column, and SQLite rejects ADD COLUMN
     * for a duplicate name, so the check keeps this step from failing there.
     */
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override // androidx.room.migration.Migration
        public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            if (!hasColumn(supportSQLiteDatabase, "history_video", "short_video")) {
                supportSQLiteDatabase.execSQL("ALTER TABLE `history_video` ADD COLUMN `short_video` INTEGER DEFAULT 0");
            }
            if (!hasColumn(supportSQLiteDatabase, "favorite_video", "short_video")) {
                supportSQLiteDatabase.execSQL("ALTER TABLE `favorite_video` ADD COLUMN `short_video` INTEGER DEFAULT 0");
            }
        }
    };
    /**
     * Version 4 to 5 adds the API cache table, keyed by apiKey.
     */
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override // androidx.room.migration.Migration
        public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL(XCVideoDataBase.Companion.apiCacheSql(XCVideoDataBase.Companion));
        }
    };

    private static boolean hasColumn(SupportSQLiteDatabase db, String table, String column) {
        Cursor cursor = db.query("PRAGMA table_info(`" + table + "`)");
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                if (column.equals(cursor.getString(nameIndex))) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds the database on first use, then returns the same instance.
     */
    public static XCVideoDataBase getDatabase() {
        return Companion.getDatabase();
    }

    public static final XCVideoDataBase getInstance() {
        return instance;
    }

    /**
     * Replaces the shared instance; getDatabase returns whatever is set here without building
     * anything, and setting null makes the next getDatabase build a new one.
     */
    public static final void setInstance(XCVideoDataBase xCVideoDataBase) {
        instance = xCVideoDataBase;
    }

    /**
     * Each DAO is created once per database instance in XCVideoDataBase_Impl and reused after
     * that.
     */
    public abstract CategoryDao getCategoryDao();

    public abstract CustomTagsDao getCustomTagsDao();

    public abstract FavoriteVideoDao getFavoriteVideoDao();

    public abstract HistoryVideoDao getHistoryVideoDao();

    public abstract VideoApiCacheDao videoApiCacheDao();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Each static forwarder returns the SQL of the matching private builder on the Companion
         * it is given.
         */
        public static final String customTagsSql(Companion companion) {
            return companion.createCustomTagsTable();
        }

        public static final String favoriteVideoSql(Companion companion) {
            return companion.createFavoriteVideoTable();
        }

        public static final String historyVideoSql(Companion companion) {
            return companion.createHistoryVideoTable();
        }

        public static final String apiCacheSql(Companion companion) {
            return companion.createApiCacheTable();
        }

        private final String createCustomTagsTable() {
            return "CREATE TABLE IF NOT EXISTS `custom_tags` (`title` TEXT NOT NULL, `jump_address` TEXT , `type_id` TEXT NOT NULL, PRIMARY KEY(`title`, `type_id`))";
        }

        private final String createFavoriteVideoTable() {
            return "CREATE TABLE IF NOT EXISTS `favorite_video` (`video_id` TEXT NOT NULL, `title`  TEXT NOT NULL, `thumbnail` TEXT, `type_id` TEXT NOT NULL,  `short_video` INTEGER DEFAULT 0, `add_time` INTEGER, PRIMARY KEY(`video_id`))";
        }

        private final String createHistoryVideoTable() {
            return "CREATE TABLE IF NOT EXISTS `history_video` (`video_id` TEXT NOT NULL, `title`  TEXT NOT NULL, `episode_title` TEXT, `thumbnail` TEXT, `type_id` TEXT NOT NULL,  `short_video` INTEGER DEFAULT 0, `add_time` INTEGER, `play_time` INTEGER, PRIMARY KEY(`video_id`))";
        }

        private final String createApiCacheTable() {
            return "CREATE TABLE IF NOT EXISTS `video_api_cache` (`apiKey` TEXT NOT NULL, `value` TEXT NOT NULL, `requestTime` INTEGER NOT NULL, PRIMARY KEY(`apiKey`))";
        }

        /**
         * Double-checked locking: the unlocked read serves later calls without taking the lock,
         * and the second read inside synchronized stops two threads that both saw null from
         * building two databases. The parent directory of the database path is created first so
         * the file can be opened there.
         */
        public final XCVideoDataBase getDatabase() {
            XCVideoDataBase database = XCVideoDataBase.getInstance();
            if (database == null) {
                synchronized (this) {
                    database = XCVideoDataBase.getInstance();
                    if (database == null) {
                        Context context = AppContextHolder.getContext();
                        File parentFile = context.getDatabasePath("xc_video.db").getParentFile();
                        if (parentFile != null) {
                            parentFile.mkdirs();
                        }
                        // Migrations are chained by version, so a file at version 3 runs 3 to 4
                        // and then 4 to 5. A starting version with no chain to 5 is wiped and
                        // recreated instead of failing, and its rows are lost. TRUNCATE journal
                        // mode uses a rollback journal that is truncated after each transaction,
                        // in place of write-ahead logging.
                        XCVideoDataBase roomDatabaseBuild = Room.databaseBuilder(context, XCVideoDataBase.class, "xc_video.db").addMigrations(getMigration1To2()).addMigrations(getMigration2To3()).addMigrations(getMigration3To4()).addMigrations(getMigration4To5()).fallbackToDestructiveMigration().setJournalMode(RoomDatabase.JournalMode.TRUNCATE).build();
                        // Published before the lock is released, so the next caller's unlocked
                        // check finds it.
                        XCVideoDataBase.setInstance(roomDatabaseBuild);
                        database = roomDatabaseBuild;
                    }
                }
            }
            return database;
        }

        /**
         * Each returns the outer class's migration constant of the same name, for the builder
         * chain above.
         */
        public final Migration getMigration1To2() {
            return XCVideoDataBase.getMigration1To2();
        }

        public final Migration getMigration2To3() {
            return XCVideoDataBase.getMigration2To3();
        }

        public final Migration getMigration3To4() {
            return XCVideoDataBase.getMigration3To4();
        }

        public final Migration getMigration4To5() {
            return XCVideoDataBase.getMigration4To5();
        }
    }

    public static final Migration getMigration1To2() {
        return MIGRATION_1_2;
    }

    public static final Migration getMigration2To3() {
        return MIGRATION_2_3;
    }

    public static final Migration getMigration3To4() {
        return MIGRATION_3_4;
    }

    public static final Migration getMigration4To5() {
        return MIGRATION_4_5;
    }
}
