/*
 * Creates the Android, coroutine, Cast and player components used elsewhere, each through a direct
 * constructor, builder or lookup call, so callers can obtain them all from one object.
 * DownloadHelperWrapper and MediaQueueBuilder receive this factory itself, which lets them create
 * further components through it.
 */
package com.bitmovin.player.core.drm2

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

import androidx.media3.exoplayer.D1_2
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.s_2

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.cast.CastChannel
import com.bitmovin.player.core.cast.CastMediaInfoBuilder
import com.bitmovin.player.core.cast.CastQueueController
import com.bitmovin.player.core.cast.MediaQueueBuilder
import com.bitmovin.player.core.codec.BitmovinRenderersFactory
import com.bitmovin.player.core.codec.RendererReportingListener
import com.bitmovin.player.core.events.EventEmitter
import com.bitmovin.player.core.offlinesupport.DownloadHelperWrapper
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.MediaQueue

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.y0_2

class ComponentFactory {
    fun createIntent(packageContext: Context, cls: Class<*>): Intent = Intent(packageContext, cls)

    /**
     * The dispatcher runs coroutines on the given looper's thread; the name is only a label and
     * may be null.
     */
    fun createDispatcher(looper: Looper, name: String?): y0_2 = Handler(looper).asCoroutineDispatcher(name)

    /**
     * The thread is returned unstarted, so start() must be called before its looper is used.
     */
    fun createHandlerThread(name: String) = HandlerThread(name)

    /**
     * Each registry gets a new AdIterator together with this factory.
     */
    fun createComponentRegistry() = DownloadHelperWrapper(this, AdIterator())

    /**
     * Returns createDispatcher's result typed as a CoroutineDispatcher, with the name defaulting
     * to null.
     */
    fun createLooperDispatcher(looper: Looper, name: String? = null): CoroutineDispatcher {
        return createDispatcher(looper, name)
    }

    /**
     * Returns the shared CastContext instance rather than creating a new one.
     */
    fun createCastContext(context: Context): CastContext = CastContext.getSharedInstance(context)

    fun createPlayerBuilder(context: Context, renderersFactory: D1_2): ExoPlayer.b_2 {
        return ExoPlayer.b_2(context, renderersFactory)
    }

    fun createRendererManager(
        context: Context,
        eventEmitter: EventEmitter,
        onInternalRendererReporting: RendererReportingListener,
        devicesThatRequireSurfaceWorkaround: List<Any>,
        forceReuseVideoCodecReasons: Set<Any>,
        overrideCodecInfosPriority: (Any?, Any?) -> Any?,
        allowDecoderFallback: Boolean,
        disableTextOutputOverride: Boolean
    ): BitmovinRenderersFactory {
        // Arguments are passed by position, so this order must match the BitmovinRenderersFactory
        // constructor.
        return BitmovinRenderersFactory(
            context,
            eventEmitter,
            onInternalRendererReporting,
            devicesThatRequireSurfaceWorkaround,
            forceReuseVideoCodecReasons,
            overrideCodecInfosPriority,
            allowDecoderFallback,
            disableTextOutputOverride
        )
    }

    /**
     * Callers see the controller only through the CastChannel type.
     */
    fun createCastQueueController(mediaQueue: MediaQueue, scopeProvider: ScopeProvider): CastChannel {
        return CastQueueController(mediaQueue, scopeProvider)
    }

    fun createRemoteSourceQueue(sources: List<Any>, remoteControlConfig: RemoteControlConfig): MediaQueueBuilder {
        return MediaQueueBuilder(sources, remoteControlConfig, this)
    }

    fun createCastSourceItem(sourceConfig: SourceConfig, remoteControlConfig: RemoteControlConfig): CastMediaInfoBuilder {
        return CastMediaInfoBuilder(sourceConfig, remoteControlConfig)
    }

    /**
     * Calls a() on a fresh s_2.b_2 without setting anything on it.
     */
    fun createDefaultLoadControl(): s_2 {
        return s_2.b_2()
            .a()
    }
}
