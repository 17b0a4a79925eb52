package app.billing

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope

/** Sends the preferences into the scope each time one of them changes. */
class PrefsListener(val scope: ProducerScope<*>) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        @Suppress("UNCHECKED_CAST")
        (scope as ProducerScope<SharedPreferences>).trySend(sharedPreferences)
    }
}
