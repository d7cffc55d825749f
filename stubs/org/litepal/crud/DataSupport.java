/*
 * Stand-in for LitePal's DataSupport, which no registry here serves: the base class of the app's
 * models. Each model class is a table named after it, with a column per instance field; rows are
 * stored in the database that LitePalApplication.initialize opened, values always as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DataSupport {

    /** Gives the rows of the model's table in the order they were saved. */
    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        List<T> rows = new ArrayList<>();
        Cursor cursor = table(modelClass).query(
                modelClass.getSimpleName(), null, null, null, null, null, "id");
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                for (Field field : fields(modelClass)) {
                    int column = cursor.getColumnIndexOrThrow(field.getName());
                    if (cursor.isNull(column)) continue;
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(row, cursor.getString(column));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(row, cursor.getInt(column) != 0);
                    } else if (type == long.class || type == Long.class) {
                        field.set(row, cursor.getLong(column));
                    } else {
                        field.set(row, cursor.getInt(column));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * Deletes the rows that match conditions[0], whose '?' take the rest of the conditions; an
     * empty or missing clause deletes every row.
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length == 0 || conditions[0].isEmpty() ? null : conditions[0];
        String[] args = conditions.length > 1
                ? java.util.Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return table(modelClass).delete(modelClass.getSimpleName(), where, args);
    }

    /** Saves every model in one transaction, after the rows already there. */
    public static synchronized <T extends DataSupport> void saveAll(Collection<T> models) {
        if (models.isEmpty()) return;
        Class<?> modelClass = models.iterator().next().getClass();
        SQLiteDatabase database = table(modelClass);
        database.beginTransaction();
        try {
            for (T model : models) {
                ContentValues values = new ContentValues();
                for (Field field : fields(modelClass)) {
                    Object value = field.get(model);
                    if (value instanceof Boolean) {
                        values.put(field.getName(), (Boolean) value);
                    } else if (value instanceof Number) {
                        // Float and double values lose their fraction here, unlike LitePal, which
                        // stores such fields as real numbers.
                        values.put(field.getName(), ((Number) value).longValue());
                    } else {
                        values.put(field.getName(), value == null ? null : value.toString());
                    }
                }
                // The new row's id is never written back to the model, unlike LitePal, whose save
                // gives each model the id of its row.
                database.insertOrThrow(modelClass.getSimpleName(), null, values);
            }
            database.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            database.endTransaction();
        }
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** Creates the model's table when it is not there yet. */
    private static SQLiteDatabase table(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            sql.append(", ").append(field.getName())
                    .append(field.getType() == String.class ? " TEXT" : " INTEGER");
        }
        SQLiteDatabase database = LitePalApplication.getDatabase();
        database.execSQL(sql.append(')').toString());
        return database;
    }
}
