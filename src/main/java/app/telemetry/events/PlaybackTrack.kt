/*
 * Defines a closed set of player telemetry events, each built around one TrackingEvent2 and
 * carrying a TrackType and a fixed path string. A caller creates one subclass with a model, and
 * the base class turns that model into the properties value by calling buildParams during
 * construction. Each subclass supplies type and path through its own overriding parameters, which
 * have defaults. Because the hierarchy is sealed, a when over PlaybackTrack can cover every
 * variant without an else branch.
 */
package app.telemetry.events

import app.tracking7.FeedTelemetry
import com.quanerex.android.melidata.TrackType

/**
 * Each subclass forwards its model, type and path here. The type and path that FeedTelemetry
 * exposes come from the subclass overrides, so changing a default means editing that subclass
 * parameter.
 */
sealed class PlaybackTrack(
    private val trackModel: TrackingEvent2,
    private val trackType: TrackType,
    private val trackPath: String
) : FeedTelemetry {

    /**
     * Evaluated once, while the base class is constructed, so properties reflects the model as it
     * was when the event was created. A data class copy runs the constructor again and rebuilds
     * it.
     */
    override val properties = trackModel.buildParams()

    /**
     * The empty companion lets other code add extension functions on PlaybackTrack.Companion and
     * call them as PlaybackTrack.name().
     */
    companion object

    /**
     * Each variant is a data class, so equals and hashCode compare model, type and path. For
     * example, two skip-intro events built from equal models with default arguments are equal.
     * Callers may pass another type or path to replace the defaults.
     */
    data class TrackSkipIntro(
        val playbackTrackModel: TrackingEvent2,
        override val type: TrackType = TrackType.EVENT,
        override val path: String = "/mplay/player/playback/skip_intro"
    ) : PlaybackTrack(playbackTrackModel, type, path)

    /**
     * Ad start defaults to TrackType.WATCH, as do ad end, progress, end, continuous and completion
     * rate. Every other variant defaults to TrackType.EVENT.
     */
    data class TrackStartAd(
        val playbackTrackModel: TrackingEvent2,
        override val type: TrackType = TrackType.WATCH,
        override val path: String = "/mplay/player/ad/playback/start"
    ) : PlaybackTrack(playbackTrackModel, type, path)

    data class TrackProgress(
        val playbackTrackModel: TrackingEvent2,
        override val type: TrackType = TrackType.WATCH,
        override val path: String = "/mplay/player/playback/progress"
    ) : PlaybackTrack(playbackTrackModel, type, path)

    data class TrackEnd(
        val playbackTrackModel: TrackingEvent2,
        override val type: TrackType = TrackType.WATCH,
        override val path: String = "/mplay/player/playback/end"
    ) : PlaybackTrack(playbackTrackModel, type, path)

    /**
     * Ad variants use paths under /mplay/player/ad/playback/, separate from the main paths under
     * /mplay/player/playback/.
     */
    data class TrackEndAd(
        val playbackTrackModel: TrackingEvent2,
        override val type: TrackType = TrackType.WATCH,
        override val path: String = "/mplay/player/ad/playback/end"
    ) : PlaybackTrack(playbackTrackModel, type, path)

    data class TrackPauseAd(
        val playbackTrackModel: TrackingEvent2,
        override val type: TrackType = TrackType.EVENT,
        override val path: String = "/mplay/player/ad/playback/pause"
    ) : PlaybackTrack(playbackTrackModel, type, path)

    data class TrackResumeAd(
        val playbackTrackModel: TrackingEvent2,
        override val type: TrackType = TrackType.EVENT,
        override val path: String = "/mplay/player/ad/playback/resume"
    ) : PlaybackTrack(playbackTrackModel, type, path)

    data class TrackSkipAd(
        val playbackTrackModel: TrackingEvent2,
        override val type: TrackType = TrackType.EVENT,
        override val path: String = "/mplay/player/ad/playback/skip"
    ) : PlaybackTrack(playbackTrackModel, type, path)

    data class TrackSelectIaAd(
        val playbackTrackModel: TrackingEvent2,
        override val type: TrackType = TrackType.EVENT,
        override val path: String = "/mplay/player/ad/playback/select"
    ) : PlaybackTrack(playbackTrackModel, type, path)

    /**
     * This variant and the next use the /mplay/player/pausead/playback/ prefix instead of either
     * the ad or the main playback prefix.
     */
    data class TrackZendaVioStart(
        val playbackTrackModel: TrackingEvent2,
        override val type: TrackType = TrackType.EVENT,
        override val path: String = "/mplay/player/pausead/playback/start"
    ) : PlaybackTrack(playbackTrackModel, type, path)

    data class TrackZendaVioClose(
        val playbackTrackModel: TrackingEvent2,
        override val type: TrackType = TrackType.EVENT,
        override val path: String = "/mplay/player/pausead/playback/close"
    ) : PlaybackTrack(playbackTrackModel, type, path)

    data class TrackPause(
        val playbackTrackModel: TrackingEvent2,
        override val type: TrackType = TrackType.EVENT,
        override val path: String = "/mplay/player/playback/pause"
    ) : PlaybackTrack(playbackTrackModel, type, path)

    data class TrackResume(
        val playbackTrackModel: TrackingEvent2,
        override val type: TrackType = TrackType.EVENT,
        override val path: String = "/mplay/player/playback/resume"
    ) : PlaybackTrack(playbackTrackModel, type, path)

    data class TrackNextContent(
        val playbackTrackModel: TrackingEvent2,
        override val type: TrackType = TrackType.EVENT,
        override val path: String = "/mplay/player/playback/next_content"
    ) : PlaybackTrack(playbackTrackModel, type, path)

    data class TrackContinuous(
        val playbackTrackModel: TrackingEvent2,
        override val type: TrackType = TrackType.WATCH,
        override val path: String = "/mplay/player/playback/continuous"
    ) : PlaybackTrack(playbackTrackModel, type, path)

    /**
     * Start defaults to EVENT while End defaults to WATCH, so the pair does not share a type.
     */
    data class TrackStart(
        val playbackTrackModel: TrackingEvent2,
        override val type: TrackType = TrackType.EVENT,
        override val path: String = "/mplay/player/playback/start"
    ) : PlaybackTrack(playbackTrackModel, type, path)

    /**
     * A new variant added after this one makes every exhaustive when over PlaybackTrack fail to
     * compile until it handles the new case.
     */
    data class TrackCompletionRate(
        val playbackTrackModel: TrackingEvent2,
        override val type: TrackType = TrackType.WATCH,
        override val path: String = "/mplay/player/playback/completion_rate"
    ) : PlaybackTrack(playbackTrackModel, type, path)

}
