/*
 * Background job that reads the current account's notes from the content provider, orders them by
 * the user's sort preference and publishes them as one data item for wearables. onHandleIntent
 * connects a GoogleApiClient with the Wearable API, calls uploadNotes when the connection result
 * allows it, and then calls d on the client. uploadNotes builds the query, copies each row into a
 * DataMap and sends the list.
 */
package com.talnodex.notepad.sync;

import android.accounts.Account;
import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.talnodex.notepad.AccountHelper;
import com.talnodex.notepad.CursorUtils;
import com.talnodex.notepad.NoteContract;
import com.talnodex.notepad.SelectionBuilder;

import java.util.ArrayList;

public class WearableService extends IntentService {

    /**
     * Starts the service with a plain intent; onHandleIntent does not read it.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, WearableService.class));
    }

    public WearableService() {
        super(WearableService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GoogleApiClient.Builder googleApiClientBuilder = new GoogleApiClient.Builder(this).addApi(Wearable.API);
        GoogleApiClient googleApiClient = googleApiClientBuilder.build();

        // blockingConnect waits until the connection attempt ends, which is acceptable here
        // because onHandleIntent runs on the IntentService worker thread, not the main thread.
        ConnectionResult connectionResult = googleApiClient.blockingConnect();
        if (connectionResult.b()) {
            uploadNotes(googleApiClient);
        }

        googleApiClient.d();
    }

    private void uploadNotes(GoogleApiClient googleApiClient) {
        // Each column read below is copied into the DataMap key of the same name.
        String[] projection = new String[]{
                "body",
                "color",
                "alarm",
                "archived",
                "trashed",
        };

        SelectionBuilder selectionBuilder = new SelectionBuilder();
        Account account = AccountHelper.getAccount(this);
        // Without an account, only notes whose account name and account type are both NULL are
        // sent.
        if (account != null) {
            selectionBuilder.where("account_name = ? AND account_type = ?", account.name, account.type);
        } else {
            selectionBuilder.where("account_name IS NULL AND account_type IS NULL");
        }

        ContentResolver contentResolver = getContentResolver();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Missing or unrecognized preference values fall through to the last branch, which orders
        // notes newest modified first.
        String sortString = sharedPreferences.getString("pref_sort_by", "date_modified");
        Cursor cursor;
        if ("date_created".equals(sortString)) {
            sortString = "date_created DESC";
            cursor = contentResolver.query(NoteContract.CONTENT_URI, projection, selectionBuilder.getSelection(), selectionBuilder.getSelectionArgs(), sortString);
        } else if ("color".equals(sortString)) {
            // Rows come back newest modified first, and CursorUtils.sortByColumn then reorders the
            // cursor by its color column.
            cursor = CursorUtils.sortByColumn(contentResolver.query(NoteContract.CONTENT_URI, projection, selectionBuilder.getSelection(), selectionBuilder.getSelectionArgs(), "date_modified DESC"),
                    "color");
        } else {
            sortString = "date_modified DESC";
            cursor = contentResolver.query(NoteContract.CONTENT_URI, projection, selectionBuilder.getSelection(), selectionBuilder.getSelectionArgs(), sortString);
        }

        // With a null cursor nothing is sent.
        if (cursor != null) {
            PutDataMapRequest putDataMapRequest = PutDataMapRequest.a("/notepad");

            ArrayList<DataMap> notesDataMaps = new ArrayList<>();
            while (cursor.moveToNext()) {
                DataMap dataMap = new DataMap();
                dataMap.putString("body", cursor.getString(cursor.getColumnIndex("body")));
                dataMap.putInt("color", cursor.getInt(cursor.getColumnIndex("color")));
                dataMap.putLong("alarm", cursor.getLong(cursor.getColumnIndex("alarm")));
                // Stored integers become booleans: 0 gives false, and any other value, such as 1,
                // gives true.
                dataMap.putBoolean("archived", cursor.getInt(cursor.getColumnIndex("archived")) != 0);
                dataMap.putBoolean("trashed", cursor.getInt(cursor.getColumnIndex("trashed")) != 0);
                notesDataMaps.add(dataMap);
            }
            cursor.close();

            // The whole list goes into one item under "notes"; when no rows match, it is an empty
            // list.
            putDataMapRequest.getDataMap().putDataMapArrayList("notes", notesDataMaps);

            PutDataRequest putDataRequest = putDataMapRequest.asPutDataRequest();
            putDataRequest.g();

            Wearable.DataApi.putDataItem(googleApiClient, putDataRequest).a();
        }
    }
}
