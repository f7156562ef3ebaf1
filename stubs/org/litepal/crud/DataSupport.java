/*
 * Stand-in for LitePal's DataSupport: a small ORM over android.database.sqlite. One table per model
 * class (its simple name), a column per non-static field, "id" the primary key; values and
 * conditions go to SQLite as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    /**
     * The database name is fixed here; LitePal reads it, with the version and the mapped classes,
     * from litepal.xml.
     */
    private static final String DB_NAME = "litepal.db";
    private static SQLiteOpenHelper helper;
    private static Context helperContext;
    private static final Set<String> createdTables = new HashSet<>();
    /** The row id, for models that have no "id" field of their own. */
    private long baseObjId;

    /** Inserts this object (or updates its row when it already has an id); true on success. */
    public synchronized boolean save() {
        long id = getId(this);
        if (id > 0 && db(getClass()).update(table(getClass()), values(this, false), "id = ?",
                new String[]{String.valueOf(id)}) > 0) {
            return true;
        }
        long rowId = db(getClass()).insert(table(getClass()), null, values(this, false));
        if (rowId == -1) {
            return false;
        }
        setId(this, rowId);
        return true;
    }

    /** Writes this object's non-default field values to the row with this id; answers the rows changed. */
    public int update(long id) {
        ContentValues values = values(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return db(getClass()).update(table(getClass()), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(table(modelClass), selection(conditions), selectionArgs(conditions));
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    /** conditions: a WHERE clause with ? placeholders, then their values. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static <T> List<T> query(Class<T> modelClass, String selection, String[] args) {
        List<T> result = new ArrayList<>();
        List<Field> fields = fields(modelClass);
        try (Cursor c = db(modelClass).query(table(modelClass), null, selection, args, null, null, "id")) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                T item = constructor.newInstance();
                setId(item, c.getLong(c.getColumnIndexOrThrow("id")));
                for (Field f : fields) {
                    int index = c.getColumnIndex(f.getName());
                    if (index >= 0 && !c.isNull(index)) {
                        f.set(item, read(c, index, f.getType()));
                    }
                }
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        }
        return result;
    }

    static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] selectionArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The persisted fields: non-static, non-transient, of a supported type, except "id". */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()
                        && !"id".equals(f.getName()) && sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /**
     * Fields of any other type get no column and are neither saved nor read; LitePal also maps
     * Date and char fields.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static Object read(Cursor c, int index, Class<?> t) {
        if (t == String.class) {
            return c.getString(index);
        }
        if (t == int.class || t == Integer.class) {
            return c.getInt(index);
        }
        if (t == long.class || t == Long.class) {
            return c.getLong(index);
        }
        if (t == short.class || t == Short.class) {
            return c.getShort(index);
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getInt(index) != 0;
        }
        if (t == double.class || t == Double.class) {
            return c.getDouble(index);
        }
        return c.getFloat(index);
    }

    /** Field values as columns; skipDefaults leaves out nulls, zeros and false (as LitePal's update does). */
    private static ContentValues values(Object item, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(item.getClass())) {
                Object v = f.get(item);
                if (skipDefaults && (v == null || Boolean.FALSE.equals(v)
                        || (v instanceof Number && ((Number) v).doubleValue() == 0))) {
                    continue;
                }
                String name = f.getName();
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Number && !(v instanceof Double || v instanceof Float)) {
                    values.put(name, ((Number) v).longValue());
                } else if (v instanceof Number) {
                    values.put(name, ((Number) v).doubleValue());
                } else {
                    values.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    private static long getId(Object item) {
        try {
            Field f = idField(item.getClass());
            return f != null ? ((Number) f.get(item)).longValue() : ((DataSupport) item).baseObjId;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setId(Object item, long id) {
        ((DataSupport) item).baseObjId = id;
        try {
            Field f = idField(item.getClass());
            if (f != null && (f.getType() == long.class || f.getType() == Long.class)) {
                f.set(item, id);
            } else if (f != null) {
                f.set(item, (int) id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's database (opened for the current Application), with modelClass's table created. */
    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        // The Context comes from the current Application, looked up through ActivityThread;
        // LitePal takes its Context from LitePalApplication or its initialize call.
        Context app = currentApplication();
        if (helper == null || helperContext != app) {
            if (helper != null) {
                helper.close();
            }
            helperContext = app;
            createdTables.clear();
            // The version stays 1 and onUpgrade is empty, so a field added to a model after its
            // table exists gets no column: CREATE TABLE IF NOT EXISTS leaves the table as it is,
            // and query leaves that field at its default. LitePal alters its tables when the
            // version in litepal.xml rises.
            helper = new SQLiteOpenHelper(app, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(modelClass);
        if (createdTables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                    .append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(modelClass)) {
                sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app == null) {
                throw new IllegalStateException("no Application yet");
            }
            return (Context) app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot find the Application", e);
        }
    }
}
