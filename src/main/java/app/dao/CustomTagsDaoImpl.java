/*
 * Saves CustomTags entries into the custom_tags table and lists those sharing a type_id in
 * ascending order of their index column. The constructor sets up, against the one RoomDatabase in
 * __db, an insert-or-replace statement, a delete and an update that locate a row by type_id plus
 * title, and a statement that clears the table. insert wraps its adapter call in a transaction run
 * through Room's coroutine support. findByType fills a pooled query with the type, walks the
 * cursor and builds one CustomTags per row. Both suspending methods take a Continuation and hand
 * back Object, as Kotlin suspend functions do when called from Java.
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

import com.bratavio.plugin.playerplugin.logic.model.CustomTags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CustomTagsDaoImpl implements CustomTagsDao {
    private final RoomDatabase __db;

    /**
     * Backs insert; REPLACE means a row clashing with a stored one on a unique constraint takes
     * its place instead of raising an error.
     */
    private final EntityInsertionAdapter __insertAdapter;

    private final EntityDeletionOrUpdateAdapter __deleteAdapter;

    private final EntityDeletionOrUpdateAdapter __updateAdapter;

    private final SharedSQLiteStatement __deleteAllStatement;

    /**
     * Nothing is executed here; Room compiles each SQL string lazily, when its statement is first
     * acquired.
     */
    public CustomTagsDaoImpl(final RoomDatabase database) {
        this.__db = database;
        this.__insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // The column name index is wrapped in backticks because it is also an SQL keyword;
                // the quotes make SQLite read it as a column name.
                return "INSERT OR REPLACE INTO `custom_tags` (`title`,`jump_address`,`type_id`,`index`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object _object) {
                // The base adapter calls this untyped overload; the cast routes to the CustomTags
                // version and throws ClassCastException for any other type.
                CustomTags value = (CustomTags) _object;
                bind(statement, value);
            }

            // Positions 1-4 follow the column list: title, jump_address, type_id, index. The text
            // fields use bindString and the integer index uses bindLong; keep this in step with the
            // getInt read in findByType.
            protected void bind(SupportSQLiteStatement statement, CustomTags value) {
                if (value.title == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.title);
                }
                if (value.getJumpAddress() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getJumpAddress());
                }
                if (value.typeId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.typeId);
                }
                if (value.getIndex() == null) {
                    statement.bindNull(4);
                } else {
                    // getIndex() is unboxed and widened to long; this line is reached only after
                    // the null test has passed, so the unboxing cannot throw.
                    statement.bindLong(4, value.getIndex());
                }
            }
        };
        this.__deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // A row is found by the pair type_id and title, bound in that order below; a null
                // in either becomes NULL, which equals nothing, so the delete removes no row.
                return "DELETE FROM `custom_tags` WHERE `type_id` = ? AND `title` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object _object) {
                CustomTags value = (CustomTags) _object;
                bind(statement, value);
            }

            protected void bind(SupportSQLiteStatement statement, CustomTags value) {
                if (value.typeId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.typeId);
                }
                if (value.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.title);
                }
            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // Six placeholders: the first four rewrite every column, the last two are the
                // lookup key. Both sets come from one object, so updating a tag with title "Home"
                // and type "t1" rewrites only the row already keyed (t1, Home), and OR ABORT
                // cancels the statement's changes on a constraint violation.
                return "UPDATE OR ABORT `custom_tags` SET `title` = ?,`jump_address` = ?,`type_id` = ?,`index` = ? WHERE `type_id` = ? AND `title` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object _object) {
                CustomTags value = (CustomTags) _object;
                bind(statement, value);
            }

            protected void bind(SupportSQLiteStatement statement, CustomTags value) {
                if (value.title == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.title);
                }
                if (value.getJumpAddress() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getJumpAddress());
                }
                if (value.typeId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.typeId);
                }
                if (value.getIndex() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getIndex());
                }
                // Positions 5 and 6 reuse typeId and title for the WHERE clause, so a tag cannot
                // be renamed through this update: the new title is also the value used to find the
                // row.
                if (value.typeId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.typeId);
                }
                if (value.title == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.title);
                }
            }
        };
        this.__deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Unconditional delete that clears every custom tag.
                String query = "DELETE FROM custom_tags";
                return query;
            }
        };
    }

    @Override
    public Object insert(final CustomTags customTags, Continuation $completion) {
        // true sends the block to Room's transaction executor, which fits because the block begins
        // and ends a transaction itself.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // endTransaction is in finally so it runs whether or not insert throws;
                // setTransactionSuccessful runs only after insert succeeds.
                __db.beginTransaction();
                try {
                    __insertAdapter.insert(customTags);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object findByType(final String typeId, Continuation $completion) {
        // Rows come back sorted by the index column, lowest first; in ascending order SQLite puts
        // NULL ahead of every value, so tags without an index lead the list. A null typeId binds
        // NULL, and `type_id = NULL` is never true, so the result is then empty.
        final String _sql = "select * from custom_tags where type_id = ? order by `index` asc";
        // One placeholder, hence the 1; the pooled query must be released once reading finishes so
        // it can be reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (typeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, typeId);
        }
        // Lets cancellation of the awaiting coroutine reach the read; the false flag means no
        // transaction is opened around it.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CustomTags>>() {
            @Override
            public List<CustomTags> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Looked up by name before iteration; select * must yield these four columns
                    // or getColumnIndexOrThrow throws and no list is built.
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfJumpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_address");
                    final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
                    final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
                    // Capacity comes from the row count; zero matches give back an empty list,
                    // never null.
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
                        // isNull guards the index column because getInt cannot express null; the
                        // check keeps a missing index as null.
                        if (_cursor.isNull(_cursorIndexOfIndex)) {
                            _item.setIndex(null);
                        } else {
                            _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Reached on success or exception; the cursor is closed first, then release is
                    // called on the statement.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * No converters are needed: titles, addresses and type ids are strings and the index is an
     * integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
