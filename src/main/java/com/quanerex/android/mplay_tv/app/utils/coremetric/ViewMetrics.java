package com.quanerex.android.mplay_tv.app.utils.coremetric;

import app.base.PairFactory;

import app.base.Unit2;

import java.util.Map;

import kotlin.collections.E_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Builds the parameters for view metrics and sends them.
 */
public final class ViewMetrics {
    public final Map<String, Object> buildViewParams(String origin, String siteId, boolean isLogged) {
        // Null origin and site id become empty strings, so every key is always present with a
        // non-null value.
        return E_2.m(
                PairFactory.of("origin", origin == null ? "" : origin),
                PairFactory.of("app_version", "1.21.0"),
                PairFactory.of("site_id", siteId == null ? "" : siteId),
                PairFactory.of("is_logged", isLogged)
        );
    }

    /**
     * Counts one "mplay.views" event; returns the suspension marker while the send is pending,
     * otherwise Unit.
     */
    public final Object trackViews(String origin, String siteId, boolean isLogged, Continuation $completion) {
        Object object = UserMonitoring.instance.sendMetric(
                "mplay.views",
                1.0,
                "count",
                this.buildViewParams(origin, siteId, isLogged),
                $completion
        );
        // Passes the coroutine suspension marker through unchanged so the caller suspends; any
        // finished result is reported as Unit.
        return object == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? object : Unit2.INSTANCE;
    }
}
