/**
 * Stand-in for com.google.android.gms.wearable.DataClient (Play services wearable, AAR-only library).
 * Not rebuilt: the data layer only keeps the last item put at each path, for the process.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DataClient extends GoogleApi {
    private static final Map<String, PutDataRequest> items = new HashMap<>();

    DataClient() {
    }

    public Task<DataItem> putDataItem(PutDataRequest request) {
        synchronized (items) {
            items.put(request.getUri().getPath(), request);
        }
        return Tasks.forResult(new DataItem());
    }

    /** Test hook: the last request put at the path, or null. */
    public static PutDataRequest storedForTest(String path) {
        synchronized (items) {
            return items.get(path);
        }
    }
}
