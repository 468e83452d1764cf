package app.dao;

import L3.v_2;

import U.k_2;
import U.s_2;
import U.y_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Unlike the category and tag tables, favorite_video is matched on video_id only; type_id takes no
 * part in delete, update or findById.
 */
public final class FavoriteVideoDaoImpl implements FavoriteVideoDao {
    private final s_2 __db;

    private final k_2 __insertAdapter;

    private final U.j_2 __deleteAdapter;

    private final U.j_2 __updateAdapter;

    private final y_2 __deleteAllStatement;

    public FavoriteVideoDaoImpl(s_2 database) {
        this.__db = database;
        this.__insertAdapter = new k_2(database) {
            @Override
            protected String e() {
                // OR REPLACE: inserting a video that conflicts on a unique or primary key replaces
                // the stored row rather than failing, so re-adding a favorite overwrites its
                // fields, add_time included.
                return "INSERT OR REPLACE INTO `favorite_video` (`video_id`,`title`,`thumbnail`,`type_id`,`short_video`,`add_time`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void i(Y.k_2 statement, Object _object) {
                FavoriteVideo value = (FavoriteVideo) _object;
                bind(statement, value);
            }

            // Positions 1-6 follow the column list above. The text fields go through l, while
            // short_video and add_time go through B; keep this matched to the getInt and getLong
            // reads in loadAll and findById.
            protected void bind(Y.k_2 statement, FavoriteVideo value) {
                if (value.videoId == null) {
                    statement.X(1);
                } else {
                    statement.l(1, value.videoId);
                }
                if (value.title == null) {
                    statement.X(2);
                } else {
                    statement.l(2, value.title);
                }
                if (value.getThumbnail() == null) {
                    statement.X(3);
                } else {
                    statement.l(3, value.getThumbnail());
                }
                if (value.typeId == null) {
                    statement.X(4);
                } else {
                    statement.l(4, value.typeId);
                }
                if (value.getShortVideo() == null) {
                    statement.X(5);
                } else {
                    statement.B(5, value.getShortVideo());
                }
                if (value.getAddTime() == null) {
                    statement.X(6);
                } else {
                    statement.B(6, value.getAddTime());
                }
            }
        };
        this.__deleteAdapter = new U.j_2(database) {
            @Override
            protected String e() {
                // Only video_id is compared, so a favorite is removed whatever its typeId. A null
                // videoId matches nothing, because `= NULL` is never true in SQL.
                return "DELETE FROM `favorite_video` WHERE `video_id` = ?";
            }

            @Override
            protected void i(Y.k_2 statement, Object _object) {
                FavoriteVideo value = (FavoriteVideo) _object;
                bind(statement, value);
            }

            protected void bind(Y.k_2 statement, FavoriteVideo value) {
                if (value.videoId == null) {
                    statement.X(1);
                } else {
                    statement.l(1, value.videoId);
                }
            }
        };
        this.__updateAdapter = new U.j_2(database) {
            @Override
            protected String e() {
                // OR ABORT: a constraint violation ends this statement and undoes its own changes.
                // The WHERE key is video_id only.
                return "UPDATE OR ABORT `favorite_video` SET `video_id` = ?,`title` = ?,`thumbnail` = ?,`type_id` = ?,`short_video` = ?,`add_time` = ? WHERE `video_id` = ?";
            }

            @Override
            protected void i(Y.k_2 statement, Object _object) {
                FavoriteVideo value = (FavoriteVideo) _object;
                bind(statement, value);
            }

            // Positions 1-6 are the new values and position 7 is the WHERE video_id, taken from
            // the same entity, so the row is found by its current id and keeps it.
            protected void bind(Y.k_2 statement, FavoriteVideo value) {
                if (value.videoId == null) {
                    statement.X(1);
                } else {
                    statement.l(1, value.videoId);
                }
                if (value.title == null) {
                    statement.X(2);
                } else {
                    statement.l(2, value.title);
                }
                if (value.getThumbnail() == null) {
                    statement.X(3);
                } else {
                    statement.l(3, value.getThumbnail());
                }
                if (value.typeId == null) {
                    statement.X(4);
                } else {
                    statement.l(4, value.typeId);
                }
                if (value.getShortVideo() == null) {
                    statement.X(5);
                } else {
                    statement.B(5, value.getShortVideo());
                }
                if (value.getAddTime() == null) {
                    statement.X(6);
                } else {
                    statement.B(6, value.getAddTime());
                }
                if (value.videoId == null) {
                    statement.X(7);
                } else {
                    statement.l(7, value.videoId);
                }
            }
        };
        this.__deleteAllStatement = new y_2(database) {
            @Override
            public String e() {
                // No WHERE clause: every favorite is removed in one statement.
                String query = "DELETE FROM favorite_video";
                return query;
            }
        };
    }

