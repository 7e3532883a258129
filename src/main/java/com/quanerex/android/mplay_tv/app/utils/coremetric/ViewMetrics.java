/*
 * Reports a single views count metric through UserMonitoring, tagged with the origin, site id and
 * login flag supplied by the caller plus a fixed app version.
 */
package com.quanerex.android.mplay_tv.app.utils.coremetric;

import kotlin.TuplesKt;

import kotlin.Unit;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ViewMetrics {
    /**
     * A null origin or site id becomes an empty string, not "unknown" as in PlaybackMetrics; mapOf
     * suffices since no optional tag is added.
     */
    public final Map<String, Object> buildViewParams(String origin, String siteId, boolean isLogged) {
        return MapsKt.mapOf(
                TuplesKt.to("origin", origin == null ? "" : origin),
                TuplesKt.to("app_version", "1.21.0"),
                TuplesKt.to("site_id", siteId == null ? "" : siteId),
                TuplesKt.to("is_logged", isLogged)
        );
    }

    public final Object trackViews(String origin, String siteId, boolean isLogged, Continuation $completion) {
        Object object = UserMonitoring.INSTANCE.sendMetric(
                "mplay.views",
                1.0,
                "count",
                this.buildViewParams(origin, siteId, isLogged),
                $completion
        );
        // Passes the suspension marker through, otherwise yields Unit.
        return object == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? object : Unit.INSTANCE;
    }
}
