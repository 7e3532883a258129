/*
 * Wraps one ExoPlayer built from the injected track selector, load control, bandwidth listener,
 * analytics collector and renderer factory, and forwards playback, seek, media-source, track,
 * volume and video-output calls to it. Most calls run synchronously on the player's application
 * looper through runOnAppThread, which blocks the caller until the block finishes; media-clock
 * reads and writes and the codec toggle instead suspend onto a dispatcher bound to the playback
 * looper. The wrapper keeps its own sets of registered listeners and the last chosen video output,
 * so release can detach listeners before the player is released. Once release runs, the released
 * flag turns listener and frame-metadata calls into no-ops. Construction applies defaults:
 * playback parameters J_2.d, volume from the store's audio state, play-when-ready off and default
 * seek parameters.
 */
package com.bitmovin.player.core.exoplayer

import M0.J_2
import M0.K_2
import M0.V_2
import M0.Z_2
import M0.c_2
import M0.u_2

import android.content.Context
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.TextureView

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.s_2
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.video.VideoFrameMetadataListener

import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.codec.BitmovinRenderersFactory
import com.bitmovin.player.core.codec.BitmovinVideoRenderer
import com.bitmovin.player.core.datasource.BandwidthTrackingListener
import com.bitmovin.player.core.drm2.ComponentFactory
import com.bitmovin.player.core.drm2.TimeUtils
import com.bitmovin.player.core.drm2.createComponentFactory
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.analytics.ReadingPeriodAnalyticsCollector
import com.bitmovin.player.core.state.StateStore2
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal class ExoPlayerWrapper2 constructor(
    context: Context,
    store: StateStore2,
    scopeProvider: ScopeProvider,
    eventEmitter: EventEmitter3,
    trackSelector: BitmovinTrackSelector,
    loadControl: BufferedLoadControl,
    analyticsCollector: ReadingPeriodAnalyticsCollector,
    rendererReportProcessor: RendererReportProcessor2,
    bandwidthMeter: BandwidthTrackingListener,
    exoPlayerConfig: ExoPlayerConfig,
) : ExoPlayerWrapper {

    private var loadControl: BufferedLoadControl = loadControl
    private val rendererReportProcessor: RendererReportProcessor2 = rendererReportProcessor
    /**
     * Single source for the renderer factory, the player builder, mediaClockProvider and both
     * looper-bound dispatchers.
     */
    private val dispatcherFactory: ComponentFactory = createComponentFactory()

    private val mainScope = scopeProvider.createMainScope()
    /**
     * Handed to the builder through D and later accessed through j, g() and e(); every one of
     * those accesses goes through withPlaybackContext, so it runs on the playback looper.
     */
    private val mediaClockProvider: s_2 = dispatcherFactory.createDefaultLoadControl()

    /**
     * Lazy because exoPlayer is declared further down; the first access happens in the init block,
     * after exoPlayer has been assigned.
     */
    private val appThreadDispatcher = lazy {
        dispatcherFactory.createDispatcher(exoPlayer.applicationLooper, "ExoPlayer app thread dispatcher")
    }

    private val playbackThreadDispatcher = lazy {
        dispatcherFactory.createLooperDispatcher(exoPlayer.playbackLooper, "ExoPlayer playback thread dispatcher")
    }

    /**
     * Despite its name, this resolves to the dispatcher on the application looper; runOnAppThread
     * uses it.
     */
    private val scope: MainCoroutineDispatcher
        get() = appThreadDispatcher.value

    /**
     * Resolves to the dispatcher on the playback looper; withPlaybackContext uses it.
     */
    private val appDispatcher: CoroutineDispatcher
        get() = playbackThreadDispatcher.value

    /**
     * Immutable sets that are replaced on every change, so iterating one in removeAllListeners
     * walks a snapshot.
     */
    private var analyticsListeners = setOf<AnalyticsListener>()
    private var playerListeners = setOf<K_2.d_2>()

    private var videoSurface: Surface? = null
    private var surfaceHolder: SurfaceHolder? = null
    private var textureView: TextureView? = null

    /**
     * Set first in release; afterwards the listener methods and setVideoFrameMetadataListener
     * return early.
     */
    private var released = false

    override val state: Int
        get() = runOnAppThread { exoPlayer.playbackState }

    private val playerComponents: BitmovinRenderersFactory = dispatcherFactory.createRendererManager(
        context = context,
        eventEmitter = eventEmitter,
        rendererReportProcessor = rendererReportProcessor,
        devicesThatRequireSurfaceWorkaround = exoPlayerConfig.devicesThatRequireSurfaceWorkaround,
        forceReuseVideoCodecReasons = exoPlayerConfig.forceReuseVideoCodecReasons,
        overrideCodecInfosPriority = exoPlayerConfig.overrideCodecInfosPriority,
        shouldToggleFormatOnVideoDecoderError = exoPlayerConfig.attemptVideoFreezeRecovery,
        parseSubtitlesDuringExtraction = exoPlayerConfig.parseSubtitlesDuringExtraction,
    )

    /**
     * The two timeouts are converted to milliseconds with TimeUtils and passed to the builder only
     * when configured as non-null; the exception resolver is installed only when
     * limitQualityOnDrmError is true.
     */
    private val exoPlayer: ExoPlayer = dispatcherFactory.createPlayerBuilder(context, playerComponents)
        .G(trackSelector)
        .E(loadControl)
        .z(bandwidthMeter)
        .H(false)
        .x(analyticsCollector)
        .y(c_2.g, exoPlayerConfig.shouldHandleAudioFocus)
        .C(exoPlayerConfig.shouldHandleWhenAudioBecomingNoisy)
        .D(mediaClockProvider)
        .also { exoPlayerConfig.detachSurfaceTimeout?.let { timeout -> it.B(TimeUtils.toMilliseconds(timeout)) } }
        .also { exoPlayerConfig.releasePlayerTimeout?.let { timeout -> it.F(TimeUtils.toMilliseconds(timeout)) } }
        .also { if (exoPlayerConfig.limitQualityOnDrmError) it.A(ExoPlaybackExceptionResolver()) }
        .build()

    init {
        addAllListeners()

        when {
            videoSurface != null -> runOnAppThread { exoPlayer.setVideoSurface(videoSurface) }
            surfaceHolder != null -> runOnAppThread { exoPlayer.setVideoSurfaceHolder(surfaceHolder) }
            textureView != null -> runOnAppThread { exoPlayer.setVideoTextureView(textureView) }
            else -> {} // no video output set
        }

        setPlaybackParameters(J_2.d)

        // Apply current audio muted state and volume from store
        val storeAudioState = store.playerState.audioState.value
        // Store volume is divided by 100, so 50 becomes 0.5 and muted becomes 0; setVolume then
        // clamps the value into 0..1.
        setVolume(if (storeAudioState.isMuted) 0f else storeAudioState.volume.toFloat() / 100)

        setPlayWhenReady(false)

        setSeekParameters(SeekParameters.DEFAULT)
    }

    /**
     * Listeners are detached first so none of them receives callbacks caused by the player's own
     * release.
     */
    private fun releasePlayer() {
        removeAllListeners()
        runOnAppThread { exoPlayer.release() }
    }

    private fun removeAllListeners() {
        analyticsListeners.forEach { exoPlayer.removeAnalyticsListener(it) }
        playerListeners.forEach { exoPlayer.removeListener(it) }
    }

    private fun addAllListeners() {
        analyticsListeners.forEach { exoPlayer.addAnalyticsListener(it) }
        playerListeners.forEach { exoPlayer.addListener(it) }
    }

    /**
     * Emptied after release so the wrapper holds no references to the listeners.
     */
    private fun clearListenerSets() {
        analyticsListeners = setOf()
        playerListeners = setOf()
    }

    override fun disableTrackTypes(trackTypes: Set<Int>) {
        setTrackTypesEnabled(
            trackTypes = trackTypes,
            enabled = false,
        )
    }

    override fun enableTrackTypes(trackTypes: Set<Int>) {
        setTrackTypesEnabled(
            trackTypes = trackTypes,
            enabled = true,
        )
    }

    override fun flush() {
        runOnAppThread { exoPlayer.m() }
    }

    override fun addMediaSource(index: Int, mediaSource: MediaSource) {
        runOnAppThread { exoPlayer.addMediaSource(index, mediaSource) }
    }

    /**
     * Read directly on the calling thread, without switching to the application looper.
     */
    override fun getAudioFormat(): u_2? = exoPlayer.audioFormat

    override fun getBufferedPosition(): Long = runOnAppThread { exoPlayer.bufferedPosition }

    override fun getCurrentLiveOffset(): Long = runOnAppThread { exoPlayer.currentLiveOffset }

    override fun getCurrentPosition(): Long = runOnAppThread { exoPlayer.currentPosition }

    override val currentTimeline: V_2
        get() = runOnAppThread { exoPlayer.currentTimeline }

    override fun getCurrentTracks(): Z_2 = runOnAppThread { exoPlayer.currentTracks }

    override fun getDuration(): Long = runOnAppThread { exoPlayer.duration }

    override fun getPlayWhenReady(): Boolean = runOnAppThread { exoPlayer.playWhenReady }

    /**
     * The looper reference is read on the calling thread; it is also what playbackThreadDispatcher
     * binds to.
     */
    override fun getPlaybackLooper(): Looper = exoPlayer.playbackLooper

    override fun getPlaybackParameters(): J_2 = runOnAppThread { exoPlayer.playbackParameters }

    override fun getPlaybackState(): Int = runOnAppThread { exoPlayer.playbackState }

    /**
     * getRendererCount is a nested runOnAppThread; it runs inline because the immediate dispatcher
     * sees that it is already on that thread. Array order follows renderer index, and zero
     * renderers give an empty array.
     */
    override fun getRendererCapabilities(): Array<RendererCapabilities> = runOnAppThread {
        mutableListOf<RendererCapabilities>().also {
            for (index in 0 until getRendererCount()) {
                it.add(exoPlayer.getRenderer(index).getCapabilities())
            }
        }.toTypedArray()
    }

    override fun getRendererCount(): Int = runOnAppThread { exoPlayer.rendererCount }

    override fun getRendererType(renderer: Int): Int = runOnAppThread { exoPlayer.getRendererType(renderer) }

    /**
     * Read on the calling thread, like getAudioFormat.
     */
    override fun getVideoFormat(): u_2? = exoPlayer.videoFormat

    /**
     * Suspends until the value has been read on the playback looper.
     */
    override suspend fun getMediaClockOffset(): Long = withPlaybackContext {
        mediaClockProvider.j
    }

    override suspend fun getMediaClockPosition(): Long = withPlaybackContext {
        mediaClockProvider.g()
    }

    override fun isCurrentMediaItemLive(): Boolean = runOnAppThread { exoPlayer.isCurrentMediaItemLive }

    override fun prepare() {
        runOnAppThread { exoPlayer.prepare() }
    }

    /**
     * The flag is set before teardown so listener changes made during or after release are
     * ignored; the scope is cancelled and the report processor disposed before the player itself
     * is released.
     */
    override fun release() {
        released = true

        mainScope.cancel()
        rendererReportProcessor.dispose()
        releasePlayer()
        clearListenerSets()
    }

    override fun removeMediaItem(index: Int) {
        runOnAppThread { exoPlayer.r(index) }
    }

    /**
     * Null listeners and calls after release are ignored; the set records the listener so
     * removeAllListeners can detach it later.
     */
    override fun addAnalyticsListener(listener: AnalyticsListener?) {
        if (released || listener == null) return

        analyticsListeners = analyticsListeners + listener
        exoPlayer.addAnalyticsListener(listener)
    }

    override fun removeAnalyticsListener(listener: AnalyticsListener?) {
        if (released || listener == null) return

        analyticsListeners = analyticsListeners - listener
        exoPlayer.removeAnalyticsListener(listener)
    }

    override fun addListener(listener: K_2.d_2?) {
        if (released || listener == null) return

        playerListeners = playerListeners + listener
        exoPlayer.addListener(listener)
    }

    /**
     * Renderers are collected on the application looper; those whose track type does not match or
     * that are not BitmovinVideoRenderer are dropped by mapNotNull. The flag is then applied on
     * the playback looper, and a player without such renderers makes this a no-op.
     */
    override suspend fun setVideoCodecEnabled(enabled: Boolean) {
        val videoRenderers = runOnAppThread {
            (0 until exoPlayer.rendererCount).mapNotNull { index ->
                // 2 is the video track type
                exoPlayer.getRenderer(index)
                    .takeIf { it.trackType == 2 } as? BitmovinVideoRenderer
            }
        }
        withPlaybackContext {
            videoRenderers.forEach { it.setCodecEnabled(enabled) }
        }
    }

    override fun removeListener(listener: K_2.d_2?) {
        if (released || listener == null) return

        playerListeners = playerListeners - listener
        exoPlayer.removeListener(listener)
    }

    override fun seekTo(positionMs: Long) {
        runOnAppThread { exoPlayer.seekTo(positionMs) }
    }

    override fun seekTo(windowIndex: Int, positionMs: Long) {
        runOnAppThread { exoPlayer.seekTo(windowIndex, positionMs) }
    }

    /**
     * The current seek parameters are saved, replaced for this single seek and restored. All three
     * steps run in one blocking block on the application looper, so no other call from this
     * wrapper can run in between.
     */
    override fun seekTo(positionMs: Long, seekParameters: SeekParameters) {
        runOnAppThread {
            val currentSeekParameters = exoPlayer.seekParameters
            exoPlayer.setSeekParameters(seekParameters)
            exoPlayer.seekTo(positionMs)
            exoPlayer.setSeekParameters(currentSeekParameters)
        }
    }

    override suspend fun setMediaClockOffset(positionUs: Long) {
        withPlaybackContext {
            mediaClockProvider.e(positionUs)
        }
    }

    override fun setMediaSources(mediaSourceList: List<MediaSource>, resetPosition: Boolean) {
        runOnAppThread {
            exoPlayer.I(resetPosition)
            exoPlayer.a(mediaSourceList)
            exoPlayer.prepare()
        }
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        runOnAppThread { exoPlayer.setPlayWhenReady(playWhenReady) }
    }

    override fun setPlaybackParameters(playbackParameters: J_2) {
        runOnAppThread { exoPlayer.setPlaybackParameters(playbackParameters) }
    }

    override fun setSeekParameters(value: SeekParameters) {
        runOnAppThread { exoPlayer.setSeekParameters(value) }
    }

    override fun setVideoFrameMetadataListener(listener: VideoFrameMetadataListener) {
        if (released) return
        runOnAppThread { exoPlayer.setVideoFrameMetadataListener(listener) }
    }

    /**
     * Choosing one kind of output clears the remembered fields for the other two, so at most one
     * of videoSurface, surfaceHolder and textureView is non-null.
     */
    override fun setVideoSurface(surface: Surface?) {
        videoSurface = surface
        surfaceHolder = null
        textureView = null
        runOnAppThread { exoPlayer.setVideoSurface(surface) }
    }

    override fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) {
        this.surfaceHolder = surfaceHolder
        videoSurface = null
        textureView = null
        runOnAppThread { exoPlayer.setVideoSurfaceHolder(surfaceHolder) }
    }

    override fun setVideoTextureView(textureView: TextureView?) {
        videoSurface = null
        surfaceHolder = null
        this.textureView = textureView
        runOnAppThread { exoPlayer.setVideoTextureView(textureView) }
    }

    /**
     * Out-of-range values are clamped; for example, 1.5 is applied as 1.0 and -0.2 as 0.
     */
    override fun setVolume(volume: Float) {
        runOnAppThread { exoPlayer.setVolume(volume.coerceIn(minimumValue = 0f, maximumValue = 1f)) }
    }

    /**
     * The nested setPlayWhenReady call runs inline because this block is already on the
     * application looper.
     */
    override fun stop() {
        runOnAppThread {
            exoPlayer.stop()
            setPlayWhenReady(false)
        }
    }

    /**
     * An empty set returns before anything is rebuilt. Otherwise the object from D() is turned
     * into a builder with a(), Q is applied once per track type with the same flag, and the result
     * of C() is handed to s().
     */
    private fun setTrackTypesEnabled(trackTypes: Set<Int>, enabled: Boolean) {
        if (trackTypes.isEmpty()) return

        runOnAppThread {
            exoPlayer.s(
                exoPlayer.D().a().also {
                    trackTypes.forEach { trackType -> it.Q(trackType, enabled) }
                }.C()
            )
        }
    }

    /**
     * runBlocking on the immediate dispatcher runs the block in place when already on the
     * application looper. Otherwise it posts the block there and blocks the caller until the
     * result is available, so exceptions from the block reach the caller.
     */
    private fun <T> runOnAppThread(block: () -> T): T = runBlocking(scope.immediate) { block() }

    /**
     * Suspends the caller and resumes after the block has run on the playback looper.
     */
    private suspend fun <T> withPlaybackContext(block: () -> T): T = withContext(appDispatcher) { block() }
}
