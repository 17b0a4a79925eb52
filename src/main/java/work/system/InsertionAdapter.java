/*
 * Each entity passed to u is cast to Preference, so any other type throws ClassCastException. Its
 * key and longValue are bound to one INSERT OR REPLACE, so a row that clashes on a unique column
 * is replaced rather than raising an error.
 */
package work.system;

import androidx.work.impl.WorkDatabase;

/**
 * Inserts or replaces Preference rows.
 */
public final class InsertionAdapter extends n1.f_2 {
    public final DaoHelper owner;

    public InsertionAdapter(DaoHelper owner, WorkDatabase database, int kind) {
        super(database);
        this.owner = owner;
    }

    @Override
    public void u(Object entity) {
        Preference preference = (Preference) entity;
        database.database().execSQL("INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)",
                new Object[]{preference.key, preference.longValue});
    }
}
