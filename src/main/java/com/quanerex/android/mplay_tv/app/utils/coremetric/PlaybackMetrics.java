/*
 * Sends one count metric per playback event (player view, VCP view, playback start, progress, end,
 * continue watching and ad start) to UserMonitoring, each tagged with the same set of parameters.
 * Every track method builds its tags through buildParams, which reads the site id and login state
 * through the application context, and then forwards the result of the suspending sendMetric call.
 * The Continuation parameter makes each track method a Kotlin suspend function, so it is called
 * from a coroutine.
 */
package com.quanerex.android.mplay_tv.app.utils.coremetric;

import kotlin.TuplesKt;

import kotlin.Unit;

import android.content.Context;

import auth2.AuthStorageProvider;

import app.config3.SiteConfig;

import com.quanerex.android.mplay_tv.app.MainApplication;
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class PlaybackMetrics {
    /**
     * Every lookup that can fail falls back to a default instead of throwing: site_id and origin
     * become "unknown", content_type becomes "unknown" and is_logged stays false. Only
     * trackPlayerView passes an autoplay value, so only its metric can carry the autoplay tag.
     */
    public final Map<String, Object> buildParams(SourceModel source, String contentType, Boolean autoplay) {
        Context context = this.getAppContext();
        String siteId = "unknown";
        // With no application context both the site lookup and the login lookup are skipped and
        // their defaults are kept.
        if (context != null) {
            try {
                // Exceptions from resolveSiteId are swallowed, and a null result keeps "unknown".
                String resolved = SiteConfig.INSTANCE.resolveSiteId(context);
                if (resolved != null) siteId = resolved;
            } catch (Exception ignored) {}
        }
        boolean isLogged = false;
        if (context != null) {
            try {
                // The user counts as logged in only when the token store holds a refresh token;
                // any exception leaves false.
                isLogged = ((new AuthStorageProvider()).getTokenStore(context)).hasRefreshToken();
            } catch (Exception ignored) {}
        }
        // A source whose type is null is treated the same as a missing source.
        String origin = source != null && source.getType() != null ? source.getType() : "unknown";
        String contentTypeStr = contentType != null ? contentType : "unknown";
        // The map is mutable so the optional autoplay tag can be added below; app_version is the
        // fixed text given here.
        Map<String, Object> params = MapsKt.mutableMapOf(
                TuplesKt.to("origin", origin),
                TuplesKt.to("content_type", contentTypeStr),
                TuplesKt.to("app_version", "1.21.0"),
                TuplesKt.to("site_id", siteId),
                TuplesKt.to("is_logged", isLogged)
        );
        if (autoplay != null) {
            // Stored as the string "true" or "false", while is_logged stays a Boolean in the same
            // map.
            params.put("autoplay", String.valueOf(autoplay.booleanValue()));
        }
        return params;
    }

    /**
     * Returns null when MainApplication has no instance, which makes buildParams use its defaults.
     */
    public final Context getAppContext() {
        Context app = MainApplication.Companion.getInstance();
        return app != null ? app.getApplicationContext() : null;
    }

    /**
     * Each metric is sent with value 1.0 and unit "count". When sendMetric suspends it returns the
     * COROUTINE_SUSPENDED marker, which is handed straight back so the caller suspends too; any
     * other result is replaced by Unit.
     */
    public final Object trackPlayerView(SourceModel source, String contentType, Boolean autoplay, Continuation $completion) {
        Object object = UserMonitoring.INSTANCE.sendMetric(
                "mplay.android.tv.track.player.view",
                1.0,
                "count",
                this.buildParams(source, contentType, autoplay),
                $completion
        );
        return object == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? object : Unit.INSTANCE;
    }

    /**
     * Same pattern as trackPlayerView with its own metric name and no autoplay tag.
     */
    public final Object trackVcpView(SourceModel source, String contentType, Continuation $completion) {
        Object object = UserMonitoring.INSTANCE.sendMetric(
                "mplay.android.tv.track.vcp.view",
                1.0,
                "count",
                this.buildParams(source, contentType, null),
                $completion
        );
        return object == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? object : Unit.INSTANCE;
    }

    /**
     * Same pattern, metric for the start of playback.
     */
    public final Object trackPlaybackStart(SourceModel source, String contentType, Continuation $completion) {
        Object object = UserMonitoring.INSTANCE.sendMetric(
                "mplay.android.tv.track.playback.start",
                1.0,
                "count",
                this.buildParams(source, contentType, null),
                $completion
        );
        return object == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? object : Unit.INSTANCE;
    }

    /**
     * Same pattern; each call counts one progress event.
     */
    public final Object trackPlaybackProgress(SourceModel source, String contentType, Continuation $completion) {
        Object object = UserMonitoring.INSTANCE.sendMetric(
                "mplay.android.tv.track.playback.progress",
                1.0,
                "count",
                this.buildParams(source, contentType, null),
                $completion
        );
        return object == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? object : Unit.INSTANCE;
    }

    /**
     * Same pattern, metric for the end of playback.
     */
    public final Object trackPlaybackEnd(SourceModel source, String contentType, Continuation $completion) {
        Object object = UserMonitoring.INSTANCE.sendMetric(
                "mplay.android.tv.track.playback.end",
                1.0,
                "count",
                this.buildParams(source, contentType, null),
                $completion
        );
        return object == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? object : Unit.INSTANCE;
    }

    /**
     * Same pattern, metric for continue watching.
     */
    public final Object trackContinueWatching(SourceModel source, String contentType, Continuation $completion) {
        Object object = UserMonitoring.INSTANCE.sendMetric(
                "mplay.android.tv.track.continue_watching",
                1.0,
                "count",
                this.buildParams(source, contentType, null),
                $completion
        );
        return object == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? object : Unit.INSTANCE;
    }

    /**
     * Same pattern, metric for the start of an ad.
     */
    public final Object trackAdStart(SourceModel source, String contentType, Continuation $completion) {
        Object object = UserMonitoring.INSTANCE.sendMetric(
                "mplay.android.tv.track.ad.start",
                1.0,
                "count",
                this.buildParams(source, contentType, null),
                $completion
        );
        return object == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? object : Unit.INSTANCE;
    }
}
