/*
 * Runs a Drive backup or sync for one account as a WorkManager task, taking the account name, type
 * and upload flag from the work's input data. A mutex in the companion object serializes runs, and
 * each run waits for the job it launches in the application scope to finish before it reports
 * success.
 */
package com.talnodex.notepad.data

import android.accounts.Account
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.billing.DriveBackupJob
import app.billing.DriveNotesSync

class NotepadDriveWorker (
    context: Context,
    workerParams: WorkerParameters,
    val notepadRepository: DriveNotesSync,
    private val applicationScope: CoroutineScope,
    ): CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        mutex.withLock {
            val accountName = inputData.keyValueMap["account_name"] as? String
            val accountType =  inputData.keyValueMap["account_type"] as? String
            // A missing or non-Boolean upload value counts as false.
            val pushToDrive = inputData.keyValueMap["upload"] as? Boolean == true
            // Throws if either account field is missing, so the work fails before any job starts.
            val account = Account(requireNotNull(accountName), requireNotNull(accountType))
            applicationScope.launch {
                DriveBackupJob(this@NotepadDriveWorker, account, pushToDrive).run()
            }.join()
        }
        return Result.success()
    }
    companion object{
        // Shared by all instances so only one Drive sync runs at a time
        private val mutex = Mutex(locked = false)
    }
}
