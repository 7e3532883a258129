/*
 * Connects a web page running in an Android WebView to the native player, so that page script can
 * call every method marked with @JavascriptInterface. Each call either forwards a command to the
 * player, its VR controls, the user interface or casting, or returns a piece of state. Structured
 * values cross the bridge as JSON strings from JsonConverter.webUi, while numbers and booleans are
 * returned as they are. Android runs interface calls on a WebView background thread, so play,
 * pause, seek, time shift, ad skipping and the click-through lookup are posted to a main-thread
 * coroutine scope instead. UI callbacks from the page are relayed to playerUiListener, and dispose
 * releases the ad tracker and cancels that scope.
 */
package com.bitmovin.player.ui.web.ad

import android.content.ContentResolver
import android.net.Uri
import android.webkit.JavascriptInterface
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.casting.RemoteControlApi
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.ui.UiConfig
import com.bitmovin.player.api.ui.UserInterfaceApi
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.internal.JsonConverter
import com.bitmovin.player.core.internal.ThumbnailHelper
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Exposes the player, its user interface and casting to the web UI through JavaScript interface methods.
 */
internal class PlayerWebBridge(
    private val player: Player,
    private val userInterface: UserInterfaceApi,
    private val playerUiListener: WebUiCallback,
    private val cast: RemoteControlApi,
    scopeProvider: ScopeProvider,
    private val adTracker: AdUiHandler,
    private val uiConfig: UiConfig.WebUi
) : WebUiCallback, Disposable {

    /**
     * The scope is created once per bridge. After dispose cancels it, any launch from a later page
     * call starts already cancelled, so its block never runs.
     */
    private val scope = scopeProvider.createMainScope()

    @JavascriptInterface
    fun castStop() {
        cast.castStop()
    }

    @JavascriptInterface
    fun castVideo() {
        cast.castVideo()
    }

    /**
     * The click-through is reported only when the page's id equals the id of the ad adTracker
     * currently holds. A null id, a different id or no current ad leaves the ad untouched.
     */
    @JavascriptInterface
    fun clickThroughUrlOpened(id: String?) {
        scope.launch {
            adTracker.getAd()?.let { ad ->
                if (ad.id == id) {
                    ad.clickThroughUrlOpened()
                } else {
                    val currentAdId = ad.id
                }
            }
        }
    }

    @JavascriptInterface
    fun disableGyroscope() {
        player.vr.isGyroscopeEnabled = false
    }

    /**
     * Cancelling the scope also drops any queued commands that have been launched but have not run
     * yet.
     */
    override fun dispose() {
        adTracker.dispose()
        scope.cancel()
    }

    @JavascriptInterface
    fun enableGyroscope() {
        player.vr.isGyroscopeEnabled = true
    }

    @JavascriptInterface
    fun enterFullscreen() {
        userInterface.enterFullscreen()
    }

    @JavascriptInterface
    fun enterPictureInPicture() {
        userInterface.enterPictureInPicture()
    }

    @JavascriptInterface
    fun exitFullscreen() {
        userInterface.exitFullscreen()
    }

    @JavascriptInterface
    fun exitPictureInPicture() {
        userInterface.exitPictureInPicture()
    }

    /**
     * The nullable type argument lets an absent track encode as the JSON literal null instead of
     * failing.
     */
    @JavascriptInterface
    fun getAudio(): String = JsonConverter.webUi.encodeToString<AudioTrack?>(
        player.audio
    )

    /**
     * This reads the forward buffer level for audio only and returns its numeric level;
     * getVideoBufferLength does the same for video.
     */
    @JavascriptInterface
    fun getAudioBufferLength(): Double = player.buffer.getLevel(
        BufferType.ForwardDuration,
        MediaType.Audio
    ).level

    @JavascriptInterface
    fun getAudioQuality(): String = JsonConverter.webUi.encodeToString<AudioQuality?>(
        player.audioQuality
    )

    /**
     * With no source loaded, the page gets an empty JSON array rather than null.
     */
    @JavascriptInterface
    fun getAvailableAudio(): String = JsonConverter.webUi.encodeToString<List<AudioTrack>>(
        player.source?.availableAudioTracks ?: emptyList()
    )

    @JavascriptInterface
    fun getAvailableAudioQualities(): String = JsonConverter.webUi.encodeToString<List<AudioQuality>>(
        player.availableAudioQualities
    )

    @JavascriptInterface
    fun getAvailableSubtitles(): String = JsonConverter.webUi.encodeToString<List<SubtitleTrack>>(
        player.availableSubtitles
    )

    @JavascriptInterface
    fun getAvailableVideoQualities(): String = JsonConverter.webUi.encodeToString<List<VideoQuality>>(
        player.availableVideoQualities
    )

    @JavascriptInterface
    fun getConfig(): String = JsonConverter.webUi.encodeToString<PlayerConfig>(
        player.config
    )

    @JavascriptInterface
    fun getCurrentTime(): Double = player.currentTime

    /**
     * The custom options string goes to the page exactly as stored, without re-encoding. When none
     * is set, the page gets an empty JSON object.
     */
    @JavascriptInterface
    fun getCustomUiConfigOptions(): String = uiConfig.customOptions ?: "{}"

    @JavascriptInterface
    fun getDroppedVideoFrames(): Int = player.droppedVideoFrames

    /**
     * Negative durations reach the page as 0.0, so a reported -1.0 becomes 0.0.
     */
    @JavascriptInterface
    fun getDuration(): Double = player.duration.coerceAtLeast(0.0)

    @JavascriptInterface
    fun getMaxTimeShift(): Double {
        return player.maxTimeShift
    }

    @JavascriptInterface
    fun getPlaybackAudioData(): String = JsonConverter.webUi.encodeToString<AudioQuality?>(
        player.playbackAudioData
    )

    @JavascriptInterface
    fun getPlaybackSpeed(): Float = player.playbackSpeed

    @JavascriptInterface
    fun getPlaybackVideoData(): String = JsonConverter.webUi.encodeToString<VideoQuality?>(
        player.playbackVideoData
    )

    /**
     * Source JSON is returned only once the source is fully loaded, and the page gets null in any
     * other state. The config is read through player.source a second time, and nullable encoding
     * covers a source that vanished in between.
     */
    @JavascriptInterface
    fun getSource(): String? {
        return if (player.source?.loadingState == LoadingState.Loaded) {
            JsonConverter.webUi.encodeToString<SourceConfig?>(
                player.source?.config
            )
        } else null
    }

    @JavascriptInterface
    fun getStereo(): Boolean = player.vr.isStereo

    @JavascriptInterface
    fun getSubtitle(): String = JsonConverter.webUi.encodeToString<SubtitleTrack?>(
        player.subtitle
    )

    /**
     * The thumbnail for the given time is looked up and may be null, which encodes as JSON null.
     * Only URIs with the file scheme are rebuilt, and every other thumbnail passes through
     * unchanged.
     */
    @JavascriptInterface
    fun getThumbnail(time: Double): String {
        var thumbnail = player.getThumbnail(time)
        // Line breaks in file URIs are escaped before the URI is parsed again
        if (thumbnail != null && thumbnail.uri.scheme == ContentResolver.SCHEME_FILE) {
            // Each newline becomes %0A, so a path containing a line break survives the re-parse
            // intact.
            val uri = thumbnail.uri.toString().replace("\n", "%0A")
            thumbnail = ThumbnailHelper.generateThumbnailWithNewUri(thumbnail, Uri.parse(uri))
        }
        return JsonConverter.webUi.encodeToString<Thumbnail?>(
            thumbnail
        )
    }

    @JavascriptInterface
    fun getTimeShift(): Double = player.timeShift

    /**
     * Only three UiConfig fields are exposed, built into a fresh JSON object rather than
     * serializing the whole config.
     */
    @JavascriptInterface
    fun getUiConfig(): String = buildJsonObject {
        put("playbackSpeedSelectionEnabled", uiConfig.playbackSpeedSelectionEnabled)
        put("forceSubtitlesIntoViewContainer", uiConfig.forceSubtitlesIntoViewContainer)
        put("uiManagerFactoryFunction", uiConfig.variant.uiManagerFactoryFunction)
    }.toString()

    @JavascriptInterface
    fun getVideoBufferLength(): Double = player.buffer.getLevel(BufferType.ForwardDuration, MediaType.Video).level

    @JavascriptInterface
    fun getVideoQuality(): String = JsonConverter.webUi.encodeToString<VideoQuality?>(
        player.videoQuality
    )

    @JavascriptInterface
    fun getViewingDirection(): String = JsonConverter.webUi.encodeToString<ViewingDirection?>(
        player.vr.viewingDirection
    )

    @JavascriptInterface
    fun getViewingDirectionChangeEventInterval(): Double = player.vr.viewingDirectionChangeEventInterval

    @JavascriptInterface
    fun getViewingDirectionChangeThreshold(): Double = player.vr.viewingDirectionChangeThreshold

    @JavascriptInterface
    fun getVolume(): Int {
        return player.volume
    }

    @JavascriptInterface
    fun isCastAvailable(): Boolean = cast.isCastAvailable

    @JavascriptInterface
    fun isCasting(): Boolean = cast.isCasting

    @JavascriptInterface
    fun isFullscreen(): Boolean {
        return userInterface.isFullscreen
    }

    @JavascriptInterface
    fun isGyroscopeEnabled(): Boolean = player.vr.isGyroscopeEnabled

    @JavascriptInterface
    fun isLive(): Boolean = player.isLive

    @JavascriptInterface
    fun isMuted(): Boolean {
        return player.isMuted
    }

    @JavascriptInterface
    fun isPaused(): Boolean {
        return player.isPaused
    }

    @JavascriptInterface
    fun isPictureInPicture(): Boolean {
        return userInterface.isPictureInPicture
    }

    @JavascriptInterface
    fun isPictureInPictureAvailable(): Boolean {
        return userInterface.isPictureInPictureAvailable
    }

    @JavascriptInterface
    fun isPlaying(): Boolean {
        return player.isPlaying
    }

    @JavascriptInterface
    fun isStalled(): Boolean {
        return player.isStalled
    }

    /**
     * The page sends a Vector3 as JSON. A null argument applies the zero vector, so nothing moves,
     * and malformed JSON throws from decodeFromString.
     */
    @JavascriptInterface
    fun moveViewingDirection(vector3: String?) {
        player.vr.moveViewingDirection(
            vector3?.let { JsonConverter.webUi.decodeFromString<Vector3>(it) } ?: Vector3(0.0, 0.0, 0.0)
        )
    }

    @JavascriptInterface
    fun mute() {
        player.mute()
    }

    /**
     * These overrides exist because the bridge itself implements WebUiCallback. Page script
     * reaches them here, and each passes straight to playerUiListener.
     */
    @JavascriptInterface
    override fun onUiManagerInitializationError(error: String) {
        playerUiListener.onUiManagerInitializationError(error)
    }

    @JavascriptInterface
    override fun onUnsupportedUiVersionDetected() {
        playerUiListener.onUnsupportedUiVersionDetected()
    }

    /**
     * The call returns to the page before the pause actually happens on the main thread. play,
     * seek, skipAd and timeShift follow the same pattern.
     */
    @JavascriptInterface
    fun pause() {
        scope.launch {
            player.pause()
        }
    }

    @JavascriptInterface
    fun play() {
        scope.launch {
            player.play()
        }
    }

    @JavascriptInterface
    fun seek(time: Double) {
        scope.launch {
            player.seek(time)
        }
    }

    /**
     * Unlike play or seek, track, quality, speed, VR and volume setters act directly on the
     * interface thread without going through the scope.
     */
    @JavascriptInterface
    fun setAudio(trackId: String) {
        player.setAudio(trackId)
    }

    @JavascriptInterface
    fun setAudioQuality(qualityId: String) {
        player.setAudioQuality(qualityId)
    }

    @JavascriptInterface
    fun setPlaybackSpeed(speed: Float) {
        player.playbackSpeed = speed
    }

    @JavascriptInterface
    fun setStereo(isStereo: Boolean) {
        player.vr.isStereo = isStereo
    }

    @JavascriptInterface
    fun setSubtitle(id: String?) {
        player.setSubtitle(id)
    }

    /**
     * The width and height reported by the page are forwarded unchanged.
     */
    @JavascriptInterface
    override fun setUiSizes(width: Double, height: Double) {
        playerUiListener.setUiSizes(width, height)
    }

    @JavascriptInterface
    fun setVideoQuality(qualityId: String) {
        player.setVideoQuality(qualityId)
    }

    @JavascriptInterface
    fun setViewingDirection(vector: String?) {
        // A null argument, or the JSON literal null thanks to the nullable type, clears the
        // viewing direction.
        player.vr.viewingDirection = vector?.let { JsonConverter.webUi.decodeFromString<ViewingDirection?>(it) }
    }

    @JavascriptInterface
    fun setViewingDirectionChangeEventInterval(interval: Double) {
        player.vr.viewingDirectionChangeEventInterval = interval
    }

    @JavascriptInterface
    fun setViewingDirectionChangeThreshold(threshold: Double) {
        player.vr.viewingDirectionChangeThreshold = threshold
    }

    @JavascriptInterface
    fun setVolume(volume: Int) {
        player.volume = volume
    }

    @JavascriptInterface
    fun skipAd() {
        scope.launch {
            player.skipAd()
        }
    }

    @JavascriptInterface
    fun timeShift(time: Double) {
        scope.launch {
            player.timeShift(time)
        }
    }

    /**
     * The page signals here that its UI has loaded, and the signal is relayed to the listener.
     */
    @JavascriptInterface
    override fun uiReady() {
        playerUiListener.uiReady()
    }

    @JavascriptInterface
    fun unmute() {
        player.unmute()
    }
}
