/*
 * Playback telemetry event that carries everything PlaybackEvent sends, plus an interval length.
 * The constructor forwards its first thirteen arguments to PlaybackEvent in order and keeps only
 * intervalSeconds itself. buildParams then appends one "interval_seconds" entry to the parent's
 * map.
 */
package app.telemetry.events;

import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import app.util2.NullSafeDefaults;

public final class IntervalEvent extends PlaybackEvent {
    public final Integer intervalSeconds;

    public IntervalEvent(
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
            Integer intervalSeconds
    ) {
        super(
            contentId,
            contentType,
            pgRating,
            runtime,
            sourceModel,
            tpType,
            programName,
            title,
            genre,
            audioTrack,
            currentPercentage,
            currentSeconds,
            subtitleTrack
        );
        this.intervalSeconds = intervalSeconds;
    }

    @Override
    public Map buildParams() {
        // MapsKt.plus builds a new map in which the right-hand entries win on key clashes, so this
        // value replaces any interval_seconds coming from the parent; intervalSeconds is passed
        // through toIntOrDefault before it is inserted.
        return MapsKt.plus(
                super.buildParams(),
                MapsKt.mapOf(TuplesKt.to("interval_seconds", NullSafeDefaults.INSTANCE.toIntOrDefault(intervalSeconds)))
        );
    }
}
