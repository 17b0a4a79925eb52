/*
 * Runs every submitted task immediately on the calling thread, through the shared DIRECT instance.
 */
package analytics.registry;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    public static final DirectExecutor DIRECT = new DirectExecutor();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
