/*
 * Holds the App Set ID and its scope, first read from MelidataStorageManager and then refreshed by
 * asking Google Play services. startFetch spawns a thread that calls fetchAppSetId. That method
 * requests the ID and handles the result on its own single-thread executor. On success it updates
 * both fields and stores them. On failure it only logs. Either way it then notifies the listener
 * and shuts the executor down.
 */
package com.quanerex.android.melidata.storage

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.tasks.Task
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo

internal class AppSetIdProvider(private val context: Context) {
    /**
     * Receives onSessionExpired after every completed request, whether it succeeded or failed.
     */
    var listener: SessionListener? = null
    var appSetId: String? =
        MelidataStorageManager.loadAppSetId(context)
        get() {
            // Both id and scope are reloaded from storage while the id is empty or no scope is
            // known. An empty stored id is returned as null.
            if (TextUtils.isEmpty(field) || appSetIdScope == null) {
                field =
                    MelidataStorageManager.loadAppSetId(context)
                appSetIdScope =
                    MelidataStorageManager.loadAppSetScope(context)
            }
            return if (TextUtils.isEmpty(field)) {
                null
            } else {
                field
            }
        }
        private set
    var appSetIdScope: Int? =
        MelidataStorageManager.loadAppSetScope(context)
        private set

    fun startFetch() {
        try {
            // Only exceptions from creating or starting the thread reach this catch. Errors raised
            // inside fetchAppSetId occur on the new thread.
            val thread = Thread {
                fetchAppSetId()
            }
            thread.start()
        } catch (e: Exception) {
            val errorMessage = e.message
            Log.e("MELIDATA", "Error launching thread to get set-app-id: $errorMessage", e)
            if (errorMessage != null) {
                Log.e("/app-set-id/error", errorMessage)
            }
        }
    }

    private fun fetchAppSetId() {
        // A fresh executor is created for each fetch. It is shut down at the end of its own
        // completion callback.
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        val client = AppSet.getClient(context.applicationContext)
        val task: Task<AppSetIdInfo> = client.appSetIdInfo
        task.addOnCompleteListener(executor
        ) { taskCompleted ->
            if (taskCompleted.isSuccessful) {
                appSetId = taskCompleted.result.id
                appSetIdScope = taskCompleted.result.scope
                MelidataStorageManager.storeAppSetId(context, taskCompleted.result.id)
                if (appSetIdScope != null) {
                    MelidataStorageManager.storeAppSetScope(
                        context,
                        appSetIdScope as Int
                    )
                }
            } else {
                Log.e("MELIDATA", "Error getting set-app-id")
                val exception = taskCompleted.exception
                if (exception != null) {
                    val errorMessage = exception.message
                    if (errorMessage != null) {
                        Log.e("/app-set-id/error", errorMessage)
                    }
                }
            }
            listener?.onSessionExpired()
            executor.shutdown()
        }
    }

    companion object
}
