package app.notepad.observers;

import androidx.activity.ComponentActivity;

/**
 * Supplies the activity's default view-model creation extras. Every kind gives the same result,
 * and it is read again on each call to invoke().
 */
public final class CreationExtrasLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
	public final int kind;
	public final ComponentActivity activity;

	public CreationExtrasLambda(ComponentActivity activity, int kind) {
		super(0);
		this.kind = kind;
		this.activity = activity;
	}

	public final androidx.lifecycle.viewmodel.CreationExtras creationExtras() {
		int kind = this.kind;
		ComponentActivity activity = this.activity;
		switch (kind) {
			case 0: {
				return activity.getDefaultViewModelCreationExtras();
			}
			default: {
				return activity.getDefaultViewModelCreationExtras();
			}
		}
	}

	@Override
	public final Object invoke() { switch (kind) { case 0: { return creationExtras(); } default: { return creationExtras(); } } }
}
