package app.dao;

import L3.v_2;

import U.k_2;
import U.s_2;
import U.y_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes to history_video. Every write runs its statement between e() and i(): i() always runs in
 * a finally, and B() is reached only when the statement returned without throwing.
 */
public final class HistoryVideoDaoImpl implements HistoryVideoDao {
    private final s_2 __db;
    private final k_2 __insertionAdapterOfHistoryVideo;
    private final y_2 __preparedStmtOfDeleteAll;
    private final U.j_2 __updateAdapterOfHistoryVideo;
    private final U.j_2 __deletionAdapterOfHistoryVideo;

    public HistoryVideoDaoImpl(s_2 database) {
        this.__db = database;
        // INSERT OR REPLACE: a new row that clashes on a unique column replaces the stored row
        // instead of failing, so re-inserting a video overwrites its old history entry.
        this.__insertionAdapterOfHistoryVideo = new k_2(database) {
            @Override
            protected String e() {
                return "INSERT OR REPLACE INTO `history_video` (`video_id`,`title`,`episode_title`,`thumbnail`,`type_id`,`short_video`,`add_time`,`play_time`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(Y.k_2 statement, Object ob2) {
                bind(statement, (HistoryVideo) ob2);
            }

            // Bind positions 1–8 must follow the column order in the INSERT string above.
            // Reordering either one without the other writes values into the wrong columns. A null
            // field takes the separate call at the same position, so the column stores NULL.
            protected void bind(Y.k_2 statement, HistoryVideo historyVideo) {
                if (historyVideo.videoId == null) {
                    statement.X(1);
                } else {
                    statement.l(1, historyVideo.videoId);
                }
                if (historyVideo.title == null) {
                    statement.X(2);
                } else {
                    statement.l(2, historyVideo.title);
                }
                if (historyVideo.getEpisodeTitle() == null) {
                    statement.X(3);
                } else {
                    statement.l(3, historyVideo.getEpisodeTitle());
                }
                if (historyVideo.getThumbnail() == null) {
                    statement.X(4);
                } else {
                    statement.l(4, historyVideo.getThumbnail());
                }
                if (historyVideo.typeId == null) {
                    statement.X(5);
                } else {
                    statement.l(5, historyVideo.typeId);
                }
                if (historyVideo.getShortVideo() == null) {
                    statement.X(6);
                } else {
                    statement.B(6, historyVideo.getShortVideo().intValue());
                }
                if (historyVideo.getAddTime() == null) {
                    statement.X(7);
                } else {
                    statement.B(7, historyVideo.getAddTime().longValue());
                }
                if (historyVideo.getPlayTime() == null) {
                    statement.X(8);
                } else {
                    statement.B(8, historyVideo.getPlayTime().longValue());
                }
            }
        };
        // Rows are matched on video_id alone. In SQL, `= NULL` is never true, so a video whose
        // videoId is null deletes nothing.
        this.__deletionAdapterOfHistoryVideo = new U.j_2(database) {
            @Override
            protected String e() {
                return "DELETE FROM `history_video` WHERE `video_id` = ?";
            }

            @Override
            protected void i(Y.k_2 statement, Object ob2) {
                bind(statement, (HistoryVideo) ob2);
            }

            protected void bind(Y.k_2 statement, HistoryVideo video) {
                if (video.videoId == null) {
                    statement.X(1);
                } else {
                    statement.l(1, video.videoId);
                }
            }
        };
        this.__updateAdapterOfHistoryVideo = new U.j_2(database) {
            @Override
            protected String e() {
                // UPDATE OR ABORT: a constraint violation fails the statement and leaves the row
                // untouched.
                return "UPDATE OR ABORT `history_video` SET `video_id` = ?,`title` = ?,`episode_title` = ?,`thumbnail` = ?,`type_id` = ?,`short_video` = ?,`add_time` = ?,`play_time` = ? WHERE `video_id` = ?";
            }

            @Override
            protected void i(Y.k_2 statement, Object ob2) {
                bind(statement, (HistoryVideo) ob2);
            }

            // Positions 1–8 follow the SET list and position 9 feeds the WHERE. Both come from the
            // same videoId, so video_id is rewritten with its current value and can never be
            // changed through this statement.
            protected void bind(Y.k_2 statement, HistoryVideo video) {
                if (video.videoId == null) {
                    statement.X(1);
                } else {
                    statement.l(1, video.videoId);
                }
                if (video.title == null) {
                    statement.X(2);
                } else {
                    statement.l(2, video.title);
                }
                if (video.getEpisodeTitle() == null) {
                    statement.X(3);
                } else {
                    statement.l(3, video.getEpisodeTitle());
                }
                if (video.getThumbnail() == null) {
                    statement.X(4);
                } else {
                    statement.l(4, video.getThumbnail());
                }
                if (video.typeId == null) {
                    statement.X(5);
                } else {
                    statement.l(5, video.typeId);
                }
                if (video.getShortVideo() == null) {
                    statement.X(6);
                } else {
                    statement.B(6, video.getShortVideo().intValue());
                }
                if (video.getAddTime() == null) {
                    statement.X(7);
                } else {
                    statement.B(7, video.getAddTime().longValue());
                }
                if (video.getPlayTime() == null) {
                    statement.X(8);
                } else {
                    statement.B(8, video.getPlayTime().longValue());
                }
                // key for the WHERE clause
                if (video.videoId == null) {
                    statement.X(9);
                } else {
                    statement.l(9, video.videoId);
                }
            }
        };
        // No WHERE clause, so every history row is removed.
        this.__preparedStmtOfDeleteAll = new y_2(database) {
            @Override
            public String e() {
                return "DELETE FROM history_video";
            }
        };
    }

