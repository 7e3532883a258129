/*
 * Reports a shield dismissal to the server in the background by posting an empty ShieldBody for
 * the flow_id passed in the work input, and maps the outcome to a WorkManager result.
 */
package com.quanerex.android.user_blocker.workers

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.quanerex.android.user_blocker.data.repositories.ZalroLioRepository
import com.quanerex.android.user_blocker.dtos.bodies.ShieldBody
import jalmevex.ZalroLioProvider

class ZalroLioDismissWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    override fun doWork(): Result {
        val repository: ZalroLioRepository = ZalroLioProvider.createRepository(applicationContext)
        return try {
            // If flow_id is absent from the input data, null is passed on to postShield.
            val call = repository.postShield(inputData.getString("flow_id"), ShieldBody())
            val response = call.execute()
            // The outcome depends on the server's response; an error status is retried.
            if (response.isSuccessful) {
                Result.success()
            } else {
                Result.retry()
            }
        } catch (e: Throwable) {
            // Any exception, including a network failure, ends the work as success, so WorkManager
            // does not run it again.
            Result.success()
        }
    }
}
