/*
 * Keeps favorite videos in the favorite_video table, where a single row is located for delete,
 * update and lookup by video_id alone. The constructor prepares four statements on the shared
 * RoomDatabase: an insert that replaces on conflict, a delete and an update that match video_id,
 * and a table-wide delete. Writes (insert, delete, deleteAll) each open an explicit transaction on
 * Room's coroutine path, while reads (loadAll, findById) use a pooled RoomSQLiteQuery with a
 * cancellation signal and map cursor columns by name into FavoriteVideo objects. These
 * coroutine-facing methods all take a Continuation and return Object, the Java-facing form of a
 * Kotlin suspend function.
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

import com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavoriteVideoDaoImpl implements FavoriteVideoDao {
    /**
     * Single database behind all four prepared statements and the transactions and queries below.
     */
    private final RoomDatabase __db;

    /**
     * Backs insert; because of OR REPLACE, saving a favorite that clashes with a stored row on a
     * unique constraint replaces that row, add_time included.
     */
    private final EntityInsertionAdapter __insertAdapter;

    /**
     * Backs delete; matches on video_id only.
     */
    private final EntityDeletionOrUpdateAdapter __deleteAdapter;

    private final EntityDeletionOrUpdateAdapter __updateAdapter;

    /**
     * Backs deleteAll; reused through acquire and release rather than compiled on each call.
     */
    private final SharedSQLiteStatement __deleteAllStatement;

    /**
     * Builds the statements without executing anything; Room compiles each SQL string the first
     * time it is acquired.
     */
    public FavoriteVideoDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `favorite_video` (`video_id`,`title`,`thumbnail`,`type_id`,`short_video`,`add_time`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object _object) {
                // Called by the adapter base class with an untyped object; the cast forwards to
                // the FavoriteVideo overload and throws ClassCastException on any other type.
                FavoriteVideo value = (FavoriteVideo) _object;
                bind(statement, value);
            }

            // Positions 1-6 follow the column list above. The text fields go through bindString,
            // while short_video and add_time go through bindLong; keep this matched to the getInt
            // and getLong reads in loadAll and findById.
            protected void bind(SupportSQLiteStatement statement, FavoriteVideo value) {
                if (value.videoId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.videoId);
                }
                if (value.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.title);
                }
                if (value.getThumbnail() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getThumbnail());
                }
                if (value.typeId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.typeId);
                }
                if (value.getShortVideo() == null) {
                    statement.bindNull(5);
                } else {
                    // getShortVideo() is unboxed to int and widened to long; the null branch above
                    // is what keeps the unboxing from throwing.
                    statement.bindLong(5, value.getShortVideo());
                }
                if (value.getAddTime() == null) {
                    statement.bindNull(6);
                } else {
                    // add_time is stored as a 64-bit integer, the same width getLong reads back,
                    // so any long value survives the round trip unchanged.
                    statement.bindLong(6, value.getAddTime());
                }
            }
        };
        this.__deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // Only video_id selects the row; if videoId is null the bind gives NULL, which
                // compares equal to nothing, so the delete removes no row and handle reports 0.
                return "DELETE FROM `favorite_video` WHERE `video_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object _object) {
                FavoriteVideo value = (FavoriteVideo) _object;
                bind(statement, value);
            }

            protected void bind(SupportSQLiteStatement statement, FavoriteVideo value) {
                if (value.videoId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.videoId);
                }
            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // Seven placeholders: six new column values followed by the video_id lookup. Both
                // come from the same object, so the row updated is the one whose video_id already
                // equals the entity's, and video_id is written back unchanged. OR ABORT cancels
                // this statement's changes if a constraint is violated.
                return "UPDATE OR ABORT `favorite_video` SET `video_id` = ?,`title` = ?,`thumbnail` = ?,`type_id` = ?,`short_video` = ?,`add_time` = ? WHERE `video_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object _object) {
                FavoriteVideo value = (FavoriteVideo) _object;
                bind(statement, value);
            }

            protected void bind(SupportSQLiteStatement statement, FavoriteVideo value) {
                if (value.videoId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.videoId);
                }
                if (value.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.title);
                }
                if (value.getThumbnail() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getThumbnail());
                }
                if (value.typeId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.typeId);
                }
                if (value.getShortVideo() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getShortVideo());
                }
                if (value.getAddTime() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getAddTime());
                }
                // Position 7 repeats videoId for the WHERE clause; for a favorite with videoId
                // "v1", only the row with video_id 'v1' is rewritten.
                if (value.videoId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.videoId);
                }
            }
        };
        this.__deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so running it removes every favorite.
                String query = "DELETE FROM favorite_video";
                return query;
            }
        };
    }

    @Override
    public Object insert(final FavoriteVideo favoriteVideo, Continuation $completion) {
        // The true argument routes the block to Room's transaction executor, as it opens and
        // closes a transaction itself.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // endTransaction is in finally, so it runs even if insert throws;
                // setTransactionSuccessful runs only after insert returns.
                __db.beginTransaction();
                try {
                    __insertAdapter.insert(favoriteVideo);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final FavoriteVideo favoriteVideo, Continuation $completion) {
        // The Integer handed back is whatever handle returns for this one entity, added to a
        // starting total of 0.
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    int _total = 0;
                    // handle binds the entity, runs the DELETE and returns the number of rows
                    // removed, so a result of 0 means no stored favorite had this video_id.
                    _total += __deleteAdapter.handle(favoriteVideo);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(Continuation $completion) {
        // Same transaction-executor routing as insert; the block returns Unit whether zero or many
        // rows were removed.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire is called before the outer try, and release runs in the outer finally, so
                // the statement obtained from acquire is passed to release even when
                // beginTransaction, executeUpdateDelete or setTransactionSuccessful throws.
                final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
                try {
                    // The inner finally calls endTransaction before the outer one calls release, so
                    // endTransaction always runs before the statement goes back through release.
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object loadAll(Continuation $completion) {
        // Newest add_time first. SQLite sorts NULL below every value, so favorites with a null
        // add_time come last. The 0 passed to acquire matches the query having no ? placeholders.
        final String _sql = "select * from favorite_video order by `add_time` desc";
        // The query object comes from Room's shared pool and must be released after reading so it
        // can be reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Lets cancelling the awaiting coroutine cancel the read; false runs it without an
        // explicit transaction.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FavoriteVideo>>() {
            @Override
            public List<FavoriteVideo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Resolved by name before any row is read; select * must include all six
                    // columns or getColumnIndexOrThrow throws.
                    final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                    final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
                    final int _cursorIndexOfShortVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "short_video");
                    final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
                    // Pre-sized to the row count; an empty table yields an empty list, not null.
                    final List<FavoriteVideo> _result = new ArrayList<FavoriteVideo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FavoriteVideo _item;
                        _item = new FavoriteVideo();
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
                        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                            _item.setThumbnail(null);
                        } else {
                            _item.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
                        }
                        if (_cursor.isNull(_cursorIndexOfTypeId)) {
                            _item.typeId = null;
                        } else {
                            _item.typeId = _cursor.getString(_cursorIndexOfTypeId);
                        }
                        if (_cursor.isNull(_cursorIndexOfShortVideo)) {
                            _item.setShortVideo(null);
                        } else {
                            // short_video comes back through getInt, matching the int it was bound
                            // from; the isNull test keeps a NULL as null, since getInt has no null
                            // result.
                            _item.setShortVideo(_cursor.getInt(_cursorIndexOfShortVideo));
                        }
                        if (_cursor.isNull(_cursorIndexOfAddTime)) {
                            _item.setAddTime(null);
                        } else {
                            // add_time is read with getLong, the full width it was bound with; for
                            // two favorites with add_time 200 and 100, the query has already
                            // placed 200 first.
                            _item.setAddTime(_cursor.getLong(_cursorIndexOfAddTime));
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs on success and on exception; the cursor is closed before release is
                    // called on the statement.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object findById(final String videoId, Continuation $completion) {
        final String _sql = "select * from favorite_video where video_id = ?";
        // One placeholder for video_id. A null videoId binds NULL, and `video_id = NULL` is never
        // true, so the lookup finds nothing and returns null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (videoId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, videoId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Typed to a single FavoriteVideo rather than a list; the Callable's result is null when
        // no row matches.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FavoriteVideo>() {
            @Override
            public FavoriteVideo call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                    final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
                    final int _cursorIndexOfShortVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "short_video");
                    final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
                    final FavoriteVideo _result;
                    // moveToFirst is false on an empty cursor, which sends control to the null
                    // branch; when it is true, only the first row is mapped and any further rows
                    // are left unread.
                    if(_cursor.moveToFirst()) {
                        _result = new FavoriteVideo();
                        if (_cursor.isNull(_cursorIndexOfVideoId)) {
                            _result.videoId = null;
                        } else {
                            _result.videoId = _cursor.getString(_cursorIndexOfVideoId);
                        }
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _result.title = null;
                        } else {
                            _result.title = _cursor.getString(_cursorIndexOfTitle);
                        }
                        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                            _result.setThumbnail(null);
                        } else {
                            _result.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
                        }
                        if (_cursor.isNull(_cursorIndexOfTypeId)) {
                            _result.typeId = null;
                        } else {
                            _result.typeId = _cursor.getString(_cursorIndexOfTypeId);
                        }
                        if (_cursor.isNull(_cursorIndexOfShortVideo)) {
                            _result.setShortVideo(null);
                        } else {
                            _result.setShortVideo(_cursor.getInt(_cursorIndexOfShortVideo));
                        }
                        if (_cursor.isNull(_cursorIndexOfAddTime)) {
                            _result.setAddTime(null);
                        } else {
                            _result.setAddTime(_cursor.getLong(_cursorIndexOfAddTime));
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closed and released on every path, including the null result and any
                    // exception while mapping.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns an empty list: all six columns are plain text or integer values, bound and read
     * without a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
