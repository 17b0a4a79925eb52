/*
 * Sends the notes to the wearable as a WorkManager task, ordered by a clause from the sort-order
 * builder, and reports success once the send call returns.
 */
package com.talnodex.notepad.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.android.gms.auth.api.signin.GoogleSignIn
import app.billing.DriveNotesSync
import settings.about.SortOrderBuilder

class NotepadWearableWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val notepadRepository: DriveNotesSync,
    private val getSortOrderUseCase: SortOrderBuilder,
    ) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        // This is null when no Google account is signed in, and it is passed on as null.
        val googleAccount = GoogleSignIn.getLastSignedInAccount(applicationContext)?.account
        val sortOrderClause = getSortOrderUseCase.buildOrderClause()
        notepadRepository.sendNotesToWear(googleAccount, sortOrderClause)
        return Result.success()
    }
}
