// Stand-in for the ORM library org.litepal, written from this app's calls; works on SQLiteDatabase.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the ORM library org.litepal (LitePal): a small store on SQLiteDatabase.
 * One table per model class, named after the class, with "id INTEGER PRIMARY KEY AUTOINCREMENT"
 * and one column per declared (non-static, non-transient) field: TEXT for a String, INTEGER for an
 * int or long. The table is created on first use.
 * Conditions come as LitePal takes them: first the where-clause with ? placeholders, then its
 * arguments, which are bound as SQL parameters.
 */
public class LitePal {

    /**
     * No litepal.xml is read; the library takes its database name, version and model list from it.
     */
    private static final String DB_NAME   = "litepal.db";
    private static final String ID_COLUMN = "id";

    private static Context        sContext;
    private static SQLiteDatabase sDatabase;
    /** Model classes whose table has been made. */
    private static final Set<Class<?>>               sTables        = new HashSet<>();
    private static final Map<Class<?>, List<Field>> sFields        = new HashMap<>();

    /** Keeps the application context; the database opens on first use. */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery().findFirst(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /**
     * Deletes the rows that match the conditions, or every row when there are none.
     * @return the number of rows deleted
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = table(modelClass);
        return db.delete(tableName(modelClass), clause(conditions), args(conditions));
    }

    /** Inserts each model as a new row, all in one transaction. */
    public static <T extends LitePalSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        // Tables and values are made before the transaction, so nothing waits on a lock while it
        // holds the database.
        SQLiteDatabase db = null;
        List<ContentValues> rows = new ArrayList<>();
        for (T model : collection) {
            // Unlike the library's saveAll, no generated id is written back into the models.
            db = table(model.getClass());
            rows.add(toValues(model));
        }
        db.beginTransaction();
        try {
            int i = 0;
            for (T model : collection) {
                db.insertOrThrow(tableName(model.getClass()), null, rows.get(i++));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Rows of the model's table; limit and orderBy may be null. */
    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        SQLiteDatabase db = table(modelClass);
        if (limit != null && orderBy == null) {
            orderBy = ID_COLUMN;
        }
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(tableName(modelClass), null, clause(conditions), args(conditions),
                                 null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String clause(String[] conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null
            || conditions[0].trim().length() == 0) {
            return null;
        }
        return conditions[0];
    }

    private static String[] args(String[] conditions) {
        if (clause(conditions) == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    private static synchronized SQLiteDatabase database() {
        if (sDatabase == null) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(context) was not called");
            }
            sDatabase = sContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return sDatabase;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The database, with the model's table made on first use. */
    private static synchronized SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = database();
        if (sTables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(modelClass))
                    .append("\" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass)) {
                sql.append(", \"").append(field.getName()).append("\" ").append(columnType(field.getType()));
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    /** The stored fields of a model: declared, non-static, non-transient, of a column type. */
    private static synchronized List<Field> fields(Class<?> modelClass) {
        List<Field> list = sFields.get(modelClass);
        if (list != null) {
            return list;
        }
        list = new ArrayList<>();
        // Only the class's own declared fields are read, not a superclass's, which the library
        // also maps. Only String, int and long fields become columns, where the library also
        // stores booleans, floats, doubles, dates and boxed numbers.
        for (Field field : modelClass.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                || columnType(field.getType()) == null) {
                continue;
            }
            field.setAccessible(true);
            list.add(field);
        }
        sFields.put(modelClass, list);
        return list;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == long.class) {
            return "INTEGER";
        }
        return null;
    }

    private static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        for (Field field : fields(model.getClass())) {
            Object value;
            try {
                value = field.get(model);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof String) {
                values.put(field.getName(), (String) value);
            } else {
                values.put(field.getName(), ((Number) value).longValue());
            }
        }
        return values;
    }

    private static <T> T fromCursor(Class<T> modelClass, Cursor cursor) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : fields(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == int.class) {
                    field.set(model, cursor.getInt(index));
                } else {
                    field.set(model, cursor.getLong(index));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("LitePal cannot build " + modelClass.getName(), e);
        }
    }
}
