package com.quanerex.android.mplay_tv.app.feature.vcp.domain

import com.quanerex.android.mplay_tv.app.feature.vcp.data.VCPDataRepository
import com.quanerex.android.mplay_tv.app.utils.types.PollingStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Class responsible for polling the acquisition intent for up to 10 times,
 * with a 20-second delay between each polling.
 */
class AcquisitionIntentPollingUseCase(
    private val repository: VCPDataRepository
) {

    /**
     * Shared by every flow this instance returns. stop() clears it, so a running poll ends after
     * its current emit.
     */
    private var polling = true

    fun stop() {
        polling = false
    }

    /**
     * Polls a given acquisition intent every 20 seconds, up to 10 times.
     */
    fun poll(
        intentId: String,
        origin: String? = null,
        userGuest: Boolean? = null
    ): Flow<PollingStatus> = flow {

        var polls = 0

        // Recursive function to check the status
        suspend fun checkStatus() {
            // Caps attempts at 10 requests with 20 s between them, so the last request goes out
            // about 180 s after the first.
            if (polls >= MAX_POLLS) {
                polling = false
                return
            }

            val status = repository.getAcquisitionIntentStatus(intentId, origin, userGuest).first()
               .let { checkOriserviceStatusResponse(it) }
            // Every result is emitted, including IN_PROGRESS, so collectors see each attempt.
            emit(status)

            if (status == PollingStatus.OK) {
                polling = false
                return
            }

            // Stop if polling was cancelled
            if (!polling) return
            // Counted only after a non-OK result that was not stopped, so an OK or stopped poll
            // adds no delay.
            polls++

            // Wait 20 seconds before the next attempt
            delay(POLLING_DELAY)
            // Recursion depth is bounded by MAX_POLLS, because each call either returns or
            // increments polls first.
            checkStatus()
        }

        checkStatus()
    }

    /**
     * Maps the returned status; anything other than OK is treated as
     * in progress and retried by the flow above.
     */
    private fun checkOriserviceStatusResponse(status: String?): PollingStatus {
        // Null and unknown strings map to IN_PROGRESS, so only an exact "OK" ends polling early.
        return when (status) {
            "OK" -> PollingStatus.OK
            "IN_PROGRESS" -> PollingStatus.IN_PROGRESS
            else -> PollingStatus.IN_PROGRESS
        }
    }

    companion object {
        private const val MAX_POLLS = 10
        private const val POLLING_DELAY = 1000L * 20 // milliseconds
    }
}
