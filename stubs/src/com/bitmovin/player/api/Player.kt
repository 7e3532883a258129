/*
 * Stand-in for the Bitmovin player SDK, which no registry serves: only the members that the app
 * calls, written from their use in the app.
 */
package com.bitmovin.player.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bitmovin.player.api.analytics.AnalyticsPlayerConfig
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.network.HttpRequest
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.HttpResponse
import com.bitmovin.player.api.source.PlayerSource
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceType
import java.net.HttpURLConnection
import java.net.URL
import kotlin.reflect.KClass

/** The player: it loads a source, plays, pauses and seeks it, and reports what it does as events. */
interface Player {
    val config: PlayerConfig
    val source: Source?
    val isPlaying: Boolean
    val isPaused: Boolean
    val currentTime: Double
    val duration: Double
    fun load(source: Source)
    fun unload()
    fun play()
    fun pause()
    fun seek(time: Double)
    fun <E : Event> on(eventClass: KClass<E>, action: (E) -> Unit)
    fun <E : Event> off(action: (E) -> Unit)
}

/** Creates a player with the given config. */
fun Player(
    context: Context,
    playerConfig: PlayerConfig = PlayerConfig(),
    analyticsConfig: AnalyticsPlayerConfig = AnalyticsPlayerConfig.Disabled
): Player = StandInPlayer(playerConfig)

/**
 * Renders nothing: it reads the source's manifest over HTTP (through the network config's
 * preprocess hooks) for the duration and the audio and subtitle languages, then advances its
 * clock once a second while playing, reporting load, ready, play, time, pause, seek and end.
 */
internal class StandInPlayer(override val config: PlayerConfig) : Player {
    private val main = Handler(Looper.getMainLooper())
    private val listeners = LinkedHashMap<KClass<*>, MutableList<(Event) -> Unit>>()
    private var loaded = false
    private var playRequested = false
    private var firstFrameRendered = false
    private var live = false
    private var loadId = 0

    override var source: PlayerSource? = null
        private set
    override var isPlaying: Boolean = false
        private set
    override val isPaused: Boolean
        get() = !isPlaying
    override var currentTime: Double = 0.0
        private set
    override var duration: Double = 0.0
        private set

    private val tick = object : Runnable {
        override fun run() {
            if (!isPlaying) return
            // Time advances only in whole-second steps, one per tick, so pausing between ticks
            // loses the part-second already played, where a player that renders media would count
            // it in its position.
            currentTime = if (live) currentTime + 1 else minOf(duration, currentTime + 1)
            emit(PlayerEvent.TimeChanged(currentTime))
            if (!live && currentTime >= duration) {
                isPlaying = false
                emit(PlayerEvent.PlaybackFinished())
            } else {
                main.postDelayed(this, TICK_MS)
            }
        }
    }

    override fun load(source: Source) {
        unload()
        val playerSource = source as PlayerSource
        this.source = playerSource
        val id = ++loadId
        emit(SourceEvent.Load())
        Thread {
            val result = runCatching { readManifest(playerSource) }
            main.post { if (id == loadId) onManifest(playerSource, result) }
        }.start()
    }

    private fun readManifest(source: PlayerSource): String {
        val type = if (source.config.type == SourceType.Hls) HttpRequestType.ManifestHlsMaster else HttpRequestType.ManifestDash
        var request = HttpRequest(source.config.url, emptyMap())
        config.networkConfig?.preprocessHttpRequestCallback?.preprocessHttpRequest(type, request)?.get()?.let { request = it }
        val connection = URL(request.url).openConnection() as HttpURLConnection
        request.headers?.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        val status = connection.responseCode
        if (status !in 200..299) throw IllegalStateException("manifest request failed: HTTP $status")
        val body = connection.inputStream.use { it.readBytes() }
        val headers = connection.headerFields.filterKeys { it != null }.mapValues { it.value.joinToString(",") }
        var response = HttpResponse(request, request.url, status, headers, body)
        config.networkConfig?.preprocessHttpResponseCallback?.preprocessHttpResponse(type, response)?.get()?.let { response = it }
        return response.body.toString(Charsets.UTF_8)
    }

