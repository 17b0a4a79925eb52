/*
 * Runs the main notes screen: a navigation drawer whose header shows the Google account, a toolbar
 * with a search action view, a fab that creates notes, and the notes fragment in R.id.container.
 * Account state is not cached; each path re-reads GoogleSignIn.getLastSignedInAccount and passes
 * it to updateAccountUi and updateNavigationMenu. Sign-in, Drive consent and note editing each
 * return through their own result launcher, and those that succeed may lead to requestSync, which
 * schedules a Drive upload only when the appdata scope is granted. Search expand and collapse
 * switch the back callback, the toolbar title and the fab, while typed queries go into the view
 * model's saved state. Title, fab visibility, back-callback state and isMenuExpanded are saved in
 * onSaveInstanceState and restored in onCreate when the activity is recreated.
 */
package com.talnodex.notepad

import settings.about.AboutRepositoryHolder
import settings.about.TimestampProvider
import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import app.notepad.observers.ActivityJob
import app.notepad.observers.HiltActivityBase
import app.notepad.observers.ToolbarNavigationSetup
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Scope
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import app.remote.RemoteConfigParser
import app.remote.NotepadScheduler
import com.talnodex.notepad.ui.NotepadFragment
import com.talnodex.notepad.ui.NotepadViewModel
import drawable.LetterDrawable
import kotlinx.coroutines.launch
import ui.ActionModeListener
import app.notepad.ui.SignOutDialogFragment
import app.notepad.ui.SignOutListener
import util.setUpToolbar

/**
 * Activity class of the application.
 */
