/*
 * Keeps a local notes table in step with note files in a Drive app-data folder, and pushes the
 * account's notes to a connected wearable. fetchAuthToken gets an OAuth token and lists the remote
 * files once. It then runs downloadNotes followed by uploadChanges, or only uploadChanges when
 * silent. Both receive the same remote file list: downloadNotes works on a copy, while
 * uploadChanges edits it in place as it creates, updates and deletes files. Per-note network
 * failures are skipped so one bad file doesn't stop the pass. Whole-sync failures are reported
 * through errors, and the isStopped callback is polled between notes so a caller can cut a pass
 * short.
 */
package app.billing

import android.accounts.Account
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor

import androidx.core.content.contentValuesOf
import androidx.core.os.bundleOf

import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.PutDataMapRequest

import drive.DriveApiClient
import drive.DriveFile
import drive.Note

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.tasks.await

import work.system.DaoHelper
import storage.TableStore
import app.sync.NoteRecord
import app.sync.SyncTask

import java.io.IOException

class DriveNotesSync(
    @JvmField val database: TableStore,
    val driveApi: DriveApiClient,
    val wearBridge: SyncTask,
) {

    /**
     * Carries no note data, only a signal that the store changed, so collectors have to query
     * again to see the new rows.
     */
    val notes: SharedFlow<Unit> = database.changes

    /** The status codes of failed syncs, for the activity's snackbar. */
    val errors = MutableSharedFlow<Int>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * These three table operations pass false as the store's last argument, while every call
     * inside the sync methods passes true.
     */
    fun delete(selection: String?, selectionArgs: Array<String>?) {
        database.deleteLinked(selection, selectionArgs, false)
    }

    fun query(
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor = database.queryLinked(projection, selection, selectionArgs, sortOrder, false)

    fun update(values: ContentValues, selection: String?, selectionArgs: Array<String>?): Int =
        database.updateLinked(values, selection, selectionArgs, false)

    /**
     * Null archive and trash dates are written as 0, so those columns always hold a number.
     */
    fun Note.toContentValues(): ContentValues = contentValuesOf(
        "body" to body,
        "color" to color,
        "alarm" to alarm,
        "date_created" to dateCreated,
        "date_modified" to dateModified,
        "date_archived" to (dateArchived ?: 0L),
        "date_trashed" to (dateTrashed ?: 0L)
    )

    /**
     * Reads the current row, so the cursor must already be positioned and its projection must
     * include all seven columns, or getColumnIndexOrThrow throws; the arguments follow Note's
     * constructor order.
     */
    fun Cursor.readNote(): Note = Note(
        getString(getColumnIndexOrThrow("body")),
        getInt(getColumnIndexOrThrow("color")),
        getLong(getColumnIndexOrThrow("alarm")),
        getLong(getColumnIndexOrThrow("date_created")),
        getLong(getColumnIndexOrThrow("date_modified")),
        getLong(getColumnIndexOrThrow("date_archived")),
        getLong(getColumnIndexOrThrow("date_trashed"))
    )

    /**
     * Download notes from Drive
     */
    suspend fun downloadNotes(
        account: Account,
        token: String,
        remoteFiles: ArrayList<DriveFile>,
        isStopped: () -> Boolean
    ) {
        // The copy lets matched files be removed without changing the caller's list, which
        // fetchAuthToken passes on to uploadChanges afterwards.
        val remoteFilesMutable = remoteFiles.toMutableList()

        // Get local notes that are linked to Drive
        val daoHelper = DaoHelper().apply {
            whereAccount(account)
            addSelection("drive_id IS NOT NULL")
        }

        val linkedNotes = database.queryLinked(
            arrayOf("_id", "drive_id", "drive_version"),
            daoHelper.toStringOrNull(),
            daoHelper.toArrayOrNull(),
            null,
            true
        )

        // Sync notes that are already linked to Drive files
        while (linkedNotes.moveToNext() && !isStopped()) {
            // isStopped is checked before each row, so a stop request leaves the remaining rows
            // for a later pass.
            val id = linkedNotes.getLong(linkedNotes.getColumnIndexOrThrow("_id"))
            val driveId = linkedNotes.getString(linkedNotes.getColumnIndexOrThrow("drive_id"))
            val version = linkedNotes.getLong(linkedNotes.getColumnIndexOrThrow("drive_version"))

            // Check if note was deleted
            val matchingFile = remoteFilesMutable.firstOrNull { it.id == driveId }
            // A linked note with no file of that id in the listing is deleted locally, whatever
            // its dirty or deleted flags say.
            if (matchingFile == null) {
                // Remove deleted note
                DaoHelper().apply { whereIds(id) }.let {
                    database.deleteLinked(it.toStringOrNull(), it.toArrayOrNull(), true)
                }
                continue
            }

            // Check if note was modified
            if (version < matchingFile.version) {
                // Download updated note
                try {
                    // Only runs when the remote version is ahead: local 3 and remote 5 downloads,
                    // while 5 and 5 does nothing; the download overwrites the row and clears dirty
                    // and deleted, so the Drive copy wins over local edits.
                    val remoteNote = driveApi.downloadFile(token, matchingFile.id)
                    val values = remoteNote.toContentValues().apply {
                        put("drive_version", matchingFile.version)
                        put("dirty", false)
                        put("deleted", false)
                    }
                    DaoHelper().apply { whereIds(id) }.let {
                        database.updateLinked(values, it.toStringOrNull(), it.toArrayOrNull(), true)
                    }
                } catch (e: IOException) {
                    // Skip failed downloads
                } catch (e: ta.p_2) {
                    // Skip failed downloads
                }
            }

            // Runs even when the download failed, so every file matched to a local row is dropped
            // and the insert loop below sees only files no local note links to.
            remoteFilesMutable.remove(matchingFile)
        }

        linkedNotes.close()

        // Download new notes
        for (driveFile in remoteFilesMutable) {
            if (isStopped()) break
            // New rows get the account and Drive link, so later passes treat them as linked rather
            // than uploading them again as new notes.
            try {
                val remoteNote = driveApi.downloadFile(token, driveFile.id)
                val values = remoteNote.toContentValues().apply {
                    put("account_name", account.name)
                    put("account_type", account.type)
                    put("drive_id", driveFile.id)
                    put("drive_version", driveFile.version)
                    put("dirty", false)
                    put("deleted", false)
                }
                database.insertLinked(values, true)
            } catch (e: IOException) {
                // Skip failed downloads
            } catch (e: ta.p_2) {
                // Skip failed downloads
            }
        }
    }

    /**
     * Authorize with Google and sync notes with Drive
     */
    suspend fun fetchAuthToken(
        context: Context,
        account: Account,
        isSilent: Boolean,
        tokenCleared: Boolean = false,
        isStopped: () -> Boolean
    ) {
        var token: String? = null
        try {
            // Asks for a token with the drive.appdata scope; the bundle option suppresses the
            // progress screen.
            token = GoogleAuthUtil.getToken(
                context,
                account,
                "oauth2:" + arrayOf("https://www.googleapis.com/auth/drive.appdata").joinToString(" "),
                bundleOf("suppressProgressScreen" to true)
            )
            // Listed once per sync and copied into a mutable ArrayList shared by both passes.
            val remoteFiles = ArrayList(driveApi.listFiles(token, null))
            // Downloading first raises drive_version on rows updated remotely and removes rows
            // deleted remotely, so uploadChanges' version check passes for them and it doesn't act
            // on notes already gone.
            if (isSilent) {
                uploadChanges(account, token, remoteFiles, isStopped)
            } else {
                downloadNotes(account, token, remoteFiles, isStopped)
                uploadChanges(account, token, remoteFiles, isStopped)
            }
        } catch (e: IOException) {
            // Skip sync on network errors; the activity shows them
            errors.tryEmit(CommonStatusCodes.NETWORK_ERROR)
        } catch (e: GoogleAuthException) {
            // The consent intent is started only for a non-silent sync; other GoogleAuthExceptions
            // end the sync without emitting to errors.
            if (e is UserRecoverableAuthException && !isSilent) {
                // Start the consent screen in a new task
                e.intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)?.let { context.startActivity(it) }
            }
        } catch (e: ta.p_2) {
            // Expired token: clear it and retry once
            if (e.r == 401 && token != null && !tokenCleared) {
                // The retry passes tokenCleared as true, so a second failure of the same kind
                // falls through to the error branch instead of recursing again; no retry happens
                // if no token was obtained.
                GoogleAuthUtil.clearToken(context, token)
                fetchAuthToken(context, account, isSilent, true, isStopped)
            } else {
                // The exception's r value is emitted as the error code.
                errors.tryEmit(e.r)
            }
        }
    }

    /**
     * Upload local changes to Drive
     */
    suspend fun uploadChanges(
        account: Account,
        token: String,
        remoteFiles: MutableList<DriveFile>,
        isStopped: () -> Boolean
    ) {
        // Picks rows never uploaded, changed since the last sync, or marked for deletion.
        val daoHelper = DaoHelper().apply {
            whereAccount(account)
            addSelection("drive_id IS NULL OR dirty != 0 OR deleted != 0")
        }

        val localNotes = database.queryLinked(
            arrayOf("_id", "body", "color", "alarm", "date_created",
                "date_modified", "date_archived", "date_trashed",
                "drive_id", "drive_version", "dirty", "deleted"),
            daoHelper.toStringOrNull(),
            daoHelper.toArrayOrNull(),
            null,
            true
        )

        while (localNotes.moveToNext() && !isStopped()) {
            val id = localNotes.getLong(localNotes.getColumnIndexOrThrow("_id"))
            val driveId = localNotes.getString(localNotes.getColumnIndexOrThrow("drive_id"))
            val version = localNotes.getLong(localNotes.getColumnIndexOrThrow("drive_version"))
            val isDirty = localNotes.getInt(localNotes.getColumnIndexOrThrow("dirty")) != 0
            val isDeleted = localNotes.getInt(localNotes.getColumnIndexOrThrow("deleted")) != 0

            // A row with no Drive id has never been uploaded, whatever its dirty or deleted flags.
            if (driveId == null) {
                // Create new note on Drive
                try {
                    val note = localNotes.readNote()
                    val createdFile = driveApi.createFile(token, note)
                    // Adding the new file keeps the shared list matching Drive for the rest of
                    // this pass.
                    remoteFiles.add(createdFile)

                    val values = contentValuesOf(
                        "drive_id" to createdFile.id,
                        "drive_version" to createdFile.version,
                        "dirty" to isStopped()
                    )

                    DaoHelper().apply { whereIds(id) }.let {
                        database.updateLinked(values, it.toStringOrNull(), it.toArrayOrNull(), true)
                    }
                } catch (e: IOException) {
                    // Skip failed uploads
                } catch (e: ta.p_2) {
                    // Skip failed uploads
                }
            } else {
                // A linked note is touched only when its file is listed and its stored version
                // isn't behind: local 4 and remote 4 proceeds, local 3 and remote 4 is skipped
                // until a download brings it up. Rows whose file is missing are left as they are.
                val matchingFile = remoteFiles.firstOrNull { it.id == driveId }
                if (matchingFile != null && version >= matchingFile.version) {
                    // Dirty is checked before deleted, so a row with both flags is uploaded in
                    // this pass rather than deleted.
                    if (isDirty) {
                        // Update changed note
                        try {
                            val note = localNotes.readNote()
                            // The index is taken before the update so the returned file replaces
                            // the old entry in the same slot.
                            val index = remoteFiles.indexOf(matchingFile)
                            val updatedFile = driveApi.updateFile(token, driveId, note)
                            remoteFiles[index] = updatedFile
                            val values = contentValuesOf(
                                "drive_version" to updatedFile.version,
                                "dirty" to isStopped()
                            )
                            DaoHelper().apply { whereIds(id) }.let {
                                database.updateLinked(values, it.toStringOrNull(), it.toArrayOrNull(), true)
                            }
                        } catch (e: IOException) {
                            // Skip failed updates
                        } catch (e: ta.p_2) {
                            // Skip failed updates
                        }
                    } else if (isDeleted) {
                        // Delete local and remote
                        try {
                            // The remote file is deleted before the local row; if the call throws,
                            // the row keeps its deleted flag and is tried again on the next pass.
                            driveApi.deleteFile(token, driveId)
                            remoteFiles.remove(matchingFile)
                            DaoHelper().apply { whereIds(id) }.let {
                                database.deleteLinked(it.toStringOrNull(), it.toArrayOrNull(), true)
                            }
                        } catch (e: IOException) {
                            // Skip failed deletes
                        } catch (e: ta.p_2) {
                            // Skip failed deletes
                        }
                    }
                }
            }
        }

        // The cursor is closed only after the loop, including when isStopped ended it early.
        localNotes.close()
    }

    /**
     * Send notes to wearable device
     */
    suspend fun sendNotesToWear(account: Account?, sortOrder: String?) {
        // Nothing is queried or serialised unless a wearable is connected.
        if (!wearBridge.isWearConnected()) return

        val daoHelper = DaoHelper().apply {
            whereAccount(account)
        }

        // Unlike the sync queries, this one uses the caller's sort order and passes false as the
        // last argument.
        val notes = database.queryLinked(
            arrayOf("_id", "body", "color", "alarm", "date_archived", "date_trashed"),
            daoHelper.toStringOrNull(),
            daoHelper.toArrayOrNull(),
            sortOrder,
            false
        )

        val noteList = mutableListOf<NoteRecord>()
        // Reads every matching row with no isStopped check, since this pass makes no network call
        // per note.
        while (notes.moveToNext()) {
            val id = notes.getLong(notes.getColumnIndexOrThrow("_id"))
            val body = notes.getString(notes.getColumnIndexOrThrow("body"))
            val color = notes.getInt(notes.getColumnIndexOrThrow("color"))
            val alarm = notes.getLong(notes.getColumnIndexOrThrow("alarm"))
            val archived = notes.getLong(notes.getColumnIndexOrThrow("date_archived"))
            val trashed = notes.getLong(notes.getColumnIndexOrThrow("date_trashed"))
            noteList.add(NoteRecord(id, body, color, alarm, archived, trashed))
        }
        notes.close()

        // Convert to JSON and send
        val jsonStr = wearBridge.gson.toJson(noteList)
        // The whole list goes out as a single JSON byte asset under the "notes" key at path
        // "/notepad"; setUrgent asks the Data Layer to deliver it promptly.
        val jsonAsset = Asset.createFromBytes(jsonStr.toByteArray())
        val assetRequest = PutDataMapRequest.create("/notepad")
            .apply { dataMap.putAsset("notes", jsonAsset) }
            .asPutDataRequest()
            .setUrgent()

        // await suspends until the put task finishes and rethrows its exception if the task fails.
        wearBridge.dataClient.putDataItem(assetRequest).await()
    }

    /** The table operations in the static form the Java callers use. */
    companion object {
        /**
         * Each static method only forwards to the matching instance method on the given
         * repository.
         */
        @JvmStatic
        fun delete(repository: DriveNotesSync, selection: String?, selectionArgs: Array<String>?) =
            repository.delete(selection, selectionArgs)

        @JvmStatic
        fun query(
            repository: DriveNotesSync,
            projection: Array<String>?,
            selection: String?,
            selectionArgs: Array<String>?,
            sortOrder: String?
        ): Cursor = repository.query(projection, selection, selectionArgs, sortOrder)

        /**
         * Returns the row count that updateLinked reports.
         */
        @JvmStatic
        fun update(
            repository: DriveNotesSync,
            values: ContentValues,
            selection: String?,
            selectionArgs: Array<String>?
        ): Int = repository.update(values, selection, selectionArgs)
    }
}