    private fun onManifest(source: PlayerSource, result: Result<String>) {
        val manifest = result.getOrElse {
            emit(SourceEvent.Error(SOURCE_ERROR_GENERAL, it.message ?: "manifest could not be loaded"))
            return
        }
        live = Regex("type=\"dynamic\"").containsMatchIn(manifest) || (source.config.type == SourceType.Hls && !manifest.contains("#EXT-X-ENDLIST"))
        duration = if (live) Double.POSITIVE_INFINITY else manifestDuration(manifest)
        source.availableAudioTracks = languages(manifest, "audio").map { AudioTrack("audio-$it", it, it) }
        source.availableSubtitleTracks = languages(manifest, "text").map { SubtitleTrack("subtitle-$it", it, it) }
        source.selectedAudioTrack = source.availableAudioTracks.firstOrNull()
        currentTime = source.config.options.startOffset?.coerceIn(0.0, duration) ?: 0.0
        loaded = true
        emit(SourceEvent.Loaded())
        emit(SourceEvent.AudioTracksChanged())
        emit(SourceEvent.SubtitleTracksChanged())
        emit(PlayerEvent.Ready())
        if (config.playbackConfig.isAutoplayEnabled || playRequested) play()
    }

    /** DASH: mediaPresentationDuration (PT#H#M#S); HLS: the sum of the segments' EXTINF. */
    private fun manifestDuration(manifest: String): Double {
        Regex("mediaPresentationDuration=\"PT(?:([\\d.]+)H)?(?:([\\d.]+)M)?(?:([\\d.]+)S)?\"").find(manifest)?.let { m ->
            val (h, min, s) = m.destructured
            return (h.toDoubleOrNull() ?: 0.0) * 3600 + (min.toDoubleOrNull() ?: 0.0) * 60 + (s.toDoubleOrNull() ?: 0.0)
        }
        return Regex("#EXTINF:([\\d.]+)").findAll(manifest).sumOf { it.groupValues[1].toDouble() }
    }

    /** The lang of each DASH AdaptationSet (or HLS media entry) of the given content type. */
    private fun languages(manifest: String, contentType: String): List<String> {
        val dash = Regex("<AdaptationSet[^>]*>").findAll(manifest).map { it.value }
            .filter { it.contains("contentType=\"$contentType\"") || it.contains("mimeType=\"$contentType/") }
            .mapNotNull { Regex("lang=\"([^\"]+)\"").find(it)?.groupValues?.get(1) }
        val hlsType = if (contentType == "audio") "AUDIO" else "SUBTITLES"
        val hls = Regex("#EXT-X-MEDIA:[^\\n]*TYPE=$hlsType[^\\n]*").findAll(manifest)
            .mapNotNull { Regex("LANGUAGE=\"([^\"]+)\"").find(it.value)?.groupValues?.get(1) }
        return (dash + hls).distinct().toList()
    }

    override fun unload() {
        if (source == null) return
        main.removeCallbacks(tick)
        isPlaying = false
        loaded = false
        playRequested = false
        firstFrameRendered = false
        source = null
        loadId++
        currentTime = 0.0
        duration = 0.0
        emit(SourceEvent.Unloaded())
    }

    override fun play() {
        if (!loaded) {
            playRequested = source != null
            return
        }
        // At the content's end it plays on to its end: the next tick reports the playback finished.
        if (isPlaying) return
        isPlaying = true
        emit(PlayerEvent.Play(currentTime))
        if (!firstFrameRendered) {
            firstFrameRendered = true
            emit(PlayerEvent.RenderFirstFrame())
        }
        emit(PlayerEvent.Playing(currentTime))
        main.postDelayed(tick, TICK_MS)
    }

    override fun pause() {
        playRequested = false
        if (!isPlaying) return
        isPlaying = false
        main.removeCallbacks(tick)
        emit(PlayerEvent.Paused(currentTime))
    }

    override fun seek(time: Double) {
        if (!loaded) return
        val target = if (live) maxOf(0.0, time) else time.coerceIn(0.0, duration)
        emit(PlayerEvent.Seek(currentTime, target))
        currentTime = target
        emit(PlayerEvent.Seeked())
        emit(PlayerEvent.TimeChanged(currentTime))
    }

    @Suppress("UNCHECKED_CAST")
    override fun <E : Event> on(eventClass: KClass<E>, action: (E) -> Unit) {
        listeners.getOrPut(eventClass) { mutableListOf() }.add(action as (Event) -> Unit)
    }

    override fun <E : Event> off(action: (E) -> Unit) {
        listeners.values.forEach { list -> list.removeAll { it === action } }
    }

    private fun emit(event: Event) {
        listeners[event::class]?.toList()?.forEach { it(event) }
    }

    companion object {
        private const val TICK_MS = 1000L
        private const val SOURCE_ERROR_GENERAL = 2001
    }
}
