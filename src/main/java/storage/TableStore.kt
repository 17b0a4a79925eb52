package storage

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri

import data.NotesContract

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The notes table, reached through the notes provider. The Boolean of each operation says whether
 * the caller is the sync (the provider's caller_is_worker): false applies the dirty/deleted
 * bookkeeping and hides deleted rows, true reads and writes the rows as they are.
 */
class TableStore(context: Context) {
    private val resolver = context.contentResolver

    private val changesState =
        MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** Emits once for each change of the table (changes close together may arrive as one). */
    val changes: SharedFlow<Unit> = changesState.asSharedFlow()

    init {
        resolver.registerContentObserver(NotesContract.CONTENT_URI, true, object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                changesState.tryEmit(Unit)
            }
        })
    }

    private fun uri(fromWorker: Boolean): Uri = if (fromWorker) {
        NotesContract.CONTENT_URI.buildUpon().appendQueryParameter("caller_is_worker", "true").build()
    } else {
        NotesContract.CONTENT_URI
    }

    fun queryLinked(
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        fromWorker: Boolean
    ): Cursor = resolver.query(uri(fromWorker), projection, selection, selectionArgs, sortOrder)
        ?: throw IllegalStateException("The notes provider is not available.")

    /** Returns the new row's id (-1 if the insert failed). */
    fun insertLinked(values: ContentValues, fromWorker: Boolean): Long =
        resolver.insert(uri(fromWorker), values)?.let { ContentUris.parseId(it) } ?: -1L

    fun updateLinked(
        values: ContentValues,
        selection: String?,
        selectionArgs: Array<String>?,
        fromWorker: Boolean
    ): Int = resolver.update(uri(fromWorker), values, selection, selectionArgs)

    fun deleteLinked(selection: String?, selectionArgs: Array<String>?, fromWorker: Boolean): Int =
        resolver.delete(uri(fromWorker), selection, selectionArgs)
}
