// Stand-in for LitePal's DataSupport (org.litepal.crud), written from its callers in this app: one table per model class
// (named after the class), columns from the model's non-static String/int/long/boolean fields, plus an "id" key.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {
    /** Row id; 0 while the object is not saved. */
    private long id;

    /** Inserts the object as a new row. */
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) values.putObject(field.getName(), field.get(this));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // A row whose id is already set is inserted again. LitePal's save updates it instead.
        id = open(getClass()).insert(getClass().getSimpleName(), null, values);
        return id > 0;
    }

    /** @param order "column", "column asc" or "column desc" */
    public static ClusterQuery order(String order) {
        // Only a single column with an optional asc or desc is accepted. LitePal passes any ORDER
        // BY text on.
        if (!order.matches("(?i)\\w+( (asc|desc))?")) throw new IllegalArgumentException("order: " + order);
        return new ClusterQuery(order);
    }

    static <T> List<T> find(Class<T> modelClass, String order) {
        List<T> rows = new ArrayList<>();
        List<Field> columns = columns(modelClass);
        try (Cursor cursor = open(modelClass).query(modelClass.getSimpleName(), null, null, null, null, null, order)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                ((DataSupport) row).id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                for (Field field : columns) {
                    int i = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    if (type == String.class) field.set(row, cursor.getString(i));
                    else if (type == int.class) field.setInt(row, cursor.getInt(i));
                    else if (type == long.class) field.setLong(row, cursor.getLong(i));
                    else field.setBoolean(row, cursor.getInt(i) != 0);
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /** The model's non-static String/int/long/boolean fields, its own and its superclasses' below DataSupport. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || (type != String.class && type != int.class && type != long.class && type != boolean.class)) continue;
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }

    /** The database, with the model's table created if it is missing. */
    private static SQLiteDatabase open(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass))
            sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
        SQLiteDatabase db = LitePal.getDatabase();
        db.execSQL(sql.append(')').toString());
        return db;
    }
}
