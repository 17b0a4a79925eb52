package callbacks

import com.talnodex.notepad.data.NotepadDriveWorker

/**
 * The isStopped check handed to the Drive sync (kind 5): true once the worker has been stopped.
 */
class WorkerCallback(val kind: Int, val worker: NotepadDriveWorker) : () -> Boolean {
    override fun invoke(): Boolean = worker.isStopped
}
