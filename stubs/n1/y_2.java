/** Stand-in for n1.y_2, an obfuscated library class (Room's database): the transaction calls DaoHelper makes, over an SQLite database. */
package n1;

import android.database.sqlite.SQLiteDatabase;

public abstract class y_2 {
    public abstract SQLiteDatabase database();

    /** Asserts no suspending transaction is open; there are none here. */
    public void b() {
    }

    public void c() {
        database().beginTransaction();
    }

    public void o() {
        database().setTransactionSuccessful();
    }

    public void k() {
        database().endTransaction();
    }
}
