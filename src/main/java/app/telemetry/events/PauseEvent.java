/*
 * Ad telemetry event recording where an ad was paused. Every constructor argument except pausedAt
 * goes to AdEvent2, and buildParams adds a single "paused_at" entry to the map that AdEvent2
 * builds.
 */
package app.telemetry.events;

import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import app.util2.NullSafeDefaults;

public final class PauseEvent extends AdEvent2 {
    public final Integer pausedAt;

    public PauseEvent(
            String contentId,
            String contentType,
            String pgRating,
            Integer runtime,
            SourceModel sourceModel,
            String tpType,
            String genre,
            String programName,
            String title,
            Integer duration,
            Float adRemainingPlaybackTime,
            Integer adPosition,
            Integer adTotalPlaybackTime,
            String adId,
            String creativeAdId,
            String contentModel,
            Integer pausedAt,
            String parentAdId,
            List chainCreativeAdIds,
            String tracker
    ) {
        // pausedAt sits between contentModel and parentAdId in this signature but is skipped here,
        // so the other nineteen arguments reach AdEvent2 in its own order. Here genre comes before
        // programName, unlike in PlaybackEvent's constructor.
        super(
            contentId,
            contentType,
            pgRating,
            runtime,
            sourceModel,
            tpType,
            genre,
            programName,
            title,
            duration,
            adRemainingPlaybackTime,
            adPosition,
            adTotalPlaybackTime,
            adId,
            creativeAdId,
            contentModel,
            parentAdId,
            chainCreativeAdIds,
            tracker
        );
        this.pausedAt = pausedAt;
    }

    @Override
    public Map buildParams() {
        // The single entry overrides any paused_at key in the parent map, and pausedAt passes
        // through toIntOrDefault first.
        return MapsKt.plus(
                super.buildParams(),
                MapsKt.mapOf(TuplesKt.to("paused_at", NullSafeDefaults.INSTANCE.toIntOrDefault(pausedAt)))
        );
    }
}
