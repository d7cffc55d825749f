/*
 * Stand-in for LitePal, which no registry here serves: opens the app's SQLite database that
 * org.litepal.crud.DataSupport stores its rows in. Only the member the app calls is written.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePalApplication {

    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        if (database != null) database.close();
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }
}
