/*
 * Reacts to Drive change events by asking SyncAdapter for a sync, and passes each completion event
 * to its b method with no other handling.
 */
package com.talnodex.notepad.sync;

import com.google.android.gms.drive.events.ChangeEvent;
import com.google.android.gms.drive.events.CompletionEvent;
import com.google.android.gms.drive.events.DriveEventService;

public class DriveService extends DriveEventService {

    @Override
    public void onChange(ChangeEvent event) {
        SyncAdapter.requestSync(this, false);
    }

    @Override
    public void onCompletion(CompletionEvent event) {
        event.b();
    }
}
