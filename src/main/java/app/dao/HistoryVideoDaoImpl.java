/*
 * Stores and reads watch-history rows in the history_video table through Room. Each operation
 * takes a Continuation and hands a Callable to CoroutinesRoom.execute. The constructor builds an
 * insert adapter, a delete adapter, an update adapter and a shared delete-everything statement,
 * all tied to the same RoomDatabase, so the write methods don't build SQL on each call. Writes
 * pass true to execute and wrap their work in an explicit transaction. The two reads pass false,
 * acquire a pooled query before calling execute, and release it inside the callable after closing
 * the cursor. Rows map to HistoryVideo by column name, and SQL NULL and Java null stand for each
 * other in both directions.
 */
package app.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes to history_video. Every write runs its statement between beginTransaction() and
 * endTransaction(): endTransaction() always runs in a finally, and setTransactionSuccessful() is
 * reached only when the statement returned without throwing.
 */
public final class HistoryVideoDaoImpl implements HistoryVideoDao {
    /**
     * Database that every adapter, shared statement and query in this class runs against; the
     * transaction calls in the write methods also go through it.
     */
    private final RoomDatabase __db;
    /**
     * Writes a whole HistoryVideo with INSERT OR REPLACE, so a new row that collides with a stored
     * one on a unique or primary key replaces it instead of failing; insert() uses it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfHistoryVideo;
    /**
     * One reusable DELETE statement with no parameters; deleteAll() pairs each acquire() with a
     * release() so the shared statement is handed back after every use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Rewrites all eight columns of the row whose video_id equals the entity's videoId; OR ABORT
     * stops the statement if a constraint would be broken.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfHistoryVideo;
    /**
     * Deletes by video_id alone, so only the entity's videoId affects which row goes and every
     * other field is ignored; delete() uses it.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfHistoryVideo;

    public HistoryVideoDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfHistoryVideo = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // The column order here fixes the parameter numbers used by bind below: video_id
                // is 1, title 2, and so on up to play_time at 8.
                return "INSERT OR REPLACE INTO `history_video` (`video_id`,`title`,`episode_title`,`thumbnail`,`type_id`,`short_video`,`add_time`,`play_time`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object ob2) {
                // The adapter passes untyped objects, and the cast routes them to the typed bind
                // below, so handing it anything but a HistoryVideo throws ClassCastException.
                bind(statement, (HistoryVideo) ob2);
            }

            protected void bind(SupportSQLiteStatement statement, HistoryVideo historyVideo) {
                // Each nullable field is checked on its own: null becomes SQL NULL, and any other
                // value is bound with bindString or bindLong at its column's position.
                if (historyVideo.videoId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, historyVideo.videoId);
                }
                if (historyVideo.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, historyVideo.title);
                }
                if (historyVideo.getEpisodeTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, historyVideo.getEpisodeTitle());
                }
                if (historyVideo.getThumbnail() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, historyVideo.getThumbnail());
                }
                if (historyVideo.typeId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, historyVideo.typeId);
                }
                if (historyVideo.getShortVideo() == null) {
                    statement.bindNull(6);
                } else {
                    // The Integer is widened to a long for binding, so a shortVideo of 1 is stored
                    // as 1L; the reads get it back with getInt and box it again.
                    statement.bindLong(6, historyVideo.getShortVideo().intValue());
                }
                if (historyVideo.getAddTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, historyVideo.getAddTime().longValue());
                }
                if (historyVideo.getPlayTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, historyVideo.getPlayTime().longValue());
                }
            }
        };
        this.__deletionAdapterOfHistoryVideo = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `history_video` WHERE `video_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object ob2) {
                bind(statement, (HistoryVideo) ob2);
            }

            // There is only parameter 1, so every row whose video_id equals this value is deleted.
            // A null videoId binds NULL, which `= ?` never matches, so nothing is deleted.
            protected void bind(SupportSQLiteStatement statement, HistoryVideo video) {
                if (video.videoId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, video.videoId);
                }
            }
        };
        this.__updateAdapterOfHistoryVideo = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // Parameters 1 to 8 carry the new values in the insert's column order, and
                // parameter 9 picks the row. Bind takes both 1 and 9 from the same videoId, so
                // this adapter cannot move a row to a new id.
                return "UPDATE OR ABORT `history_video` SET `video_id` = ?,`title` = ?,`episode_title` = ?,`thumbnail` = ?,`type_id` = ?,`short_video` = ?,`add_time` = ?,`play_time` = ? WHERE `video_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object ob2) {
                bind(statement, (HistoryVideo) ob2);
            }

            protected void bind(SupportSQLiteStatement statement, HistoryVideo video) {
                if (video.videoId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, video.videoId);
                }
                if (video.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, video.title);
                }
                if (video.getEpisodeTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, video.getEpisodeTitle());
                }
                if (video.getThumbnail() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, video.getThumbnail());
                }
                if (video.typeId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, video.typeId);
                }
                if (video.getShortVideo() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, video.getShortVideo().intValue());
                }
                if (video.getAddTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, video.getAddTime().longValue());
                }
                if (video.getPlayTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, video.getPlayTime().longValue());
                }
                // key for the WHERE clause
                if (video.videoId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, video.videoId);
                }
            }
        };
        // The SQL is fixed and has no parameters, so nothing needs binding between acquire() and
        // executeUpdateDelete().
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM history_video";
            }
        };
    }

    /**
     * The list of type converters is empty because every column is bound directly as a string or a
     * long.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Completes through the continuation with Unit. The true flag tells execute that the callable
     * does transactional write work, and the callable also opens its own transaction around the
     * insert.
     */
    @Override
    public Object insert(final HistoryVideo video, Continuation continuation) {
        // insert(video) runs before setTransactionSuccessful(). If insert throws, that is skipped
        // and the finally still reaches endTransaction().
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public Unit call() {
                HistoryVideoDaoImpl.this.__db.beginTransaction();
                try {
                    HistoryVideoDaoImpl.this.__insertionAdapterOfHistoryVideo.insert(video);
                    HistoryVideoDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    HistoryVideoDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Completes with the number of rows removed. A video whose id is not stored gives 0, so a
     * caller can tell whether anything was deleted.
     */
    @Override
    public Object delete(final HistoryVideo video, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public Integer call() {
                HistoryVideoDaoImpl.this.__db.beginTransaction();
                try {
                    // The int from handle is passed to the caller unchanged as the result.
                    int deleted = HistoryVideoDaoImpl.this.__deletionAdapterOfHistoryVideo.handle(video);
                    HistoryVideoDaoImpl.this.__db.setTransactionSuccessful();
                    return deleted;
                } finally {
                    HistoryVideoDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Empties the whole table in one transaction and completes with Unit; on an empty table the
     * delete removes nothing and still commits.
     */
    @Override
    public Object deleteAll(Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public Unit call() {
                // The statement is taken before beginTransaction(). The outer finally therefore
                // hands this same statement to release() whether beginTransaction(),
                // executeUpdateDelete() or endTransaction() throws or not.
                SupportSQLiteStatement _stmt = HistoryVideoDaoImpl.this.__preparedStmtOfDeleteAll.acquire();
                // This is assigned only on the success path. If anything throws, the exception
                // leaves call() before the return, so a result that was never set is never
                // returned.
                Unit result;
                try {
                    HistoryVideoDaoImpl.this.__db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        HistoryVideoDaoImpl.this.__db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        HistoryVideoDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    HistoryVideoDaoImpl.this.__preparedStmtOfDeleteAll.release(_stmt);
                }
                return result;
            }
        }, continuation);
    }

    /**
     * Returns every stored row with the newest add_time first; SQLite sorts NULL below all values,
     * so rows without an add_time come last. An empty table gives an empty list, not null.
     */
    @Override
    public Object loadAll(Continuation continuation) {
        // The query is taken from Room's pool on the calling thread with zero arguments. The
        // callable releases it after closing the cursor, so nothing may use it once the callable
        // has run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from history_video order by `add_time` desc", 0);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag marks this read as non-transactional, unlike the writes above.
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable() {
            @Override
            public List<HistoryVideo> call() {
                Cursor _cursor = DBUtil.query(HistoryVideoDaoImpl.this.__db, _statement, false, null);
                try {
                    // Indexes are looked up by name once, before the loop. getColumnIndexOrThrow
                    // throws if one of these columns is missing, so a schema mismatch fails here
                    // instead of reading the wrong column.
                    int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_title");
                    int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                    int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
                    int _cursorIndexOfShortVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "short_video");
                    int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
                    int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_time");
                    // The list is sized from the row count up front, and each moveToNext() adds
                    // one HistoryVideo. With 3 rows the loop runs 3 times and the list holds 3
                    // items in query order.
                    ArrayList _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        HistoryVideo _item = new HistoryVideo();
                        // Each column is checked with isNull before it is read, so a stored NULL
                        // comes back as a Java null instead of being passed to getString, getInt
                        // or getLong.
                        if (_cursor.isNull(_cursorIndexOfVideoId)) {
                            _item.videoId = null;
                        } else {
                            _item.videoId = _cursor.getString(_cursorIndexOfVideoId);
                        }
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _item.title = null;
                        } else {
                            _item.title = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setEpisodeTitle(_cursor.isNull(_cursorIndexOfEpisodeTitle) ? null : _cursor.getString(_cursorIndexOfEpisodeTitle));
                        _item.setThumbnail(_cursor.isNull(_cursorIndexOfThumbnail) ? null : _cursor.getString(_cursorIndexOfThumbnail));
                        if (_cursor.isNull(_cursorIndexOfTypeId)) {
                            _item.typeId = null;
                        } else {
                            _item.typeId = _cursor.getString(_cursorIndexOfTypeId);
                        }
                        _item.setShortVideo(_cursor.isNull(_cursorIndexOfShortVideo) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfShortVideo)));
                        _item.setAddTime(_cursor.isNull(_cursorIndexOfAddTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAddTime)));
                        _item.setPlayTime(_cursor.isNull(_cursorIndexOfPlayTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPlayTime)));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The finally closes the cursor and then releases the pooled query, so both
                    // are returned even when mapping a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Finds the most recent row for one video and episode title. With add_time desc and limit 1,
     * the newest match wins when several rows match, and the result is null when none do.
     */
    @Override
    public Object findByVideoAndType(String videoId, String episodeTitle, Continuation continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from history_video where video_id = ? and episode_title = ? order by `add_time` desc limit 1", 2);
        // The arguments are bound on the calling thread before execute. A null argument binds SQL
        // NULL, and `= NULL` is never true, so a null videoId or episodeTitle always gives a null
        // result.
        if (videoId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, videoId);
        }
        if (episodeTitle == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, episodeTitle);
        }
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable() {
            @Override
            public HistoryVideo call() {
                HistoryVideo historyVideo;
                Cursor _cursor = DBUtil.query(HistoryVideoDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_title");
                    int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                    int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
                    int _cursorIndexOfShortVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "short_video");
                    int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
                    int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_time");
                    // moveToFirst() is false on an empty result, which is how the null return is
                    // chosen; limit 1 means at most one row can arrive.
                    if (_cursor.moveToFirst()) {
                        HistoryVideo _item = new HistoryVideo();
                        if (_cursor.isNull(_cursorIndexOfVideoId)) {
                            _item.videoId = null;
                        } else {
                            _item.videoId = _cursor.getString(_cursorIndexOfVideoId);
                        }
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _item.title = null;
                        } else {
                            _item.title = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setEpisodeTitle(_cursor.isNull(_cursorIndexOfEpisodeTitle) ? null : _cursor.getString(_cursorIndexOfEpisodeTitle));
                        _item.setThumbnail(_cursor.isNull(_cursorIndexOfThumbnail) ? null : _cursor.getString(_cursorIndexOfThumbnail));
                        if (_cursor.isNull(_cursorIndexOfTypeId)) {
                            _item.typeId = null;
                        } else {
                            _item.typeId = _cursor.getString(_cursorIndexOfTypeId);
                        }
                        _item.setShortVideo(_cursor.isNull(_cursorIndexOfShortVideo) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfShortVideo)));
                        _item.setAddTime(_cursor.isNull(_cursorIndexOfAddTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAddTime)));
                        _item.setPlayTime(_cursor.isNull(_cursorIndexOfPlayTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPlayTime)));
                        historyVideo = _item;
                    } else {
                        historyVideo = null;
                    }
                    return historyVideo;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
