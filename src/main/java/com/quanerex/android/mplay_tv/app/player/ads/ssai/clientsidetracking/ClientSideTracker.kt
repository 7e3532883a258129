/*
 * Maps content positions to positions on a timeline that includes server-inserted ad breaks, and
 * keeps the player's offsets in step. On construction it sets the player's startOffset to the
 * summed break durations and registers itself as the player's clientTracking. Each
 * shouldTrackProgress call shifts the position past earlier breaks and refreshes offsetSeconds. It
 * may then seek back to a break that was jumped over. Break ids passed to markAvailTracked are
 * kept in trackedAvailIds: handleAvail skips only those breaks, and trySendBeacon never seeks back
 * into them.
 */
package com.quanerex.android.mplay_tv.app.player.ads.ssai.clientsidetracking

import galvezo.AbstractGalveZo
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.Avail
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideTrackingInfoResponse

class ClientSideTracker(
    private val player: AbstractGalveZo?,
    private var trackingInfo: ClientSideTrackingInfoResponse?
) : TrackingPredicate {

    /**
     * A break whose availID is null never counts as tracked, since only non-null ids can be stored
     * here.
     */
    private val trackedAvailIds = mutableListOf<String>()

    init {
        updateTotalDuration()
        player?.clientTracking = this
    }

    override fun shouldTrackProgress(contentPosition: Double): Boolean {
        val posicionInicial = sumDurationBefore(contentPosition)
        syncPosition(contentPosition)
        return trySendBeacon(posicionInicial, contentPosition)
    }

    private fun getTotalDuration() =
        trackingInfo?.avails?.sumOf { it.durationInSeconds ?: 0.0 } ?: 0.0

    fun markAvailTracked(availId: String) {
        if (!trackedAvailIds.contains(availId)) {
            trackedAvailIds.add(availId)
        }
    }

    /**
     * Start and duration are truncated separately before adding, so 10.7 + 4.6 gives 14, not 15;
     * -1 means start or duration is missing.
     */
    private fun getAvailEndSeconds(availBreak: Avail): Int {
        return if (availBreak.startTimeInSeconds != null && availBreak.durationInSeconds != null) {
            availBreak.startTimeInSeconds.toInt() + availBreak.durationInSeconds.toInt()
        } else {
            -1
        }
    }

    /**
     * Breaks are walked in list order, and each counted break pushes the target later. Example
     * with breaks at 10 (5 s) and 30 (10 s): target 20 counts the first break since 15 <= 20, then
     * moves to 25 and misses the second, giving 5.
     */
    private fun sumDurationUpTo(targetSecond: Int): Int {
        val avails = trackingInfo?.avails ?: return 0
        var totalDuration = 0
        // Each counted break moves the target forward by its own duration.
        var shiftedSecond = targetSecond
        avails.forEach { availBreak ->
            val isEnded = getAvailEndSeconds(availBreak) <= shiftedSecond
            val withinCurrentAvail = isWithinAvail(shiftedSecond, availBreak)
            if (isEnded || withinCurrentAvail) {
                totalDuration += availBreak.durationInSeconds?.toInt() ?: 0
                shiftedSecond += availBreak.durationInSeconds?.toInt() ?: 0
            }
        }
        return totalDuration
    }

    /**
     * With the same breaks, 20.0 becomes 25.0. Each start is compared with the already shifted
     * value, so the result depends on breaks being listed in start order.
     */
    private fun sumDurationBefore(targetSecond: Double): Double {
        var tempo = targetSecond
        trackingInfo?.avails?.forEach { avail ->
            val startTimeInSeconds = avail.startTimeInSeconds
            val durationInSeconds = avail.durationInSeconds ?: 0.0
            if (startTimeInSeconds != null && startTimeInSeconds < tempo) {
                tempo += durationInSeconds
            }
        }

        return tempo
    }

    private fun isAvailTracked(avail: Avail): Boolean {
        return trackedAvailIds.contains(avail.availID)
    }

    private fun isWithinAvail(tiempoStamp: Int, avail: Avail): Boolean {
        val startTimeStamp = avail.startTimeInSeconds?.toInt() ?: -1
        val endTimeStamp = getAvailEndSeconds(avail)
        return tiempoStamp <= endTimeStamp && startTimeStamp <= tiempoStamp
    }

    private fun hasNoDuration(avail: Avail): Boolean {
        return avail.durationInSeconds == null || avail.durationInSeconds <= 0.0
    }

    /**
     * Returns the player after writing offset and position and calling notifyAdEnded, or null when
     * there is no player.
     */
    fun updateProgress(contentPosition: Double): AbstractGalveZo? {
        return player?.apply {
            offsetSeconds = sumDurationUpTo(contentPosition.toInt())
            setPosition(sumDurationBefore(contentPosition))
            notifyAdEnded()
        }
    }

    /**
     * Picks the last break that ends before targetSecond and at or after the player's current
     * content second. If that break is untracked, has a positive duration and has a start, it
     * stores currentPosition as pendingSeek, seeks to the break start and returns true.
     */
    private fun trySendBeacon(
        targetSecond: Double,
        currentPosition: Double
    ): Boolean {
        player?.let { playback ->
            val contentPosition = playback.getContentPosition()
            // A target behind the player's position means no break was crossed.
            if (targetSecond < contentPosition) return false

            val availToNotify = trackingInfo?.avails?.let { availList ->
                availList.lastOrNull {
                    getAvailEndSeconds(it) < targetSecond && isAvailAt(
                        it,
                        targetSecond,
                        contentPosition
                    )
                }
            }
            availToNotify?.takeIf {
                !isAvailTracked(it) &&
                    !hasNoDuration(it)
            }?.startTimeInSeconds?.let { startTimeInSeconds ->
                playback.pendingSeek = currentPosition
                playback.setPosition(startTimeInSeconds)
                return true
            }
        }
        return false
    }

    private fun isAvailAt(
        avail: Avail,
        availBreakTime: Double,
        playbackPosition: Double
    ): Boolean {
        val availBreakEndTime = getAvailEndSeconds(avail)
        // Breaks without start or duration never match.
        if (availBreakEndTime < 0) return false
        return availBreakEndTime <= availBreakTime.toInt() && playbackPosition.toInt() <= availBreakEndTime
    }

    private fun updateTotalDuration() {
        player?.startOffset = getTotalDuration().toInt()
    }

    /**
     * Seeks to the end of a break only if it is already tracked; returns false when it is
     * untracked or its end is unknown.
     */
    fun handleAvail(avail: Avail): Boolean {
        if (!isAvailTracked(avail)) {
            return false
        }
        val availEndSeconds = getAvailEndSeconds(avail)
        if (availEndSeconds >= 0) {
            player?.setPosition(availEndSeconds.toDouble())
            return true
        }
        return false
    }

    /**
     * Returns the whole content second, or null when there is no player; it also refreshes
     * offsetSeconds as a side effect.
     */
    fun getPlaybackPosition(): Int? {
        return player?.let { playback ->
            syncPosition(playback.getContentPosition())
        }
    }

    /**
     * The fraction is dropped first, so 19.9 is handled as second 19.
     */
    private fun syncPosition(contentPosition: Double): Int {
        val currentPosicion = contentPosition.toInt()
        val currentOffset = sumDurationUpTo(currentPosicion)
        player?.offsetSeconds = currentOffset
        return currentPosicion
    }
}
