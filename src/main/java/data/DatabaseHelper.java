package data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The notes database: one table, "notes", with the columns the app reads and writes. Dates and the
 * alarm are epoch milliseconds (0 = none); dirty and deleted are the Drive sync flags.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "notes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notes ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "body TEXT, "
                + "color INTEGER NOT NULL DEFAULT 0, "
                + "alarm INTEGER NOT NULL DEFAULT 0, "
                + "date_created INTEGER NOT NULL DEFAULT 0, "
                + "date_modified INTEGER NOT NULL DEFAULT 0, "
                + "date_archived INTEGER NOT NULL DEFAULT 0, "
                + "date_trashed INTEGER NOT NULL DEFAULT 0, "
                + "account_name TEXT, "
                + "account_type TEXT, "
                + "drive_id TEXT, "
                + "drive_version INTEGER NOT NULL DEFAULT 0, "
                + "dirty INTEGER NOT NULL DEFAULT 0, "
                + "deleted INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
