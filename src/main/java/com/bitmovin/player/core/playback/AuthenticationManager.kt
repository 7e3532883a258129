/*
 * Provides the shared not-attached failure and builds a source with a unique id and a main-looper
 * event emitter.
 */
package com.bitmovin.player.core.playback

import android.os.Handler
import android.os.Looper
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.events.SourceEventEmitter
import java.util.UUID

/**
 * Returns Nothing, so `bundle ?: fail()` type-checks at the call sites.
 */
fun fail(): Nothing = throwNotAttached()

private fun throwNotAttached(): Nothing {
    throw IllegalStateException("The source is not attached to any player")
}

fun createSource(sourceConfig: SourceConfig): Source {
    // Appending a random UUID gives two sources with the same URL different ids.
    val id = "${sourceConfig.url}-${UUID.randomUUID()}"
    val sourceEventEmitter = SourceEventEmitter(Handler(Looper.getMainLooper()))
    val source = AdIterator(
        id = id,
        config = sourceConfig,
        eventEmitter = sourceEventEmitter,
    )
    // The emitter gets its source reference only after construction.
    sourceEventEmitter.source = source

    return source
}
