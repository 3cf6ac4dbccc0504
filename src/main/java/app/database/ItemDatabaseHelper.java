/*
 * Opens a version-1 SQLite database file named Item.db that holds one Item table of name and value
 * pairs, with name as the primary key.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ItemDatabaseHelper extends SQLiteOpenHelper {

    public ItemDatabaseHelper(Context context) {
        super(context, "Item.db", null,1);

    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL("CREATE TABLE Item (name PRIMARY KEY,value TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        // Any version increase drops the table first, so all stored rows are lost on upgrade.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Item");

        sqLiteDatabase.execSQL("CREATE TABLE Item (name PRIMARY KEY,value TEXT)");


    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The base implementation throws SQLiteException, so opening a file whose version is
        // higher than this helper's fails.
        super.onDowngrade(db, oldVersion, newVersion);
    }
}
