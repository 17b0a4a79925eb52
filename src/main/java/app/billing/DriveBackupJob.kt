/*
 * Has the worker's notepad repository fetch an auth token for the account, passing the manual flag
 * and a WorkerCallback as the stop check.
 */
package app.billing

import android.accounts.Account
import callbacks.WorkerCallback
import com.talnodex.notepad.data.NotepadDriveWorker

class DriveBackupJob(
    val worker: NotepadDriveWorker,
    val account: Account,
    val manual: Boolean
) {
    suspend fun run() {
        worker.notepadRepository.fetchAuthToken(
            worker.applicationContext,
            account,
            manual,
            isStopped = WorkerCallback(5, worker)
        )
    }
}
