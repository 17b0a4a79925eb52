/** Stand-in for com.google.android.gms.common.GoogleApiAvailability (Play services, AAR-only library): every API client here is available. */
package com.google.android.gms.common;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public Task<Void> checkApiAvailability(GoogleApi api, GoogleApi... apis) {
        return Tasks.forResult(null);
    }
}
