/** Stand-in for com.google.android.gms.common.api.CommonStatusCodes (Play services, AAR-only library). */
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int NETWORK_ERROR = 7;
}
