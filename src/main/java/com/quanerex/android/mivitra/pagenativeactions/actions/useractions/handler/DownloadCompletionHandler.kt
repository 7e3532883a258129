/*
 * Handles the download-complete broadcast for one enqueued download. It compares the broadcast's
 * id with the expected id, reads that download's status from DownloadManager, and reports success
 * or a failure message through NativeCallback. JsActionExecutor creates one handler per download
 * and calls handle from the receiver's onReceive. After either branch, handle unregisters the
 * receiver, so each receiver handles a single broadcast.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import com.quanerex.android.mivitra.pagenativeactions.utils.NativeCallback

@Suppress("NestedBlockDepth")
class DownloadCompletionHandler(
    private val downloadManager: DownloadManager,
    private val callBack: NativeCallback
) {
    fun handle(downloadId: Long, broadcastReceiver: BroadcastReceiver, context: Context, intent: Intent) {
        // If the extra is missing, this yields -1, which goes to the else branch unless downloadId
        // is also -1.
        val id: Long = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        if (id == downloadId) {
            val query = DownloadManager.Query().setFilterById(id)
            val cursor: Cursor = downloadManager.query(query)
            // failureMessage closes the cursor itself, before use closes it again at the end of
            // this block.
            cursor.use {
                // If the cursor is empty, no callback is made, but the receiver is still
                // unregistered below.
                if (it.moveToFirst()) {
                    val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    when (status) {
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            callBack.onComplete()
                        }
                        DownloadManager.STATUS_FAILED -> {
                            // The entry is removed from DownloadManager before the failure is
                            // reported.
                            downloadManager.remove(id)
                            callBack.onMessage(failureMessage(cursor))
                        }
                        else -> {
                            // any other status is treated as a failure as well
                            downloadManager.remove(id)
                            callBack.onMessage(failureMessage(cursor))
                        }
                    }
                }
            }
        } else {
            callBack.onMessage("The file download could not be completed. Try again.")
        }
        // unregister the receiver from the context passed as argument
        context.unregisterReceiver(broadcastReceiver)
    }

    fun failureMessage(cursor: Cursor): String {
        // failureMessage moves to the first row again and reads the reason column, so a reason of
        // n gives "Stop requested with status: n".
        val reason = if (cursor.moveToFirst()) {
            cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
        } else {
            null
        }
        // The cursor is closed here, so callers must not read from it after this call.
        cursor.close()
        return reason?.let { "Stop requested with status: $it" }
            ?: "An error occurred while processing the download. Try again."
    }
}
