/** Stand-in for com.google.android.gms.common.api.GoogleApi (Play services, AAR-only library): the base of API clients. */
package com.google.android.gms.common.api;

public abstract class GoogleApi {
}
