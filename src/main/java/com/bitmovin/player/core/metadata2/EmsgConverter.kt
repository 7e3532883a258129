/*
 * Adapts player-internal media types to the public metadata API. The public extensions pull a
 * DashManifest out of a V_2.d_2, list a manifest's periods, list a Metadata's event messages, and
 * turn an a_2 into an EventMessage. Three of them delegate to private helpers, and callers reach
 * all of them through with(EmsgConverter).
 */
package com.bitmovin.player.core.metadata2

import M0.V_2

import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Period

import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.emsg.EventMessage

import q1.a_2

internal object EmsgConverter {

    fun V_2.d_2.toManifest(): DashManifest? = extractManifest()
    fun Metadata.getEventMessages() = extractEventMessages()
    fun DashManifest.getPeriods() = collectPeriods()

    fun a_2.toEventMessage() = EventMessage(
        h,
        i,
        // Long.MIN_VALUE + 1 marks an unset duration
        if (j == -9223372036854775807L) null else j,
        k,
        l,
    )

    @Suppress("MagicNumber")
    private fun DashManifest.collectPeriods(): List<Period> {
        return (0 until e()).map { d(it) }
    }

    @Suppress("MagicNumber")
    private fun Metadata.extractEventMessages(): List<EventMessage> {
        // Any entry that is not an EventMessage makes this cast throw ClassCastException.
        return (0 until length()).map { this[it] as EventMessage }
    }

    @Suppress("MagicNumber")
    private fun V_2.d_2.extractManifest() = d as? DashManifest
}
