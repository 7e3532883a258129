/*
 * Telemetry event for an intro segment that extends TrackingEvent2 directly rather than
 * PlaybackEvent. It therefore declares the genre, track and position fields itself and adds
 * introStart and introDuration. buildParams merges the parent's map with seven entries, passing
 * strings through stringOrNA and integers through toIntOrDefault. For the shared fields it uses
 * the same keys as PlaybackEvent: genre, audio_track, current_percentage, current_seconds and
 * subtitle_track.
 */
package app.telemetry.events;

import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import app.util2.NullSafeDefaults;

public class IntroEvent extends TrackingEvent2 {
    public final String genre;
    public final String audioTrack;
    public final Integer currentPercentage;
    public final Integer currentSeconds;
    public final String subtitleTrack;
    public final Integer introStart;
    public final Integer introDuration;

    public IntroEvent(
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
            Integer introStart,
            Integer introDuration
    ) {
        // TrackingEvent2 receives the first eight constructor arguments in the same order
        // PlaybackEvent uses; the remaining seven stay in this class.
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
        this.introStart = introStart;
        this.introDuration = introDuration;
    }

    @Override
    public Map buildParams() {
        NullSafeDefaults nullSafeDefaults = NullSafeDefaults.INSTANCE;
        // plus returns a fresh map, and where a key here also exists in the parent's map, this
        // class's value wins.
        return MapsKt.plus(
                super.buildParams(),
                MapsKt.mapOf(
                        TuplesKt.to("genre", nullSafeDefaults.stringOrNA(genre)),
                        TuplesKt.to("audio_track", nullSafeDefaults.stringOrNA(audioTrack)),
                        TuplesKt.to("current_percentage", nullSafeDefaults.toIntOrDefault(currentPercentage)),
                        TuplesKt.to("current_seconds", nullSafeDefaults.toIntOrDefault(currentSeconds)),
                        TuplesKt.to("subtitle_track", nullSafeDefaults.stringOrNA(subtitleTrack)),
                        TuplesKt.to("intro_start", nullSafeDefaults.toIntOrDefault(introStart)),
                        TuplesKt.to("intro_duration", nullSafeDefaults.toIntOrDefault(introDuration))
                )
        );
    }
}
