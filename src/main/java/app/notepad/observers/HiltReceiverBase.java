/*
 * Injects NotepadReceiver's notepadRepository from the application's Hilt singleton component on
 * the first onReceive. Double-checked locking on a volatile flag keeps the lookup to once per
 * receiver instance.
 */
package app.notepad.observers;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnodex.notepad.NotepadReceiver;

import app.billing.DriveNotesSync;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltReceiverBase extends BroadcastReceiver {
	public volatile boolean injected = false;
	public final Object lock = new Object();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (injected == false) {
			synchronized (lock) {
				if (injected == false) {
					Application application = f9.e_2.J(context.getApplicationContext());
					boolean isHiltApp = application instanceof GeneratedComponentManager;
					Object[] args = new Object[1];
					args[0] = application.getClass();
					// Fails with the found application class when the application does not
					// implement GeneratedComponentManager.
					if (!isHiltApp) {
						throw new IllegalArgumentException(String.format("Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: %s", args));
					}

					// The casts require the component to be a SingletonComponentImpl and this
					// receiver a NotepadReceiver; anything else throws ClassCastException.
					NotepadReceiverInjector component = (NotepadReceiverInjector) ((GeneratedComponentManager<?>) application).generatedComponent();
					((NotepadReceiver) this).notepadRepository = (DriveNotesSync) ((SingletonComponentImpl) component).driveNotesSyncProvider.get();
					// Set only after the field is assigned, so a failed lookup leaves injected
					// false and the next broadcast tries again.
					injected = true;
				}
			}
		}
	}

}
