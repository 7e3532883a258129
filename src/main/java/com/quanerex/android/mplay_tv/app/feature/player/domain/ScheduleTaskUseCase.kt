/*
 * Schedules a one-shot refresh signal for live channels at the end of the current EPG entry, and
 * separately re-emits the repository's player responses for a channel id. cancelRefreshTask
 * cancels through the same shared scheduler.
 */
package com.quanerex.android.mplay_tv.app.feature.player.domain

import com.quanerex.android.mplay_tv.app.feature.player.data.PlayerDataRepository
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.ContentDTO
import com.quanerex.android.mplay_tv.app.utils.taskscheduler.SingleTaskScheduler
import epg.EpgHandler
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow

class ScheduleTaskUseCase(
    private val scheduler: SingleTaskScheduler,
    private val epgHandler: EpgHandler,
    private val repository: PlayerDataRepository
) {
    fun refreshPlayerInfoTaskExecute(
        channelContentId: String?
    ) = flow {
        // A null id throws IllegalArgumentException when the flow is collected, not when it is
        // built.
        requireNotNull(channelContentId)
        repository.getPlayer(channelContentId).collect { response ->
            emit(response)
        }
    }

    fun initRefreshUiSchedule(contentDTO: ContentDTO?) =
        channelFlow {
            if (contentDTO == null) {
                this.close()
                return@channelFlow
            }
            // Null content, non-LIVECHANNEL types, and channels with no current EPG entry all
            // complete the flow without emitting.
            if (contentDTO.type == "LIVECHANNEL") {
                val current = contentDTO.epg?.let { epgHandler.findCurrent(it) }

                if (current != null) {
                    // At the entry's end time the block sends one Unit and closes, so each
                    // collection yields at most one signal.
                    scheduler.schedule(current.endTime, this) {
                        send(Unit)
                        this.close()
                    }
                } else {
                    this.close()
                }

                awaitClose()
            } else {
                this.close()
                return@channelFlow
            }
        }

    fun cancelRefreshTask() {
        scheduler.cancel()
    }
}
