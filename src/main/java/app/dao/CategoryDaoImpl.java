/*
 * Persists CategoryInfo rows in the category table through a Room database and reads them back by
 * type_id. The constructor prepares four SQL forms against the RoomDatabase held in __db: an
 * insert-or-replace, a delete and an update keyed on the pair of type_id and category_id, and an
 * unconditioned delete of the whole table. insert runs its adapter inside an explicit transaction
 * on Room's coroutine path. findByType binds one argument into a pooled query and maps each cursor
 * row back into a new CategoryInfo. The suspending methods take a Continuation and return Object,
 * the shape a Kotlin suspend function has when seen from Java.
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

import com.bratavio.plugin.playerplugin.logic.model.CategoryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryDaoImpl implements CategoryDao {
    /**
     * Shared by every adapter and statement built in the constructor, and used directly for the
     * transaction calls in insert and the query in findByType.
     */
    private final RoomDatabase __db;

    /**
     * Runs the INSERT OR REPLACE built below: if the new row collides with a stored one on a
     * uniqueness constraint, the old row is removed and the new one written, so a duplicate key
     * replaces rather than fails.
     */
    private final EntityInsertionAdapter __insertAdapter;

    /**
     * Deletes rows matching the entity's type_id and category_id.
     */
    private final EntityDeletionOrUpdateAdapter __deleteAdapter;

    private final EntityDeletionOrUpdateAdapter __updateAdapter;

    /**
     * DELETE FROM category with no condition, held as a reusable statement.
     */
    private final SharedSQLiteStatement __deleteAllStatement;

    /**
     * Only builds SQL holders; each statement is compiled the first time it is acquired, so
     * constructing the DAO runs no SQL.
     */
    public CategoryDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `category` (`category_id`,`category_name`,`category_template`,`type_id`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object _object) {
                // The adapter base class calls this untyped overload; the cast hands each call to
                // the typed version below, and any argument that is not a CategoryInfo fails here
                // with ClassCastException.
                CategoryInfo value = (CategoryInfo) _object;
                bind(statement, value);
            }

            // Positions 1-4 follow the column list above: id, name, template, type_id. The text
            // fields go through bindString and template, read back as an int, through bindLong;
            // change the pairing only together with the read side in findByType.
            protected void bind(SupportSQLiteStatement statement, CategoryInfo value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getTemplate() == null) {
                    statement.bindNull(3);
                } else {
                    // getTemplate() is unboxed to int and widened to long here; the null check
                    // just above keeps that unboxing from throwing NullPointerException.
                    statement.bindLong(3, value.getTemplate());
                }
                if (value.typeId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.typeId);
                }
            }
        };
        this.__deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // Binding order is type_id then category_id to match this WHERE clause; a null in
                // either binds NULL, and a comparison with NULL is never true, so no row is
                // deleted.
                return "DELETE FROM `category` WHERE `type_id` = ? AND `category_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object _object) {
                CategoryInfo value = (CategoryInfo) _object;
                bind(statement, value);
            }

            protected void bind(SupportSQLiteStatement statement, CategoryInfo value) {
                if (value.typeId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.typeId);
                }
                if (value.id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.id);
                }
            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint violation stop the statement and undo its changes
                // instead of replacing rows. Positions 1-4 carry the new values and 5-6 locate the
                // row, both taken from the same object, so the row found is the one whose type_id
                // and category_id already equal the entity's, and those two columns are written
                // back with their own values.
                return "UPDATE OR ABORT `category` SET `category_id` = ?,`category_name` = ?,`category_template` = ?,`type_id` = ? WHERE `type_id` = ? AND `category_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object _object) {
                CategoryInfo value = (CategoryInfo) _object;
                bind(statement, value);
            }

            protected void bind(SupportSQLiteStatement statement, CategoryInfo value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getTemplate() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getTemplate());
                }
                if (value.typeId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.typeId);
                }
                // Positions 5 and 6 repeat typeId and id for the WHERE clause; for typeId "a" and
                // id "x" the update touches only the row with type_id 'a' and category_id 'x'.
                if (value.typeId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.typeId);
                }
                if (value.id == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.id);
                }
            }
        };
        this.__deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With no WHERE clause this empties the category table in one statement.
                String query = "DELETE FROM category";
                return query;
            }
        };
    }

    @Override
    public Object insert(final CategoryInfo categoryInfo, Continuation $completion) {
        // Passing true tells Room the block manages a transaction, so it is dispatched to Room's
        // transaction executor instead of the query executor.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // endTransaction sits in finally, so it runs even when insert throws;
                // setTransactionSuccessful is reached only after insert returns normally.
                __db.beginTransaction();
                try {
                    __insertAdapter.insert(categoryInfo);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object findByType(final String type, Continuation $completion) {
        // A null type takes the bindNull path, and since `type_id = NULL` is never true in SQL, the
        // result is an empty list rather than the rows whose type_id is null.
        final String _sql = "select * from category where type_id = ?";
        // The 1 is the count of ? placeholders. The query object comes from Room's shared pool,
        // which is why release must follow once the read ends.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        // Handed to Room so cancelling the calling coroutine can cancel the read; false marks the
        // block as running without an explicit transaction.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CategoryInfo>>() {
            @Override
            public List<CategoryInfo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are resolved by column name once, before the loop; if the table
                    // lacks one of these columns, getColumnIndexOrThrow throws before any row is
                    // mapped.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
                    final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "category_template");
                    final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
                    // Sized to the row count up front; when nothing matches, the loop body never
                    // runs and an empty list, not null, is returned.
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
                        // getInt has no null result, so testing isNull first is what lets a NULL
                        // template come back as null rather than as a number.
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
                    // Runs on success and on exception alike; the cursor is closed before release
                    // is called on the statement.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Empty because every column here is bound and read as a plain string or integer, so no type
     * converter is involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
