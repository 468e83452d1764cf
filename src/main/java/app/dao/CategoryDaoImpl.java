package app.dao;

import U.k_2;
import U.s_2;
import U.v_2;
import U.y_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.bratavio.plugin.playerplugin.logic.model.CategoryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each adapter's bind positions follow the column order of its own SQL string, so a column added
 * or moved there must be renumbered here.
 */
public final class CategoryDaoImpl implements CategoryDao {
    private final s_2 __db;

    private final k_2 __insertAdapter;

    private final U.j_2 __deleteAdapter;

    private final U.j_2 __updateAdapter;

    private final y_2 __deleteAllStatement;

    public CategoryDaoImpl(s_2 database) {
        this.__db = database;
        this.__insertAdapter = new k_2(database) {
            @Override
            protected String e() {
                // OR REPLACE: a row that conflicts on a unique or primary key is deleted and this
                // one written in its place, so insert does not fail on a duplicate key.
                return "INSERT OR REPLACE INTO `category` (`category_id`,`category_name`,`category_template`,`type_id`) VALUES (?,?,?,?)";
            }

            @Override
            protected void i(Y.k_2 statement, Object _object) {
                CategoryInfo value = (CategoryInfo) _object;
                bind(statement, value);
            }

            // Positions 1-4 follow the column list above: id, name, template, type_id. The text
            // fields go through l and template, read back as an int, through B; change the pairing
            // only together with the read side in findByType.
            protected void bind(Y.k_2 statement, CategoryInfo value) {
                if (value.id == null) {
                    statement.X(1);
                } else {
                    statement.l(1, value.id);
                }
                if (value.getName() == null) {
                    statement.X(2);
                } else {
                    statement.l(2, value.getName());
                }
                if (value.getTemplate() == null) {
                    statement.X(3);
                } else {
                    statement.B(3, value.getTemplate());
                }
                if (value.typeId == null) {
                    statement.X(4);
                } else {
                    statement.l(4, value.typeId);
                }
            }
        };
        this.__deleteAdapter = new U.j_2(database) {
            @Override
            protected String e() {
                // Both key columns must match. In SQL `= NULL` is never true, so an entity with a
                // null id or typeId deletes no row.
                return "DELETE FROM `category` WHERE `type_id` = ? AND `category_id` = ?";
            }

            @Override
            protected void i(Y.k_2 statement, Object _object) {
                CategoryInfo value = (CategoryInfo) _object;
                bind(statement, value);
            }

            protected void bind(Y.k_2 statement, CategoryInfo value) {
                if (value.typeId == null) {
                    statement.X(1);
                } else {
                    statement.l(1, value.typeId);
                }
                if (value.id == null) {
                    statement.X(2);
                } else {
                    statement.l(2, value.id);
                }
            }
        };
        this.__updateAdapter = new U.j_2(database) {
            @Override
            protected String e() {
                // OR ABORT: a constraint violation stops this statement and undoes its own
                // changes, leaving earlier statements in the same transaction in place.
                return "UPDATE OR ABORT `category` SET `category_id` = ?,`category_name` = ?,`category_template` = ?,`type_id` = ? WHERE `type_id` = ? AND `category_id` = ?";
            }

            @Override
            protected void i(Y.k_2 statement, Object _object) {
                CategoryInfo value = (CategoryInfo) _object;
                bind(statement, value);
            }

            // Positions 1-4 are the new values and 5-6 the WHERE key (type_id, then category_id).
            // Both come from the same entity, so the row is found by its current key and keeps it;
            // a null key field matches no row.
            protected void bind(Y.k_2 statement, CategoryInfo value) {
                if (value.id == null) {
                    statement.X(1);
                } else {
                    statement.l(1, value.id);
                }
                if (value.getName() == null) {
                    statement.X(2);
                } else {
                    statement.l(2, value.getName());
                }
                if (value.getTemplate() == null) {
                    statement.X(3);
                } else {
                    statement.B(3, value.getTemplate());
                }
                if (value.typeId == null) {
                    statement.X(4);
                } else {
                    statement.l(4, value.typeId);
                }
                if (value.typeId == null) {
                    statement.X(5);
                } else {
                    statement.l(5, value.typeId);
                }
                if (value.id == null) {
                    statement.X(6);
                } else {
                    statement.l(6, value.id);
                }
            }
        };
        this.__deleteAllStatement = new y_2(database) {
            @Override
            public String e() {
                // No WHERE clause: every category row is removed.
                String query = "DELETE FROM category";
                return query;
            }
        };
    }

    @Override
    public Object insert(final CategoryInfo categoryInfo, O3.d_2 $completion) {
        return U.f_2.b(__db, true, new Callable<L3.v_2>() {
            @Override
            public L3.v_2 call() throws Exception {
                // i sits in finally, so it runs even when j throws; B is reached only after j
                // returns normally.
                __db.e();
                try {
                    __insertAdapter.j(categoryInfo);
                    __db.B();
                    return L3.v_2.a;
                } finally {
                    __db.i();
                }
            }
        }, $completion);
    }

    @Override
    public Object findByType(final String type, O3.d_2 $completion) {
        // A null type takes the X path, and since `type_id = NULL` is never true in SQL, the
        // result is an empty list rather than the rows whose type_id is null.
        final String _sql = "select * from category where type_id = ?";
        final v_2 _statement = v_2.h(_sql, 1);
        int _argIndex = 1;
        if (type == null) {
            _statement.X(_argIndex);
        } else {
            _statement.l(_argIndex, type);
        }
        final CancellationSignal _cancellationSignal = W.b_2.a();
        return U.f_2.a(__db, false, _cancellationSignal, new Callable<List<CategoryInfo>>() {
            @Override
            public List<CategoryInfo> call() throws Exception {
                final Cursor _cursor = W.b_2.c(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = W.a_2.e(_cursor, "category_id");
                    final int _cursorIndexOfName = W.a_2.e(_cursor, "category_name");
                    final int _cursorIndexOfTemplate = W.a_2.e(_cursor, "category_template");
                    final int _cursorIndexOfTypeId = W.a_2.e(_cursor, "type_id");
                    // getCount only sets the starting capacity; an empty result gives an empty
                    // list, not null.
                    final List<CategoryInfo> _result = new ArrayList<CategoryInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final CategoryInfo _item;
                        _item = new CategoryInfo();
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _item.id = null;
                        } else {
                            _item.id = _cursor.getString(_cursorIndexOfId);
                        }
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _item.setName(null);
                        } else {
                            _item.setName(_cursor.getString(_cursorIndexOfName));
                        }
                        // Each column is tested for NULL first, so a NULL template stays null in
                        // the model instead of being read through getInt.
                        if (_cursor.isNull(_cursorIndexOfTemplate)) {
                            _item.setTemplate(null);
                        } else {
                            _item.setTemplate(_cursor.getInt(_cursorIndexOfTemplate));
                        }
                        if (_cursor.isNull(_cursorIndexOfTypeId)) {
                            _item.typeId = null;
                        } else {
                            _item.typeId = _cursor.getString(_cursorIndexOfTypeId);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs on success and on exception alike; the cursor is closed before F is
                    // called on the statement.
                    _cursor.close();
                    _statement.F();
                }
            }
        }, $completion);
    }

    /**
     * Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
     */
    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }
}
