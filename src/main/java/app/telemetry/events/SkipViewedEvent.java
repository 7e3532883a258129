/*
 * Ad telemetry event that combines the skip point with how long the ad was watched. Like
 * SkipEvent, it forwards nineteen arguments to AdEvent2 and keeps its own two Integers.
 * buildParams adds "skippable_from" and "viewed_duration" to the parent map.
 */
package app.telemetry.events;

import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import app.util2.NullSafeDefaults;

public final class SkipViewedEvent extends AdEvent2 {
    public final Integer skippableFrom;
    public final Integer viewedDuration;

    public SkipViewedEvent(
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
            Integer skippableFrom,
            Integer viewedDuration,
            String parentAdId,
            List chainCreativeAdIds,
            String tracker
    ) {
        // skippableFrom and viewedDuration take the seventeenth and eighteenth positions of the
        // signature and are left out here. Both are Integer, so swapping them at a call site still
        // compiles but sends each value under the other's key.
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
        this.skippableFrom = skippableFrom;
        this.viewedDuration = viewedDuration;
    }

    @Override
    public Map buildParams() {
        final NullSafeDefaults nullSafeDefaults = NullSafeDefaults.INSTANCE;
        // Both values pass through toIntOrDefault, and each overrides a matching key from the
        // parent map because plus lets the right-hand map win.
        return MapsKt.plus(
                super.buildParams(),
                MapsKt.mapOf(
                        TuplesKt.to("skippable_from", nullSafeDefaults.toIntOrDefault(skippableFrom)),
                        TuplesKt.to("viewed_duration", nullSafeDefaults.toIntOrDefault(viewedDuration))
                )
        );
    }
}