    /**
     * Empty because every column maps to a String, Integer or Long field.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final HistoryVideo video, O3.d_2 continuation) {
        // j(video) runs before B(). If j throws, B() is skipped and the finally still reaches i().
        return U.f_2.b(this.__db, true, new Callable() {
            @Override
            public v_2 call() {
                HistoryVideoDaoImpl.this.__db.e();
                try {
                    HistoryVideoDaoImpl.this.__insertionAdapterOfHistoryVideo.j(video);
                    HistoryVideoDaoImpl.this.__db.B();
                    return v_2.a;
                } finally {
                    HistoryVideoDaoImpl.this.__db.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final HistoryVideo video, O3.d_2 continuation) {
        return U.f_2.b(this.__db, true, new Callable() {
            @Override
            public Integer call() {
                HistoryVideoDaoImpl.this.__db.e();
                try {
                    // The int from j is passed to the caller unchanged as the result.
                    int deleted = HistoryVideoDaoImpl.this.__deletionAdapterOfHistoryVideo.j(video);
                    HistoryVideoDaoImpl.this.__db.B();
                    return deleted;
                } finally {
                    HistoryVideoDaoImpl.this.__db.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(O3.d_2 continuation) {
        return U.f_2.b(this.__db, true, new Callable() {
            @Override
            public v_2 call() {
                // The statement is taken before e(). The outer finally therefore hands this same
                // statement to h() whether e(), o() or i() throws or not.
                Y.k_2 _stmt = HistoryVideoDaoImpl.this.__preparedStmtOfDeleteAll.b();
                v_2 result;
                try {
                    HistoryVideoDaoImpl.this.__db.e();
                    try {
                        _stmt.o();
                        HistoryVideoDaoImpl.this.__db.B();
                        result = v_2.a;
                    } finally {
                        HistoryVideoDaoImpl.this.__db.i();
                    }
                } finally {
                    HistoryVideoDaoImpl.this.__preparedStmtOfDeleteAll.h(_stmt);
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public Object loadAll(O3.d_2 continuation) {
        // Newest add_time first. SQLite sorts NULL below every value, so rows with no add_time
        // come last in this DESC order.
        final U.v_2 _statement = U.v_2.h("select * from history_video order by `add_time` desc", 0);
        CancellationSignal _cancellationSignal = W.b_2.a();
        return U.f_2.a(this.__db, false, _cancellationSignal, new Callable() {
            @Override
            public List<HistoryVideo> call() {
                Cursor _cursor = W.b_2.c(HistoryVideoDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfVideoId = W.a_2.e(_cursor, "video_id");
                    int _cursorIndexOfTitle = W.a_2.e(_cursor, "title");
                    int _cursorIndexOfEpisodeTitle = W.a_2.e(_cursor, "episode_title");
                    int _cursorIndexOfThumbnail = W.a_2.e(_cursor, "thumbnail");
                    int _cursorIndexOfTypeId = W.a_2.e(_cursor, "type_id");
                    int _cursorIndexOfShortVideo = W.a_2.e(_cursor, "short_video");
                    int _cursorIndexOfAddTime = W.a_2.e(_cursor, "add_time");
                    int _cursorIndexOfPlayTime = W.a_2.e(_cursor, "play_time");
                    // getCount() only sizes the list up front; rows are still added one by one as
                    // the cursor moves.
                    ArrayList _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        HistoryVideo _item = new HistoryVideo();
                        // Each nullable column is checked with isNull first. A stored NULL then
                        // stays null in the entity instead of turning into a string or number read
                        // from an empty column.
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
                    _cursor.close();
                    _statement.F();
                }
            }
        }, continuation);
    }

    /**
     * The second argument is compared with episode_title; type_id plays no part. Since `= NULL`
     * never matches, a null videoId or episodeTitle always yields null, even for rows whose
     * episode_title is NULL.
     */
    @Override
    public Object findByVideoAndType(String videoId, String episodeTitle, O3.d_2 continuation) {
        // Several rows can match. limit 1 keeps the one with the largest add_time, with NULL
        // add_time ranked last.
        final U.v_2 _statement = U.v_2.h("select * from history_video where video_id = ? and episode_title = ? order by `add_time` desc limit 1", 2);
        if (videoId == null) {
            _statement.X(1);
        } else {
            _statement.l(1, videoId);
        }
        if (episodeTitle == null) {
            _statement.X(2);
        } else {
            _statement.l(2, episodeTitle);
        }
        CancellationSignal _cancellationSignal = W.b_2.a();
        return U.f_2.a(this.__db, false, _cancellationSignal, new Callable() {
            @Override
            public HistoryVideo call() {
                HistoryVideo historyVideo;
                Cursor _cursor = W.b_2.c(HistoryVideoDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfVideoId = W.a_2.e(_cursor, "video_id");
                    int _cursorIndexOfTitle = W.a_2.e(_cursor, "title");
                    int _cursorIndexOfEpisodeTitle = W.a_2.e(_cursor, "episode_title");
                    int _cursorIndexOfThumbnail = W.a_2.e(_cursor, "thumbnail");
                    int _cursorIndexOfTypeId = W.a_2.e(_cursor, "type_id");
                    int _cursorIndexOfShortVideo = W.a_2.e(_cursor, "short_video");
                    int _cursorIndexOfAddTime = W.a_2.e(_cursor, "add_time");
                    int _cursorIndexOfPlayTime = W.a_2.e(_cursor, "play_time");
                    // An empty result gives null rather than an empty entity.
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
                    _statement.F();
                }
            }
        }, continuation);
    }
}
