/*
 * Overrides a codec reuse evaluation when its only discard reasons are ones the caller chose to
 * tolerate. Each ForceReuseVideoCodecReason maps to one bit of the evaluation's e flags. When
 * every set bit of e lies within the chosen bits, it emits a warning naming the matched reasons
 * and returns a new evaluation with 2 and 0 in its last two fields. Any other evaluation is
 * returned untouched.
 */
package com.bitmovin.player.core.codec

import androidx.media3.exoplayer.r_2
import com.bitmovin.player.api.ForceReuseVideoCodecReason
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.events.EventEmitter3

// Discard reason bit flag that each force reuse reason overrides
private val ForceReuseVideoCodecReason.toFlag: Int
    get() = when (this) {
        ForceReuseVideoCodecReason.ColorInfoMismatch -> 2048
        ForceReuseVideoCodecReason.MaxResolutionExceeded -> 256
        ForceReuseVideoCodecReason.MaxInputSizeExceeded -> 64
    }

private fun r_2.containsFlags(flags: Int): Boolean =
    (e and flags) == flags

internal fun r_2.forceReuseIfNeeded(
    codecName: String,
    forceReuseVideoCodecReasons: Set<ForceReuseVideoCodecReason>,
    eventEmitter: EventEmitter3,
): r_2 {
    // An evaluation with no discard bits needs no forcing.
    if (e == 0) {
        return this
    }

    // Example: ColorInfoMismatch plus MaxInputSizeExceeded gives 2048 or 64 = 2112. An empty set
    // gives 0, so any nonzero e then fails the next check.
    val forceReuseFlags = forceReuseVideoCodecReasons.fold(0) { flag, reason -> flag or reason.toFlag }
    // e or mask equals mask only when e has no bit outside the mask. With mask 2112, e = 2048
    // passes, while e = 2049 fails because bit 1 is not tolerated.
    if ((e or forceReuseFlags) != forceReuseFlags) {
        return this
    }

    // Names only the chosen reasons actually present in e, not the whole configured set.
    val appliedForceReuseVideoCodecReasons = forceReuseVideoCodecReasons
        .filter { containsFlags(it.toFlag) }

    eventEmitter.emit(
        PlayerEvent.Warning(
            PlayerWarningCode.General,
            "Force reusing codec \"$codecName\" because ForceReuseVideoCodecReason: " +
                appliedForceReuseVideoCodecReasons.joinToString(", "),
        ),
    )

    // The new result copies a, b and c and sets the last two fields to 2 and 0.
    return r_2(
        a,
        b,
        c,
        2,
        0,
    )
}
