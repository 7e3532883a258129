package com.bitmovin.player.api.live

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains stream-specific live configuration of the player setup.
 *
 * @param targetLatency target latency in seconds at which stream playback should follow.
 * @param catchupConfig configuration used to catch up if stream latency increases.
 * @param fallbackConfig configuration used to fallback if stream latency decreases.
 * @param minTimeShiftBufferDepth the minimum time-shift buffer depth that the stream must fulfill for playback.
 */
data class SourceLiveConfig(
    var targetLatency: Double? = null,
    var catchupConfig: TargetSynchronizationConfig = TargetSynchronizationConfig(
        playbackRate = TargetSynchronizationConfig.DEFAULT_PLAYBACK_RATE_CATCHUP,
    ),
    var fallbackConfig: TargetSynchronizationConfig = TargetSynchronizationConfig(
        playbackRate = TargetSynchronizationConfig.DEFAULT_PLAYBACK_RATE_FALLBACK,
    ),
    var minTimeShiftBufferDepth: Double = DEFAULT_MIN_TIME_SHIFT_BUFFER_DEPTH,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag is written before the nullable latency so the reader can tell null from
        // any double; 0 means absent and no double follows.
        if (targetLatency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(targetLatency!!)
        }
        // Nested configs are written in place rather than as parcelables, so the creator must read
        // them with TargetSynchronizationConfig.CREATOR in this same order: catchup, then
        // fallback.
        catchupConfig.writeToParcel(parcel, flags)
        fallbackConfig.writeToParcel(parcel, flags)
        // The field order here must match createFromParcel exactly; Parcel stores no field names.
        parcel.writeDouble(minTimeShiftBufferDepth)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val DEFAULT_MIN_TIME_SHIFT_BUFFER_DEPTH = -40.0

        @JvmField
        val CREATOR: Parcelable.Creator<SourceLiveConfig> = Creator()
    }

    class Creator : Parcelable.Creator<SourceLiveConfig> {
        /**
         * Reads fields in the order writeToParcel wrote them; reordering either side silently
         * misassigns values.
         */
        override fun createFromParcel(parcel: Parcel): SourceLiveConfig {
            return SourceLiveConfig(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                TargetSynchronizationConfig.CREATOR.createFromParcel(parcel),
                TargetSynchronizationConfig.CREATOR.createFromParcel(parcel),
                parcel.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<SourceLiveConfig?> {
            return arrayOfNulls(size)
        }
    }
}
