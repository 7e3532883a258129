/*
 * Fetches the redirect configuration in the background, logs the outcome with the tracker, and
 * updates the shared blocker state and the stored deeplink from it. doWork runs the call
 * synchronously on the worker thread and hands a successful body to handleResponse. Every failure
 * path ends as Result.failure, so none is retried.
 */
package com.quanerex.android.user_blocker.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.quanerex.android.user_blocker.data.repositories.ZalroLioRepository
import com.quanerex.android.user_blocker.dtos.responses.ErrorResponse
import com.quanerex.android.user_blocker.dtos.responses.RedirectResponse
import com.quanerex.android.user_blocker.utils.BlockerState
import tracking.Tracker
import jalmevex.ZalroLioProvider

class ZalroLioRedirectWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val repository = ZalroLioProvider.createRepository(applicationContext)

        Tracker.getInstance().trackEvent("REDIRECT/LOAD", "service_async")

        Tracker.getInstance().trackEvent("REDIRECT/SKIP", "service_async")

        return try {
            val call = repository.getRedirectCall()
            val response = call.execute()
            if (response.isSuccessful) {
                val body = response.body()
                Tracker.getInstance().track("ASYNC_MODE_LOAD", "service_success", mapOf("deeplink" to body?.deeplink))
                handleResponse(body, repository)
                Result.success()
            } else {
                Tracker.getInstance().track("ASYNC_MODE_LOAD", "SERVICE_ERROR", mapOf("verbose" to response.message()))
                // A non-success HTTP status leaves BlockerState unchanged.
                Result.failure()
            }
        } catch (e: Throwable) {
            val error = ErrorResponse.convert(e)
            Tracker.getInstance().track("ASYNC_MODE_LOAD", error.type, mapOf("verbose" to error.message))
            // Only thrown errors change BlockerState here: the blocker is enabled unless the
            // converted error type is SERVICE_ERROR.
            BlockerState.getSharedInstance().enabled = error.type != "SERVICE_ERROR"
            Result.failure()
        }
    }

    /**
     * Updates the blocker state and the stored deeplink from the redirect response.
     */
    fun handleResponse(body: RedirectResponse?, repository: ZalroLioRepository) {
        // When the server reports blockers, the stored flag is cleared and forceBlocker decides
        // whether the blocker is on. A null body falls to the else branch, which disables the
        // blocker and saves the flag as true without storing a deeplink.
        if(body != null && body.hasBlockers) {
            repository.saveBlockerFlag(false)
            BlockerState.getSharedInstance().enabled = body.forceBlocker
        } else {
            BlockerState.getSharedInstance().enabled = false
            // The deeplink is kept only when saveState asks for it, with the server's expiration
            // delay.
            if(body != null && body.saveState) {
                repository.saveDeeplink(body.deeplink, body.expirationDelay)
            }
            repository.saveBlockerFlag(true)
        }
    }
}
