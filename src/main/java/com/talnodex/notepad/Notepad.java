/*
 * Hosts the note list fragments in a navigation drawer, replacing the container each time a drawer
 * entry is picked. It also makes sure an account is chosen and keeps a Plus client connected for
 * that account. The account is read from AccountPrefs. Profile name, photo and cover URLs are
 * cached in the AccountPrefs preferences file, shown by loadProfile and refreshed by a(Bundle)
 * after connecting. Request code 1 marks the account chooser and request code 2 marks error
 * resolution. The three saved flags keep the chooser and error dialogs from being shown again
 * across restarts, and search intents are forwarded to every fragment that handles
 * NotesListActions.
 */
package com.talnodex.notepad;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.a;
import com.talnodex.notepad.account.AccountPrefs;
import com.talnodex.notepad.appwidget.NotepadAppWidgetProvider;
import com.talnodex.notepad.widget.NavigationDrawer;

import java.util.List;

/**
 * Main activity for Notepad app.
 */
public class Notepad extends ToolbarActivity
        implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        com.google.android.gms.common.api.p,
        com.google.android.gms.common.api.r,
        DrawerStateListener ,
        NotesListActions
     {

    DrawerLayout drawerLayout;
    NavigationDrawer navigationDrawer;
    FrameLayout coverView;
    private TextView accountNameView;
    private TextView displayNameView;
    private NetworkImageView profilePhoto;
    private NetworkImageView coverPhoto;


    private com.google.android.gms.common.api.n plusClient;
    private ListView drawerList;
    private DrawerToggle drawerToggle;
    private DrawerAdapter drawerAdapter;
    /**
     * Set while the chooser started with request code 1 is open. It stops onStart from opening a
     * second chooser, for example after a rotation.
     */
    private boolean choosingAccount;
    /**
     * Set while an error dialog or resolution with request code 2 is pending, so neither
     * chooseAccount nor a(ConnectionResult) opens another one.
     */
    private boolean resolvingError;
    /**
     * Set once an error has been dealt with or judged unresolvable. Further error dialogs stay off
     * until a new account is chosen, which clears it.
     */
    private boolean resolvedError;

     @Override
     protected void setContentLayout() {
         setContentView(R.layout.activity_notepad);

     }

     @Override
    public void a(int cause) {
    }

    @Override
    public void applySearchQuery(String query) {
        // Forwards the query to every attached fragment implementing NotesListActions, so
        // whichever list is shown filters itself.
        List<Fragment> fragments = f().c();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof NotesListActions) {
                    ((NotesListActions) fragment).applySearchQuery(query);
                }
            }
        }
    }

    private void chooseAccount(Account account) {
        // The intent is built with the current account, a one-entry type list of com.google and a
        // flag that is true only when an account already exists.
        Intent intent = a.a(account, null, new String[]{"com.google"}, account != null, null, null, null, null);
        // The chooser starts only when this code equals ConnectionResult.SUCCESS. Otherwise an
        // error dialog tagged with request code 2 is shown, at most once while neither error flag
        // is set.
        int code = com.google.android.gms.common.b.a().a(this);
        if (code == ConnectionResult.SUCCESS) {
            startActivityForResult(intent, 1);
            choosingAccount = true;
        } else if (!resolvedError && !resolvingError) {
            ErrorDialogFragment.newInstance(code, 2).
                    a(f(), null);
            resolvingError = true;
        }
    }

     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);

         if (requestCode == 1) {

             choosingAccount = false;

             // The old account is read before any change, so choosing the account already set does
             // nothing beyond clearing choosingAccount.
             Account oldAccount = AccountPrefs.getAccount(this);

             if (resultCode == RESULT_OK) {
                 String newAccountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                 String newAccountType = data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE);
                 Account newAccount = new Account(newAccountName, newAccountType);

                 if (!newAccount.equals(oldAccount)) {
                     resolvingError = false;
                     resolvedError = false;

                     AccountPrefs.setAccount(this, newAccount);
                     NotepadAppWidgetProvider.updateAppWidgets(this);

                     // Assign the notes without an account to the new account
                     ContentResolver cr = getContentResolver();
                     ContentValues values = new ContentValues();
                     values.put("account_name", newAccount.name);
                     values.put("account_type", newAccount.type);
                     // Only rows whose name and type are both NULL change, so notes already tied
                     // to another account keep it. The no-account list in the fragments becomes
                     // empty and these notes show under the new account.
                     cr.update(NotesContract.CONTENT_URI, values, "account_name IS NULL AND account_type IS NULL", null);

                     loadProfile();

                     // Selecting the first entry after the header views shows the Notes list for
                     // the new account.
                     selectDrawerItem(drawerList.getHeaderViewsCount());

                     // The old client is dropped first, because connectPlus reuses any existing
                     // client and would keep the previous account name.
                     disconnectPlus();
                     connectPlus(newAccount.name);
                 }
             } else if (oldAccount == null) {
                 // Cancelling while no account is stored closes the activity, since every list
                 // needs either an account or the no-account filter.
                 finish();
             }
         } else if (requestCode == 2) {
             // Any result from error handling marks the error as handled, so a(ConnectionResult)
             // will not prompt again.
             resolvingError = false;
             resolvedError = true;

             Account account = AccountPrefs.getAccount(this);

             if (resultCode == RESULT_OK) {
                 if (account != null) {
                     connectPlus(account.name);
                 } else {
                     // A successful resolution with no account yet goes on to the chooser.
                     chooseAccount(account);
                 }
             } else if (account == null) {
                 finish();
             }
         }
     }

    @Override
    public void onBackPressed() {
        if (drawerLayout.f(Gravity.START)) {
            drawerLayout.e(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cover:
                Account account = AccountPrefs.getAccount(this);
                chooseAccount(account);
                break;
            case R.id.button_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                drawerLayout.e(Gravity.START);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        g().a(true);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationDrawer = (NavigationDrawer) findViewById(R.id.navigation_drawer);
        drawerList = (ListView) findViewById(R.id.drawer_list);

        drawerToggle = new DrawerToggle(this);

        drawerAdapter = new DrawerAdapter(this, this);

        // All three flags come back from onSaveInstanceState and default to false on a fresh
        // start.
        choosingAccount = (savedInstanceState != null) && savedInstanceState.getBoolean("choosing_account", false);
        resolvingError = (savedInstanceState != null) && savedInstanceState.getBoolean("resolving_error", false);
        resolvedError = (savedInstanceState != null) && savedInstanceState.getBoolean("resolved_error", false);

        drawerLayout.a(R.drawable.drawer_shadow, Gravity.START);

        drawerLayout.setDrawerListener(drawerToggle);

        drawerAdapter.add(new DrawerItem(this, R.string.notes, R.drawable.ic_drawer_notes, NotesFragment.class.getName()));
        drawerAdapter.add(new DrawerItem(this, R.string.reminders, R.drawable.ic_drawer_reminders, RemindersFragment.class.getName()));
        drawerAdapter.add(new DrawerItem(this, R.string.archives, R.drawable.ic_drawer_archives, ArchivesFragment.class.getName()));
        drawerAdapter.add(new DrawerItem(this, R.string.trash, R.drawable.ic_drawer_trash, TrashFragment.class.getName()));

        LayoutInflater inflater = LayoutInflater.from(this);
        // Header and footer are added as not selectable. List positions start after the header,
        // which selectDrawerItem subtracts.
        drawerList.addHeaderView(inflater.inflate(R.layout.drawer_list_header, drawerList, false), null, false);
        drawerList.addFooterView(inflater.inflate(R.layout.drawer_list_footer, drawerList, false), null, false);

        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(this);

        findViewById(R.id.cover).setOnClickListener(this);
        findViewById(R.id.button_settings).setOnClickListener(this);

        findViews();
        loadProfile();

        // A fresh start shows the first drawer entry. A restored one keeps its existing fragment
        // and only restores the title.
        if (savedInstanceState == null) {
            selectDrawerItem(drawerList.getHeaderViewsCount());
        } else {
            setTitle(savedInstanceState.getCharSequence("title"));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectDrawerItem(position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only ACTION_SEARCH intents are forwarded; any other new intent is ignored here.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            applySearchQuery(intent.getStringExtra(SearchManager.QUERY));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("title", getTitle());
        outState.putBoolean("choosing_account", choosingAccount);
        outState.putBoolean("resolving_error", resolvingError);
        outState.putBoolean("resolved_error", resolvedError);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Account account = AccountPrefs.getAccount(this);

        // With an account stored, the client connects unless an error resolution is pending. With
        // none stored, the chooser opens unless it is already open.
        if (account != null) {
            if (!resolvingError) {
                connectPlus(account.name);
            }
        } else {
            if (!choosingAccount) {
                chooseAccount(account);
            }
        }
    }

     @Override
     protected void onStop() {
         super.onStop();

         // Paired with onStart: the client is dropped on every stop and built again at the next
         // start.
         disconnectPlus();
     }


     @Override
     public void onRetryRequested() {
         // A retry is handled as a cancelled resolution: the error is marked handled, and the
         // activity closes if no account is stored.
         onActivityResult(2, RESULT_CANCELED, null);

     }

     private void selectDrawerItem(int position) {
        // Turns a list position into an adapter index by removing the header count. With one
        // header, position 1 maps to item 0, the Notes entry.
        DrawerItem item = (DrawerItem) drawerAdapter.getItem(position - drawerList.getHeaderViewsCount());

        Fragment fragment = Fragment.a(this, item.className);
        f().a().a(R.id.container, fragment).a();

        setTitle(item.titleRes);

        // The checked row uses the raw list position, which includes the header, unlike the
        // adapter lookup above.
        drawerList.setItemChecked(position, true);
        drawerLayout.e(Gravity.START);
    }

     private void connectPlus(String accountName) {
         // The client is built once with the given account and this activity as both callbacks.
         // Later calls only repeat a() when neither d() nor c() reports true.
         if (plusClient == null) {
             plusClient = new com.google.android.gms.common.api.o(this)
                     .a(com.google.android.gms.plus.d.c)
                     .a(com.google.android.gms.plus.d.e)
                     .a((com.google.android.gms.common.api.p) this)
                     .a((com.google.android.gms.common.api.r) this)
                     .a(accountName)
                     .b();
             plusClient.a();
         } else if (!plusClient.d() && !plusClient.c()) {
             plusClient.a();
         }
     }

     private void findViews() {
         accountNameView = (TextView) findViewById(R.id.account_name);
         displayNameView = (TextView) findViewById(R.id.display_name);
         profilePhoto = (NetworkImageView) findViewById(R.id.profile_photo);
         coverPhoto = (NetworkImageView) findViewById(R.id.cover_photo);
         coverView = (FrameLayout) findViewById(R.id.cover);

         navigationDrawer.setCallback(new NavigationCallback(this));
     }

     private void loadProfile() {
         SharedPreferences preferences = getSharedPreferences(AccountPrefs.PREFS_NAME, 0);

         String accountName = preferences.getString("account_name", null);
         accountNameView.setText(accountName);

         String displayName = preferences.getString("display_name", null);
         displayNameView.setText(displayName);

         String profilePhotoUrl = preferences.getString("profile_photo_url", null);
         if (profilePhotoUrl != null) {
             final int size = getResources().getDimensionPixelSize(R.dimen.profile_photo_size);
             // Stored URLs are kept without the size. The pixel size of profile_photo_size is
             // appended here, so photo.jpg becomes photo.jpg?sz=96 when that size is 96.
             profilePhotoUrl = Uri.parse(profilePhotoUrl).buildUpon().
                     appendQueryParameter("sz",
                             String.valueOf(size)).toString();
         }
         // A null URL is passed on as is when no photo has been cached yet.
         profilePhoto.a(profilePhotoUrl, VolleyHelper.getInstance(this).getImageLoader());


         String coverPhotoUrl = preferences.getString("cover_photo_url", null);
         coverPhoto.a(coverPhotoUrl, VolleyHelper.getInstance(this).getImageLoader());
     }

     private void disconnectPlus() {
         if (plusClient != null) {
             plusClient.b();
             // Clearing the field makes the next connectPlus build a new client, possibly for a
             // different account.
             plusClient = null;
         }
     }

     @Override
     public void a(Bundle connectionHint) {
         com.google.android.gms.plus.a.a.a plusPerson = com.google.android.gms.plus.d.g.a(plusClient);
         if (plusPerson != null) {
             SharedPreferences preferences = getSharedPreferences(AccountPrefs.PREFS_NAME, 0);

             if (plusPerson.h()) {
                 String displayName = plusPerson.g();
                 // Each value is written and redrawn only when it differs from the cached one,
                 // which avoids reloading images that have not changed.
                 if (!displayName.equals(preferences.getString("display_name", null))) {
                     preferences.edit().putString("display_name", displayName).apply();
                     displayNameView.setText(displayName);
                 }
             }

             if (plusPerson.j()) {
                 com.google.android.gms.plus.a.a.d profilePhotoRef = plusPerson.i();
                 if (profilePhotoRef.f()) {
                     String profilePhotoUrl = profilePhotoRef.e();
                     if (!profilePhotoUrl.equals(preferences.getString("profile_photo_url", null))) {
                         preferences.edit().putString("profile_photo_url", profilePhotoUrl).apply();
                         // The raw URL is cached, and the size is added only for display, matching
                         // what loadProfile does on the next start.
                         final int size = getResources().getDimensionPixelSize(R.dimen.profile_photo_size);
                         profilePhotoUrl = Uri.parse(profilePhotoUrl).buildUpon().
                                 appendQueryParameter("sz",
                                         String.valueOf(size)).toString();
                         profilePhoto.a(profilePhotoUrl, VolleyHelper.getInstance(this).getImageLoader());
                     }
                 }
             }

             if (plusPerson.f()) {
                 com.google.android.gms.plus.a.a.b coverRef = plusPerson.e();
                 if (coverRef.f()) {
                     com.google.android.gms.plus.a.a.c coverInfoRef = coverRef.e();
                     if (coverInfoRef.f()) {
                         String coverPhotoUrl = coverInfoRef.e();
                         // The cover URL is stored and shown without a size parameter, unlike the
                         // profile photo.
                         if (!coverPhotoUrl.equals(preferences.getString("cover_photo_url", null))) {
                             preferences.edit().putString("cover_photo_url", coverPhotoUrl).apply();
                             coverPhoto.a(coverPhotoUrl, VolleyHelper.getInstance(this).getImageLoader());
                         }
                     }
                 }
             }
         }
     }

     @Override
     public void a(ConnectionResult result) {
         // Nothing happens while an error is being resolved or after one was handled. This keeps a
         // failing connection from prompting on every attempt.
         if (!resolvedError && !resolvingError) {
             if (result.a()) {
                 try {
                     result.a(this, 2);
                     resolvingError = true;
                 } catch (IntentSender.SendIntentException e) {
                     // When the resolution cannot be started, plusClient.a() is called again as in
                     // connectPlus, and resolvingError stays false.
                     plusClient.a();
                 }
             } else {
                 // Only codes that b.a().a(code) accepts get a dialog tagged with request code 2;
                 // for any other code the error is marked handled.
                 int code = result.c();
                 if (com.google.android.gms.common.b.a().a(code)) {
                     ErrorDialogFragment.newInstance(code, 2).
                             a(f(), null);
                     resolvingError = true;
                 } else {
                     // No dialog can resolve it, so it is not retried until the next start.
                     resolvedError = true;
                 }
             }
         }
     }
}
