/*
 * Turns a channel's EPG stream into screen states and arms a reload for when the current programme
 * ends. execute sends each list with its current entry, stores that entry's end time in
 * scheduledTime and hands a timed task to the shared scheduler; cancelTasks and relaunchRoutines
 * stop or re-arm that task from outside the flow.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.domain

import com.quanerex.android.mplay_tv.app.feature.vcp.data.VCPDataRepository
import com.quanerex.android.mplay_tv.app.utils.taskscheduler.SingleTaskScheduler
import app.live.epg.EpgListKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import vcp.state.ScreenDomainState

class SelreTixUseCase(
    private val repository: VCPDataRepository,
    private val epgHandler: EpgListKt,
    private val singleTaskScheduler: SingleTaskScheduler
) {

    /**
     * End time of the last current entry that execute saw; relaunchRoutines reuses it and does
     * nothing while it is still null.
     */
    private var scheduledTime: Long? = null

    fun cancelTasks() {
        singleTaskScheduler.cancel()
    }

    fun execute(channelId: String, startTime: Long?): Flow<ScreenDomainState> = channelFlow {
        repository.getChannelEPG(channelId, startTime).collect { epgList ->
            val epg = epgHandler.findCurrent(epgList)

            send(ScreenDomainState.ScreenDataDomainState(epgList, epg))

            // With no current entry or no end time, nothing is scheduled and this emission stops
            // after the data state has been sent.
            val scheduledTime = epg?.endTime ?: return@collect
            this@SelreTixUseCase.scheduledTime = scheduledTime

            // The task runs in the producer scope, so the reload state goes into the same flow the
            // collector is reading.
            singleTaskScheduler.schedule(scheduledTime, this) {
                trySend(ScreenDomainState.ReloadScreenDomainState(scheduledTime))
            }

            // Suspends until the flow is closed, then cancels the pending reload
            awaitClose {
                singleTaskScheduler.cancel()
            }
        }
    }

    /**
     * Re-arms the last stored end time on the caller's scope, calling event instead of sending
     * into the flow.
     */
    fun relaunchRoutines(scope: CoroutineScope, event: (Long) -> Unit) {
        scheduledTime?.let {
            singleTaskScheduler.schedule(it, scope) { event(it) }
        }
    }
}
