/**
 * Stand-in for store.DataSource, a renamed Play in-app update library class (the update manager with
 * its listener registry). Not rebuilt: it reports no update and calls no listener unless a test calls a
 * listener itself.
 */
package store

import android.content.Context

class DataSource(@JvmField val context: Context) {
    /** The client of Play's update service (never bound here). */
    @JvmField
    val service = appupdate.UpdateService()

    /** The registered install-state listeners. */
    val listeners: MutableCollection<Any> = mutableListOf()

    /** Play would download the update over [activity]; here nothing starts, so no state follows. */
    fun startUpdateFlow(info: com.google.android.play.core.appupdate.AppUpdateInfo, activity: android.app.Activity,
        options: com.google.android.play.core.appupdate.AppUpdateOptions): Boolean = false
}
