package data;

import android.accounts.Account;

import work.system.DaoHelper;

/**
 * The selection builder under the names the provider and the Drive worker call; the clauses are
 * built by {@link DaoHelper}'s selection kind, so both paths select rows the same way.
 */
public final class SelectionBuilder {
    private final DaoHelper helper = new DaoHelper(19, null);

    public SelectionBuilder account(Account account) {
        helper.whereAccount(account);
        return this;
    }

    public SelectionBuilder ids(long... ids) {
        helper.whereIds(ids);
        return this;
    }

    public SelectionBuilder where(String selection, String... selectionArgs) {
        helper.addSelection(selection, selectionArgs);
        return this;
    }

    public SelectionBuilder add(String selection, String... selectionArgs) {
        return where(selection, selectionArgs);
    }

    public String getSelection() {
        return helper.toStringOrNull();
    }

    public String[] getSelectionArgs() {
        return helper.toArrayOrNull();
    }
}
