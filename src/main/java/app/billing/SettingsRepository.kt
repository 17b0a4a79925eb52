package app.billing

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The app's settings: the default preferences, which the settings screen writes.
 */
class SettingsRepository(context: Context) : PrefsOwner {
    @JvmField
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override val sharedPreferences: SharedPreferences
        get() = preferences

    /** Emits the preferences after each change, while collected. */
    val changes: Flow<SharedPreferences> = callbackFlow<SharedPreferences> {
        PrefsListenerJob(this@SettingsRepository).run(this)
    }
}
