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
            // The flow id is read from the input data and passed as given, even when the key is
            // missing.
            val call = repository.postShield(inputData.getString("flow_id"), ShieldBody())
            call.execute()
            // The outcome depends only on the call having executed, not on the server's response.
            if (call.isExecuted) {
                Result.success()
            } else {
                Result.failure()
            }
        } catch (e: Throwable) {
            // Any exception also ends the work as a success.
            Result.success()
        }
    }
}
