package app.dao;

import L3.v_2;

import U.k_2;
import U.s_2;
import U.y_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.bratavio.plugin.playerplugin.logic.model.CustomTags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CustomTagsDaoImpl implements CustomTagsDao {
    private final s_2 __db;

    private final k_2 __insertAdapter;

    private final U.j_2 __deleteAdapter;

    private final U.j_2 __updateAdapter;

    private final y_2 __deleteAllStatement;

    public CustomTagsDaoImpl(final s_2 database) {
        this.__db = database;
        this.__insertAdapter = new k_2(database) {
            @Override
            protected String e() {
                // `index` is an SQL keyword, so it must stay in backticks here and in every query
                // below. OR REPLACE deletes a row that conflicts on a unique or primary key and
                // writes this one instead.
                return "INSERT OR REPLACE INTO `custom_tags` (`title`,`jump_address`,`type_id`,`index`) VALUES (?,?,?,?)";
            }

            @Override
            protected void i(Y.k_2 statement, Object _object) {
                CustomTags value = (CustomTags) _object;
                bind(statement, value);
            }

            // Positions 1-4 follow the column list: title, jump_address, type_id, index. The text
            // fields use l and the integer index uses B; keep this in step with the getInt read in
            // findByType.
            protected void bind(Y.k_2 statement, CustomTags value) {
                if (value.title == null) {
                    statement.X(1);
                } else {
                    statement.l(1, value.title);
                }
                if (value.getJumpAddress() == null) {
                    statement.X(2);
                } else {
                    statement.l(2, value.getJumpAddress());
                }
                if (value.typeId == null) {
                    statement.X(3);
                } else {
                    statement.l(3, value.typeId);
                }
                if (value.getIndex() == null) {
                    statement.X(4);
                } else {
                    statement.B(4, value.getIndex());
                }
            }
        };
        this.__deleteAdapter = new U.j_2(database) {
            @Override
            protected String e() {
                // A tag is identified by type_id together with title. Because `= NULL` is never
                // true in SQL, a tag with a null title or typeId deletes nothing.
                return "DELETE FROM `custom_tags` WHERE `type_id` = ? AND `title` = ?";
            }

            @Override
            protected void i(Y.k_2 statement, Object _object) {
                CustomTags value = (CustomTags) _object;
                bind(statement, value);
            }

            protected void bind(Y.k_2 statement, CustomTags value) {
                if (value.typeId == null) {
                    statement.X(1);
                } else {
                    statement.l(1, value.typeId);
                }
                if (value.title == null) {
                    statement.X(2);
                } else {
                    statement.l(2, value.title);
                }
            }
        };
        this.__updateAdapter = new U.j_2(database) {
            @Override
            protected String e() {
                // OR ABORT: a constraint violation stops this statement and undoes only its own
                // changes.
                return "UPDATE OR ABORT `custom_tags` SET `title` = ?,`jump_address` = ?,`type_id` = ?,`index` = ? WHERE `type_id` = ? AND `title` = ?";
            }

            @Override
            protected void i(Y.k_2 statement, Object _object) {
                CustomTags value = (CustomTags) _object;
                bind(statement, value);
            }

            // Positions 1-4 carry the new values, 5-6 the WHERE key (type_id, then title), taken
            // from the same entity, so the row is located by its current key and that key is
            // written back unchanged.
            protected void bind(Y.k_2 statement, CustomTags value) {
                if (value.title == null) {
                    statement.X(1);
                } else {
                    statement.l(1, value.title);
                }
                if (value.getJumpAddress() == null) {
                    statement.X(2);
                } else {
                    statement.l(2, value.getJumpAddress());
                }
                if (value.typeId == null) {
                    statement.X(3);
                } else {
                    statement.l(3, value.typeId);
                }
                if (value.getIndex() == null) {
                    statement.X(4);
                } else {
                    statement.B(4, value.getIndex());
                }
                if (value.typeId == null) {
                    statement.X(5);
                } else {
                    statement.l(5, value.typeId);
                }
                if (value.title == null) {
                    statement.X(6);
                } else {
                    statement.l(6, value.title);
                }
            }
        };
        this.__deleteAllStatement = new y_2(database) {
            @Override
            public String e() {
                // No WHERE clause: every row of custom_tags is removed.
                String query = "DELETE FROM custom_tags";
                return query;
            }
        };
    }

    @Override
    public Object insert(final CustomTags customTags, O3.d_2 $completion) {
        return U.f_2.b(__db, true, new Callable<v_2>() {
            @Override
            public v_2 call() throws Exception {
                // i is in finally so it runs whether or not j throws; B runs only after j
                // succeeds.
                __db.e();
                try {
                    __insertAdapter.j(customTags);
                    __db.B();
                    return v_2.a;
                } finally {
                    __db.i();
                }
            }
        }, $completion);
    }

    @Override
    public Object findByType(final String typeId, O3.d_2 $completion) {
        // In ascending order SQLite sorts NULL before any value, so tags with a null index come
        // first. A null typeId matches no rows, since `type_id = NULL` is never true.
        final String _sql = "select * from custom_tags where type_id = ? order by `index` asc";
        final U.v_2 _statement = U.v_2.h(_sql, 1);
        int _argIndex = 1;
        if (typeId == null) {
            _statement.X(_argIndex);
        } else {
            _statement.l(_argIndex, typeId);
        }
        final CancellationSignal _cancellationSignal = W.b_2.a();
        return U.f_2.a(__db, false, _cancellationSignal, new Callable<List<CustomTags>>() {
            @Override
            public List<CustomTags> call() throws Exception {
                final Cursor _cursor = W.b_2.c(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfTitle = W.a_2.e(_cursor, "title");
                    final int _cursorIndexOfJumpAddress = W.a_2.e(_cursor, "jump_address");
                    final int _cursorIndexOfTypeId = W.a_2.e(_cursor, "type_id");
                    final int _cursorIndexOfIndex = W.a_2.e(_cursor, "index");
                    // getCount only sets the initial capacity; no matching rows yields an empty
                    // list.
                    final List<CustomTags> _result = new ArrayList<CustomTags>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final CustomTags _item;
                        _item = new CustomTags();
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _item.title = null;
                        } else {
                            _item.title = _cursor.getString(_cursorIndexOfTitle);
                        }
                        if (_cursor.isNull(_cursorIndexOfJumpAddress)) {
                            _item.setJumpAddress(null);
                        } else {
                            _item.setJumpAddress(_cursor.getString(_cursorIndexOfJumpAddress));
                        }
                        if (_cursor.isNull(_cursorIndexOfTypeId)) {
                            _item.typeId = null;
                        } else {
                            _item.typeId = _cursor.getString(_cursorIndexOfTypeId);
                        }
                        // A NULL index stays null in the model instead of being read through
                        // getInt.
                        if (_cursor.isNull(_cursorIndexOfIndex)) {
                            _item.setIndex(null);
                        } else {
                            _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Reached on success or exception; the cursor is closed first, then F is
                    // called on the statement.
                    _cursor.close();
                    _statement.F();
                }
            }
        }, $completion);
    }

    /**
     * Shared immutable empty list; callers cannot add to it.
     */
    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }
}
