package app.billing

import android.content.SharedPreferences

/** Holds the preferences that PrefsListenerJob watches. */
interface PrefsOwner {
    val sharedPreferences: SharedPreferences
}
