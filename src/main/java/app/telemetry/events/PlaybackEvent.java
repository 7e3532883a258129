package app.telemetry.events;

import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import app.util2.NullSafeDefaults;

/**
 * Playback event that adds track and position parameters to the common tracking parameters.
 * IntervalEvent extends it.
 */
public class PlaybackEvent extends TrackingEvent2 {
    public final String genre;
    public final String audioTrack;
    public final Integer currentPercentage;
    public final Integer currentSeconds;
    public final String subtitleTrack;

    /**
     * genre is not handed to TrackingEvent2. This class stores it and sends it itself.
     */
    public PlaybackEvent(
            String contentId,
            String contentType,
            String pgRating,
            Integer runtime,
            SourceModel sourceModel,
            String tpType,
            String programName,
            String title,
            String genre,
            String audioTrack,
            Integer currentPercentage,
            Integer currentSeconds,
            String subtitleTrack
    ) {
        super(
                contentId,
                contentType,
                pgRating,
                runtime,
                sourceModel,
                tpType,
                programName,
                title
        );
        this.genre = genre;
        this.audioTrack = audioTrack;
        this.currentPercentage = currentPercentage;
        this.currentSeconds = currentSeconds;
        this.subtitleTrack = subtitleTrack;
    }

    @Override
    public Map buildParams() {
        NullSafeDefaults nullSafeDefaults = NullSafeDefaults.INSTANCE;
        // The strings go through stringOrNA and the numbers through toIntOrDefault, so null fields
        // still produce a value for every key. Subclasses add their own entries on top of this
        // map.
        return MapsKt.plus(
            super.buildParams(),
            MapsKt.mapOf(
                TuplesKt.to("genre", nullSafeDefaults.stringOrNA(genre)),
                TuplesKt.to("audio_track", nullSafeDefaults.stringOrNA(audioTrack)),
                TuplesKt.to("current_percentage", nullSafeDefaults.toIntOrDefault(currentPercentage)),
                TuplesKt.to("current_seconds", nullSafeDefaults.toIntOrDefault(currentSeconds)),
                TuplesKt.to("subtitle_track", nullSafeDefaults.stringOrNA(subtitleTrack))
            )
        );
    }
}
