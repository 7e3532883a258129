/*
 * Implements the playlist API with nothing behind it: sources is always empty, and each add,
 * remove and seek overload only passes the emitter and an operation name to
 * emitNoActiveSessionWarning.
 */
package com.bitmovin.player.core.di

import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.diagnostics.emitNoActiveSessionWarning
import com.bitmovin.player.core.events.EventEmitter3

internal class EmptySourceList(private val eventEmitter: EventEmitter3) : PlaylistApiWrapper {
    override val sources: List<Source> = emptyList()

    override fun add(source: Source) = emitNoActiveSessionWarning(eventEmitter, "add")

    override fun remove(source: Source) = emitNoActiveSessionWarning(eventEmitter, "remove")

    override fun seek(source: Source, time: Double) = emitNoActiveSessionWarning(eventEmitter, "seek")

    /**
     * Shares the name add with the one-argument overload.
     */
    override fun add(source: Source, index: Int) = emitNoActiveSessionWarning(eventEmitter, "add")

    override fun remove(index: Int) = emitNoActiveSessionWarning(eventEmitter, "remove")
}
