/*
 * Telemetry event that reports a time-to-play figure alongside the standard playback fields. It
 * extends TrackingEvent2 directly, repeating PlaybackEvent's five extra fields and keys instead of
 * inheriting them, and adds timeToPlay. buildParams merges six entries onto the parent's map, with
 * strings going through stringOrNA and integers through toIntOrDefault.
 */
package app.telemetry.events;

import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import app.util2.NullSafeDefaults;

public class TimeToPlayEvent extends TrackingEvent2 {
    public final String genre;
    public final String audioTrack;
    public final Integer currentPercentage;
    public final Integer currentSeconds;
    public final String subtitleTrack;
    /**
     * Reported under time_to_play as given, after passing through toIntOrDefault.
     */
    public final Integer timeToPlay;

    public TimeToPlayEvent(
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
            String subtitleTrack,
            Integer timeToPlay
    ) {
        // The eight identity arguments go to TrackingEvent2 in order, while genre, track and
        // position stay here so they appear as separate keys in buildParams.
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
        this.timeToPlay = timeToPlay;
    }

    @Override
    public Map buildParams() {
        NullSafeDefaults nullSafeDefaults = NullSafeDefaults.INSTANCE;
        // Any key here that also appears in the parent's map takes this class's value, because
        // plus lets the right-hand map win.
        return MapsKt.plus(
                super.buildParams(),
                MapsKt.mapOf(
                        TuplesKt.to("genre", nullSafeDefaults.stringOrNA(genre)),
                        TuplesKt.to("audio_track", nullSafeDefaults.stringOrNA(audioTrack)),
                        TuplesKt.to("current_percentage", nullSafeDefaults.toIntOrDefault(currentPercentage)),
                        TuplesKt.to("current_seconds", nullSafeDefaults.toIntOrDefault(currentSeconds)),
                        TuplesKt.to("subtitle_track", nullSafeDefaults.stringOrNA(subtitleTrack)),
                        TuplesKt.to("time_to_play", nullSafeDefaults.toIntOrDefault(timeToPlay))
                )
        );
    }
}
