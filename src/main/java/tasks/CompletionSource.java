package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A completion source for a task that carries no value.
 */
public final class CompletionSource extends TaskCompletionSource<Object> {
}
