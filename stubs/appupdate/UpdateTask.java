/**
 * Stand-in for a request task of the Play in-app update library (obfuscated Play Core part; not
 * rebuilt): kind 2 runs the wrapped request on the connection's thread; the request itself (kind 1)
 * fails its task, as Play is not there to answer.
 */
package appupdate;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class UpdateTask implements Runnable {
    private final TaskCompletionSource source;
    private final Object request;
    private final int kind;

    public UpdateTask(Object owner, TaskCompletionSource source, TaskCompletionSource completion, Object request, int kind) {
        this.source = source;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((Runnable) request).run();
        } else {
            source.setException(new IllegalStateException("Play in-app update is not available"));
        }
    }
}
