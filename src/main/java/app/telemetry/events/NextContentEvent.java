/*
 * Telemetry event that pairs the usual playback fields with a time-mark id and a NextContentModel.
 * Like IntroEvent, it extends TrackingEvent2 directly and declares the genre, track and position
 * fields itself. buildParams appends seven entries to the parent's map, and one of them is a
 * nested map produced from nextContent.
 */
package app.telemetry.events;

import com.quanerex.android.mplay_tv.app.common.telemetry.NextContentModel;
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import app.util2.NullSafeDefaults;

public class NextContentEvent extends TrackingEvent2 {
    public final String genre;
    public final String audioTrack;
    public final Integer currentPercentage;
    public final Integer currentSeconds;
    public final String subtitleTrack;
    public final String timeMarkId;
    /**
     * May be null, in which case buildParams hands null to mapOrEmpty instead of calling toMap.
     */
    public final NextContentModel nextContent;

    public NextContentEvent(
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
            String timeMarkId,
            NextContentModel nextContent
    ) {
        // Forwards the eight shared identity arguments to TrackingEvent2 in order.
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
        this.timeMarkId = timeMarkId;
        this.nextContent = nextContent;
    }

    @Override
    public Map buildParams() {
        NullSafeDefaults nullSafeDefaults = NullSafeDefaults.INSTANCE;
        // nextContent is null-checked before toMap() so that a missing model does not throw, and
        // the resulting map or null goes to mapOrEmpty. Entries here override parent keys of the
        // same name.
        return MapsKt.plus(
                super.buildParams(),
                MapsKt.mapOf(
                        TuplesKt.to("genre", nullSafeDefaults.stringOrNA(genre)),
                        TuplesKt.to("audio_track", nullSafeDefaults.stringOrNA(audioTrack)),
                        TuplesKt.to("current_percentage", nullSafeDefaults.toIntOrDefault(currentPercentage)),
                        TuplesKt.to("current_seconds", nullSafeDefaults.toIntOrDefault(currentSeconds)),
                        TuplesKt.to("subtitle_track", nullSafeDefaults.stringOrNA(subtitleTrack)),
                        TuplesKt.to("time_mark_id", nullSafeDefaults.stringOrNA(timeMarkId)),
                        TuplesKt.to("next_content", nullSafeDefaults.mapOrEmpty(nextContent != null ? nextContent.toMap() : null))
                )
        );
    }
}
