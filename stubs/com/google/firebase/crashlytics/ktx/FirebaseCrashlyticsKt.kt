/**
 * Stand-in for com.google.firebase.crashlytics.ktx (Firebase crashlytics-ktx, AAR-only library):
 * Firebase.crashlytics is the app's crash reporter (util.NullChecks.getCrashlytics()), which keeps
 * recorded exceptions locally and sends nothing.
 */
package com.google.firebase.crashlytics.ktx

import com.google.firebase.ktx.Firebase
import crashreport.CrashReporter
import util.NullChecks

val Firebase.crashlytics: CrashReporter
    get() = NullChecks.getCrashlytics()
