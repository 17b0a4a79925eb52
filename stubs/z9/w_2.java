/** Stand-in for z9.w_2, an obfuscated library class of static helpers (R8-merged): each group says what it stands for. */
package z9;

import android.database.Cursor;

public class w_2 {
    /** Room's query helper: runs the query on the database. */
    public static Cursor A(n1.y_2 database, n1.b0_2 query) {
        return database.database().rawQuery(query.sql, query.args);
    }

    /** Play in-app update: a fresh snapshot of the update state (no update here). */
    public static store.Snapshot D(store.DataSource source) {
        return new store.Snapshot();
    }

    /** Play Billing: the log entry of a failed operation (reason, operation, result). */
    public static Object N(int reason, int operation, com.android.billingclient.api.BillingResult result) {
        return "reason=" + reason + " operation=" + operation + " responseCode=" + result.getResponseCode();
    }
}
