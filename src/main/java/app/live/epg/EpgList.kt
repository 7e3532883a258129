/*
 * Finds programme guide entries relative to the current time from TimeProvider: the one airing
 * now, the next to start, the one that ended before it, or one with a given start. Entries lacking
 * a start or end time are skipped by each time check, and findPrevious builds on findCurrent.
 */
package app.live.epg

import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import com.quanerex.android.mplay_tv.app.feature.player.presentation.telemetry.PlayerTrackDefinition
import com.quanerex.android.mplay_tv.app.player.ads.ContentTypes
import galteren.Clock as TimeProvider

class EpgUtils {

    /**
     * The first match in list order wins when ranges overlap, and both the start and the end count
     * as inside.
     */
    fun findCurrent(list: List<EpgDTO>): EpgDTO? {
        val now = TimeProvider.currentTimeMillis()
        return list.find { epg ->
            val start = epg.startTime
            val end = epg.endTime
            start != null && end != null && now >= start && now <= end
        }
    }

    fun List<EpgDTO>.findForDefinition(definition: PlayerTrackDefinition?): EpgDTO? =
        when (definition) {
            // At the end of playback the previous programme is reported; any other or null
            // definition uses the current one.
            PlayerTrackDefinition.END_PLAYBACK -> findPrevious()
            else -> findCurrent(this)
        }

    fun findByStartTime(list: List<EpgDTO>, startTime: Long?): EpgDTO? {
        if (startTime == null) return null
        return list.find { it.startTime == startTime }
    }

    fun findNextUpcoming(list: List<EpgDTO>): EpgDTO? {
        val now = TimeProvider.currentTimeMillis()
        return list
            .filter { epg ->
                val start = epg.startTime
                val end = epg.endTime
                start != null && end != null && start > now
            }
            .minByOrNull { it.startTime!! }
    }

    fun positionForType(type: String?, position: Int?): Int? =
        if (type == ContentTypes.LIVE_CHANNEL.type) null else position

    // Latest programme that ended no later than the start of the current one.
    fun List<EpgDTO>.findPrevious(): EpgDTO? {
        // With no entry airing now there is nothing to measure from, so the result is null.
        // Example: current starts at 20:00, entries ending at 19:00 and 20:00 qualify, and the
        // 20:00 one is returned.
        val current = findCurrent(this) ?: return null
        val currentStart = current.startTime ?: return null

        return this
            .filter { it.startTime != null && it.endTime != null }
            .filter { it.endTime!! <= currentStart }
            .maxByOrNull { it.endTime!! }
    }

    fun isLive(epg: EpgDTO): Boolean {
        val now = TimeProvider.currentTimeMillis()
        val start = epg.startTime
        val end = epg.endTime

        return start != null && end != null && now >= start && now <= end
    }

    /**
     * An entry whose end equals now counts as both live and ended.
     */
    fun hasEnded(epg: EpgDTO): Boolean {
        val now = TimeProvider.currentTimeMillis()
        val end = epg.endTime
        return epg.startTime != null && end != null && now >= end
    }
}