    @Override
    public Object insert(final FavoriteVideo favoriteVideo, O3.d_2 $completion) {
        return U.f_2.b(__db, true, new Callable<v_2>() {
            @Override
            public v_2 call() throws Exception {
                // i is in finally, so it runs even if j throws; B runs only after j returns.
                __db.e();
                try {
                    __insertAdapter.j(favoriteVideo);
                    __db.B();
                    return v_2.a;
                } finally {
                    __db.i();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final FavoriteVideo favoriteVideo, O3.d_2 $completion) {
        // The Integer handed back is whatever j returns for this one entity, added to a starting
        // total of 0.
        return U.f_2.b(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.e();
                try {
                    int _total = 0;
                    _total += __deleteAdapter.j(favoriteVideo);
                    __db.B();
                    return _total;
                } finally {
                    __db.i();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(O3.d_2 $completion) {
        return U.f_2.b(__db, true, new Callable<v_2>() {
            @Override
            public v_2 call() throws Exception {
                // b is called before the outer try, and h runs in the outer finally, so the
                // statement obtained from b is passed to h even when e, o or B throws.
                final Y.k_2 _stmt = __deleteAllStatement.b();
                try {
                    // The inner finally calls i before the outer one calls h, so i always runs
                    // before the statement goes back through h.
                    __db.e();
                    try {
                        _stmt.o();
                        __db.B();
                        return v_2.a;
                    } finally {
                        __db.i();
                    }
                } finally {
                    __deleteAllStatement.h(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object loadAll(O3.d_2 $completion) {
        // Newest add_time first. SQLite sorts NULL below every value, so favorites with a null
        // add_time come last. The 0 passed to h matches the query having no ? placeholders.
        final String _sql = "select * from favorite_video order by `add_time` desc";
        final U.v_2 _statement = U.v_2.h(_sql, 0);
        final CancellationSignal _cancellationSignal = W.b_2.a();
        return U.f_2.a(__db, false, _cancellationSignal, new Callable<List<FavoriteVideo>>() {
            @Override
            public List<FavoriteVideo> call() throws Exception {
                final Cursor _cursor = W.b_2.c(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfVideoId = W.a_2.e(_cursor, "video_id");
                    final int _cursorIndexOfTitle = W.a_2.e(_cursor, "title");
                    final int _cursorIndexOfThumbnail = W.a_2.e(_cursor, "thumbnail");
                    final int _cursorIndexOfTypeId = W.a_2.e(_cursor, "type_id");
                    final int _cursorIndexOfShortVideo = W.a_2.e(_cursor, "short_video");
                    final int _cursorIndexOfAddTime = W.a_2.e(_cursor, "add_time");
                    // getCount only sets the starting capacity; an empty table gives an empty
                    // list.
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
                        // Each column is tested for NULL before reading, so a missing short_video
                        // or add_time stays null rather than being read as a number.
                        if (_cursor.isNull(_cursorIndexOfShortVideo)) {
                            _item.setShortVideo(null);
                        } else {
                            _item.setShortVideo(_cursor.getInt(_cursorIndexOfShortVideo));
                        }
                        if (_cursor.isNull(_cursorIndexOfAddTime)) {
                            _item.setAddTime(null);
                        } else {
                            // add_time is read with getLong, so values outside int range keep
                            // their full width.
                            _item.setAddTime(_cursor.getLong(_cursorIndexOfAddTime));
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs on success and on exception; the cursor is closed before F is called on
                    // the statement.
                    _cursor.close();
                    _statement.F();
                }
            }
        }, $completion);
    }

    @Override
    public Object findById(final String videoId, O3.d_2 $completion) {
        // A null videoId matches no row and the call returns null, because `video_id = NULL` is
        // never true in SQL.
        final String _sql = "select * from favorite_video where video_id = ?";
        final U.v_2 _statement = U.v_2.h(_sql, 1);
        int _argIndex = 1;
        if (videoId == null) {
            _statement.X(_argIndex);
        } else {
            _statement.l(_argIndex, videoId);
        }
        final CancellationSignal _cancellationSignal = W.b_2.a();
        return U.f_2.a(__db, false, _cancellationSignal, new Callable<FavoriteVideo>() {
            @Override
            public FavoriteVideo call() throws Exception {
                final Cursor _cursor = W.b_2.c(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfVideoId = W.a_2.e(_cursor, "video_id");
                    final int _cursorIndexOfTitle = W.a_2.e(_cursor, "title");
                    final int _cursorIndexOfThumbnail = W.a_2.e(_cursor, "thumbnail");
                    final int _cursorIndexOfTypeId = W.a_2.e(_cursor, "type_id");
                    final int _cursorIndexOfShortVideo = W.a_2.e(_cursor, "short_video");
                    final int _cursorIndexOfAddTime = W.a_2.e(_cursor, "add_time");
                    final FavoriteVideo _result;
                    // Only the first matching row is read and any further rows are ignored; when
                    // no row matches, the result is null rather than an empty object.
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
                    // Runs whether a row was found or not, and on exception; the cursor is closed
                    // before F.
                    _cursor.close();
                    _statement.F();
                }
            }
        }, $completion);
    }

    /**
     * Shared immutable empty list; adding to it throws UnsupportedOperationException.
     */
    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }
}