class NotepadActivity : HiltActivityBase(R.layout.activity_notepad, 2),
        MenuItem.OnActionExpandListener, SearchView.OnQueryTextListener, ActionModeListener, SignOutListener {

    /**
     * Used only by setLastReviewTimeUseCase. Like every lateinit field here, it must be assigned
     * before its accessor runs, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var repositoryHolder: AboutRepositoryHolder
    /**
     * Read by getLastReviewTimeUseCase.
     */
    lateinit var timestampProvider: TimestampProvider
    /**
     * Read by getLastPurchaseTimeUseCase.
     */
    lateinit var fallbackTimestampProvider: TimestampProvider

    /**
     * The views below are bound in onCreate, so they must not be used before it runs.
     */
    lateinit var drawerLayout: DrawerLayout
    lateinit var navigationView: NavigationView
    private lateinit var accountNameView: TextView
    private lateinit var displayNameView: TextView
    private lateinit var photoView: ShapeableImageView
    lateinit var toolbar: MaterialToolbar
    lateinit var fab: FloatingActionButton
    /**
     * Set by onActionModeCreated and cleared by onActionModeDestroyed, so it is null whenever no
     * action mode is active.
     */
    var actionMode: ActionMode? = null

    /**
     * indicates drop down or up menu arrow.
     */
    var isMenuExpanded = false

    /**
     * Receives the result of the Google sign-in flow.
     */
    private val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The result code is not checked. Success or failure is decided by the task that is parsed
        // from the returned data.
        GoogleSignIn.getSignedInAccountFromIntent(it.data)
            .addOnSuccessListener(this) { account ->
                updateAccountUi(account)
                // Refreshes the account actions in the drawer. They stay hidden unless
                // isMenuExpanded is true.
                updateNavigationMenu(account)
                // Notes written while signed out join the account that signed in; the list shows
                // the notes of the account.
                account.account?.let { getNotepadViewModel().assignUnownedNotes(it) }
                // Issued after assignUnownedNotes has been requested, so the reload targets the
                // newly signed-in account's notes.
                getNotepadViewModel().loadNotes()
            }
            .addOnFailureListener(this) { e ->
                if (e is ApiException) {
                    // A failure that is not an ApiException shows nothing. An ApiException is
                    // shown through getErrorMessage.
                    Snackbar.make(fab, getErrorMessage(e.statusCode), Snackbar.LENGTH_LONG).show()
                }
            }
    }

    /**
     * Receives the result of the Drive app data access request.
     */
    private val driveConsentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only success is handled. If consent fails, the drawer menu keeps its previous state.
        GoogleSignIn.getSignedInAccountFromIntent(it.data)
            .addOnSuccessListener(this) { account ->
                updateNavigationMenu(account)
                // The returned account may still lack the scope, for example when the user signs
                // in but refuses Drive access. Sync is only requested when the scope is present.
                if (hasDriveAppDataScope(account)) {
                    requestSync()
                }
            }
    }

    /**
     * Receives the result of an activity started for a result.
     */
    @JvmField val noteLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Any other result, such as RESULT_CANCELED, requests no sync. requestSync itself still
        // needs a signed-in account with the Drive scope.
        if (it.resultCode == RESULT_OK) {
            requestSync()
        }
    }

    /**
     * used to handle back button in the search action view.
     */
    private val backPressedCallback = onBackPressedDispatcher.addCallback(this, false) {
        // Enabled only while search is expanded, so Back collapses search instead of leaving the
        // activity. Collapsing calls onMenuItemActionCollapse, which disables this callback again.
        toolbar.menu.findItem(R.id.search).collapseActionView()
    }

    /**
     * [viewModelLazy] Lazy notepad view model accessed by [getNotepadViewModel]
     */
    private val viewModelLazy: Lazy<NotepadViewModel> = viewModels()

    /**
     * Replays a system search intent into the toolbar. Expanding first runs
     * onMenuItemActionExpand, then setQuery with submit true reaches onQueryTextSubmit and stores
     * the text. Intents with another action or without a query are ignored.
     */
    fun handleSearchIntent(intent: Intent) {
        if (intent.action == Intent.ACTION_SEARCH) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            if (query != null) {
                val searchItem = toolbar.menu.findItem(R.id.search)
                val searchView = searchItem.actionView as SearchView
                searchItem.expandActionView()
                searchView.setQuery(query, true)
            }
        }
    }

    /**
     * Signs out of the Google account and refreshes the account views when done.
     */
    override fun signOut() {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        // The listener runs whether or not sign-out succeeded. It re-reads the last account, so
        // the header shows whatever account remains, and the no-account text when none does.
        GoogleSignIn.getClient(this, options).signOut().addOnCompleteListener(this) {
            val account = GoogleSignIn.getLastSignedInAccount(this)
            updateAccountUi(account)
            updateNavigationMenu(account)
            getNotepadViewModel().loadNotes()
        }
    }

    /**
     * Requests Drive.AppFolder access.
     */
    fun requestDriveAccess() {
        val account = GoogleSignIn.getLastSignedInAccount(this)
        // Consent is only requested for a signed-in account that lacks the scope. In every other
        // case the call does nothing.
        if (account != null && account.account != null && !hasDriveAppDataScope(account)) {
            val accountEmail = account.email
            val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope(DRIVE_APPDATA))
            if (accountEmail != null) {
                // Pre-selecting the signed-in email keeps the consent flow on that account.
                // Without an email the builder is used as is.
                builder.setAccountName(accountEmail)
            }
            val options = builder.build()
            // The result comes back in driveConsentLauncher.
            driveConsentLauncher.launch(GoogleSignIn.getClient(this, options).signInIntent)
        }
    }

    /**
     * For example, NETWORK_ERROR gives R.string.network_error, while code 10 gives R.string.error
     * formatted with 10.
     */
    fun getErrorMessage(code: Int): String {
        return if (code == CommonStatusCodes.NETWORK_ERROR) getString(R.string.network_error)
        else getString(R.string.error, code)
    }

    fun getNotepadViewModel(): NotepadViewModel {
        // The view model is created on first access and the same instance is returned afterwards.
        return viewModelLazy.value
    }

    /**
     * Reads from fallbackTimestampProvider, not from timestampProvider.
     */
    fun getLastPurchaseTimeUseCase(): Long = fallbackTimestampProvider.getLastTimestamp()

    fun getLastReviewTimeUseCase(): Long = timestampProvider.getLastTimestamp()

    /**
     * Writes through repositoryHolder, while getLastReviewTimeUseCase reads from
     * timestampProvider.
     */
    fun setLastReviewTimeUseCase(time: Long) = repositoryHolder.setLastTimestamp(time)

    /** Installs the downloaded update (the snackbar's install action). */
    fun completeUpdate() = getNotepadViewModel().completeAppUpdate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /*Make the activity window full screen*/
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // requireViewById throws if an id is absent from the layout or header, so a layout change
        // fails here instead of later.
        drawerLayout = ActivityCompat.requireViewById(this, R.id.drawer_layout)
        navigationView = ActivityCompat.requireViewById(this, R.id.navigation)
        // Header 0 holds the account name, display name and photo views that updateAccountUi
        // fills.
        val navigationHeader = navigationView.getHeaderView(0)
        accountNameView = ViewCompat.requireViewById(navigationHeader, R.id.account_name)
        displayNameView = ViewCompat.requireViewById(navigationHeader, R.id.display_name)
        photoView = ViewCompat.requireViewById(navigationHeader, R.id.photo)
        toolbar = ActivityCompat.requireViewById(this, R.id.toolbar)
        fab = ActivityCompat.requireViewById(this, R.id.fab)

        // Resetting the flag on close means the drawer always reopens with the account actions
        // hidden.
        drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) {
                isMenuExpanded = false
                // The account is re-read because sign-in state may have changed while the drawer
                // was open.
                updateNavigationMenu(GoogleSignIn.getLastSignedInAccount(this@NotepadActivity))
            }
        })
        // handleMenuSelection returns false for unknown ids, so those items are not shown as
        // selected.
        navigationView.setNavigationItemSelectedListener { handleMenuSelection(it) }
        /*Show or hide the account actions*/
        navigationHeader.setOnClickListener {
            // Flips between the up and down arrow and shows or hides the account actions for the
            // current account.
            isMenuExpanded = !isMenuExpanded
            updateNavigationMenu(GoogleSignIn.getLastSignedInAccount(this))
        }
        /*disable insets*/
        ViewCompat.setOnApplyWindowInsetsListener(navigationHeader) { _, windowInsets ->
            windowInsets
        }
        setUpToolbar(toolbar)
        ToolbarNavigationSetup(this)
        /*Create search view*/
        val searchItem = toolbar.menu.findItem(R.id.search)
        val searchView = searchItem.actionView as SearchView
        // Throws if no SearchManager service is available, because the search view cannot be
        // configured without it.
        val searchManager = ContextCompat.getSystemService(this, SearchManager::class.java)
            ?: throw IllegalArgumentException()
        searchItem.setOnActionExpandListener(this)
        searchView.queryHint = getText(R.string.search_hint)
        // Gives the search view this activity's searchable configuration, so search intents
        // addressed to it reach onNewIntent and handleSearchIntent.
        searchView.setSearchableInfo(
            searchManager.getSearchableInfo(componentName)
        )
        searchView.setOnQueryTextListener(this)
        // Does nothing unless the container currently holds a NotepadFragment.
        fab.setOnClickListener {
            (supportFragmentManager.findFragmentById(R.id.container) as? NotepadFragment)?.createNote()
        }
        // On first creation only, the code selects Notes, consumes a launch search intent,
        // notifies widgets, schedules wearable sync and prompts for sync. On recreation it
        // restores the state saved by onSaveInstanceState instead.
        if (savedInstanceState == null) {
            // Runs before handleSearchIntent, so that collapsing a later search returns to Notes
            // as the checked item.
            handleMenuSelection(navigationView.menu.findItem(R.id.notes))
            handleSearchIntent(intent)
            RemoteConfigParser.notifyWidgetsChanged(this)
            RemoteConfigParser.scheduleWearableSync(this, false)
            showSyncPrompt()
        } else {
            // The keys match those written in onSaveInstanceState.
            backPressedCallback.isEnabled = savedInstanceState.getBoolean(IS_BACK_ENABLED)
            toolbar.title = savedInstanceState.getCharSequence(TOOLBAR_TITLE)
            fab.visibility = savedInstanceState.getInt(FAB_VISIBILITY)
            isMenuExpanded = savedInstanceState.getBoolean(IS_MENU_EXPANDED)
        }

        // Collects for the whole lifecycleScope and shows each error code as a long snackbar
        // through getErrorMessage.
        lifecycleScope.launch {
            getNotepadViewModel().errors.collect { code ->
                Snackbar.make(fab, getErrorMessage(code), Snackbar.LENGTH_LONG).show()
            }
        }
        // The update, review and purchase badge observers run while the activity is started.
        lifecycleScope.launch { ActivityJob(this@NotepadActivity).run() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later getIntent calls see this search rather than the
        // launch intent.
        setIntent(intent)
        handleSearchIntent(intent)
    }

    /**
     * Indicates the search action view is collapsed.
     */
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        // Restores the section that is checked in the drawer. If nothing is checked, only the back
        // callback is turned off.
        backPressedCallback.isEnabled = false
        val checkedItem = navigationView.checkedItem
        if (checkedItem != null) {
            val fragment = supportFragmentManager.findFragmentById(R.id.container) as? NotepadFragment
            if (fragment != null) {
                val itemId = checkedItem.itemId
                // Posting through fragment.view skips loading when the fragment has no view yet.
                // Otherwise the load runs in a later message on the UI thread.
                fragment.view?.post { fragment.loadFilteredNotes(itemId) }
            }
            toolbar.title = checkedItem.title
            // The fab is only shown for the Notes section.
            if (checkedItem.itemId == R.id.notes) fab.show()
            else fab.hide()
            getNotepadViewModel().selectMenuItem(checkedItem)
        }
        return true
    }

    /**
     * Indicates the search action view is expanded
     */
    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        // Lets Back collapse the search (see backPressedCallback).
        backPressedCallback.isEnabled = true
        val fragment = supportFragmentManager.findFragmentById(R.id.container) as? NotepadFragment
        if (fragment != null) {
            val itemId = item.itemId
            // Loads the list filtered by the search item's own id, and the toolbar title becomes
            // the search item's title.
            fragment.view?.post { fragment.loadFilteredNotes(itemId) }
        }
        toolbar.title = item.title
        if (item.itemId == R.id.notes) fab.show()
        else fab.hide()
        getNotepadViewModel().selectMenuItem(item)
        return true
    }

    /**
     * The query typed or submitted is kept under "search_query", which the notes list filters by.
     * Submitting is handled here, so no search intent is sent for it.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = onQueryTextChange(query)

    override fun onQueryTextChange(newText: String?): Boolean {
        // A null query is stored as an empty string, so the filter is cleared instead of being set
        // to null.
        getNotepadViewModel().savedStateHandle["search_query"] = newText ?: ""
        return true
    }

    override fun onActionModeDestroyed(mode: ActionMode) {
        actionMode = null
    }

    override fun onActionModeCreated(mode: ActionMode) {
        actionMode = mode
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These four values are restored in onCreate when savedInstanceState is not null.
        outState.putBoolean(IS_BACK_ENABLED, backPressedCallback.isEnabled)
        outState.putCharSequence(TOOLBAR_TITLE, toolbar.title)
        outState.putInt(FAB_VISIBILITY, fab.visibility)
        outState.putBoolean(IS_MENU_EXPANDED, isMenuExpanded)
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the activity becomes visible, picking up sign-in changes made while it
        // was stopped.
        val account = GoogleSignIn.getLastSignedInAccount(this)
        updateAccountUi(account)
        updateNavigationMenu(account)
    }

    /**
     * Returns true when the id is handled, which also marks the item selected, and false for any
     * other id.
     */
    fun handleMenuSelection(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.sign_in -> {
                signIn()
            }

            R.id.sign_out -> {
                // Only shows the dialog. The sign-out itself is in signOut, which this activity
                // implements as SignOutListener.
                SignOutDialogFragment().show(supportFragmentManager, null)
            }

            R.id.allow_sync -> {
                requestDriveAccess()
            }

            R.id.request_sync -> {
                requestSync()
            }

            // All four sections share one path: load the filtered list, set the title and fab,
            // tell the view model, close the drawer and check the item.
            R.id.notes, R.id.reminders, R.id.archives, R.id.trash -> {
                val fragment = supportFragmentManager.findFragmentById(R.id.container) as? NotepadFragment
                if (fragment != null) {
                    val itemId = item.itemId
                    fragment.view?.post { fragment.loadFilteredNotes(itemId) }
                }

                toolbar.title = item.title
                if (item.itemId == R.id.notes) fab.show()
                else fab.hide()
                getNotepadViewModel().selectMenuItem(item)
                drawerLayout.closeDrawers()
                // The checked item is what onMenuItemActionCollapse restores after a search.
                navigationView.setCheckedItem(item)
            }

            R.id.settings -> {
                startActivity(Intent(this, SettingsActivity::class.java))
                drawerLayout.closeDrawers()
            }

            R.id.about -> {
                startActivity(Intent(this, AboutActivity::class.java))
                drawerLayout.closeDrawers()
            }

            else -> return false
        }
        return true
    }

    fun updateAccountUi(account: GoogleSignInAccount?) {
        // A null person counts as signed out, even when the GoogleSignInAccount object itself is
        // not null.
        val person = account?.account
        val displayName = account?.displayName
        val photoUrl = account?.photoUrl
        if (person != null) {
            accountNameView.text = person.name
            displayNameView.text = displayName
            // A missing photoUrl leaves the placeholder in place. The placeholder letter is the
            // first character of the display name, for example "Ada" gives "A", and a null name
            // gives null.
            Glide.with(this)
                .load(photoUrl)
                .placeholder(LetterDrawable(photoView.context, displayName?.firstOrNull()?.toString()))
                .into(photoView)
        } else {
            accountNameView.setText(R.string.no_account)
            displayNameView.text = null
            // Clears any photo or placeholder from the previous account.
            photoView.setImageDrawable(null)
        }
    }

    /**
     * Proceed with signing in
     */
    fun signIn() {
        // Requests only the email. The Drive scope is asked for separately by requestDriveAccess.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        signInLauncher.launch(GoogleSignIn.getClient(this, options).signInIntent)
    }

    /**
     * Requests a sync when Drive access is granted, otherwise shows a snack bar
     * that offers to allow sync or to sign in.
     */
    fun showSyncPrompt() {
        // There are three cases. With an account and the scope, sync is requested; with an account
        // but no scope, the prompt offers Allow sync; with no account, it offers Sign in.
        val account = GoogleSignIn.getLastSignedInAccount(this)
        val person = account?.account
        if (person != null && hasDriveAppDataScope(account)) {
            requestSync()
        } else if (person != null && !hasDriveAppDataScope(account)) {
            val snackbar = Snackbar.make(fab, person.name, Snackbar.LENGTH_LONG)
            snackbar.f()
            snackbar.m = true
            snackbar.setAction(R.string.allow_sync) { requestDriveAccess() }
            snackbar.show()
        } else {
            val snackbar = Snackbar.make(fab, R.string.no_account, Snackbar.LENGTH_LONG)
            snackbar.f()
            snackbar.m = true
            snackbar.setAction(R.string.sign_in) { signIn() }
            snackbar.show()
        }
    }

    fun updateNavigationMenu(account: GoogleSignInAccount?) {
        val person = account?.account
        // When expanded, sign_in and sign_out are mutually exclusive, and so are allow_sync and
        // request_sync. For example, an account without the scope shows sign_out and allow_sync.
        if (isMenuExpanded) {
            accountNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.ic_arrow_drop_up_black_24dp, 0)
            navigationView.menu.findItem(R.id.sign_in).isVisible = person == null
            navigationView.menu.findItem(R.id.sign_out).isVisible = person != null
            navigationView.menu.findItem(R.id.allow_sync).isVisible =
                person != null && !hasDriveAppDataScope(account)
            navigationView.menu.findItem(R.id.request_sync).isVisible =
                person != null && hasDriveAppDataScope(account)
        } else {
            // When collapsed, all four account actions are hidden, whatever the account state.
            accountNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.ic_arrow_drop_down_black_24dp, 0)
            navigationView.menu.findItem(R.id.sign_in).isVisible = false
            navigationView.menu.findItem(R.id.sign_out).isVisible = false
            navigationView.menu.findItem(R.id.allow_sync).isVisible = false
            navigationView.menu.findItem(R.id.request_sync).isVisible = false
        }
    }

    /**
     * Does nothing without a signed-in account that holds the Drive scope. Otherwise it closes the
     * drawer, shows the account name and schedules the upload.
     */
    fun requestSync() {
        val account = GoogleSignIn.getLastSignedInAccount(this)
        val person = account?.account
        if (person != null && hasDriveAppDataScope(account)) {
            drawerLayout.closeDrawers()
            val snackbar = Snackbar.make(fab, person.name, Snackbar.LENGTH_SHORT)
            snackbar.f()
            snackbar.m = true
            snackbar.show()
            NotepadScheduler.scheduleDriveUpload(this, person, false)
        }
    }

    companion object {
        /**
         * This scope string is requested by requestDriveAccess and tested by hasDriveAppDataScope.
         */
        private const val DRIVE_APPDATA = "https://www.googleapis.com/auth/drive.appdata"
        private const val IS_BACK_ENABLED = "is_back_enabled"
        private const val TOOLBAR_TITLE = "toolbar_title"
        private const val FAB_VISIBILITY = "fab_visibility"
        private const val IS_MENU_EXPANDED = "is_menu_expanded"
        const val DEFAULT_STATE = 0

        /**
         * Checks whether the Drive app data scope was granted to the [account],
         * e.g.  Allow Drive Sync was enabled
         */
        @JvmStatic
        fun hasDriveAppDataScope(account: GoogleSignInAccount?): Boolean {
            // Returns false for a null account or a null scope set.
            val scopes = account?.grantedScopes ?: return false
            // Relies on Scope equality by its scope string, so a fresh Scope matches a granted
            // one.
            return scopes.contains(Scope(DRIVE_APPDATA))
        }
    }

}
