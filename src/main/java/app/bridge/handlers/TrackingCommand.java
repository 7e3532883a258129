/*
 * Validates a tracking request from the web page and sends it through the tracker as an event,
 * watch, view or show track. handle runs validate, which copies payload values into instance
 * fields, then stores the callback and bridge, subscribes to the governance event when needed, and
 * dispatches. sendTrack reads those fields to build and send the track, removes any governance
 * listener and answers success. When the governance flag is on, a view track is not sent at once.
 * It waits for the governance event, whose webview data is added, and only then is the callback
 * answered.
 */
package app.bridge.handlers;

import app.callback.UnaryFunction;
import app.support.UriUtils;
import app.webkit.tracking2.TrackWebViewInfo;
import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.TrackType;
import com.quanerex.android.melidata.Melidata;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import webkit.dispatch.WebkitDispatcher;

public class TrackingCommand implements BridgeHandler {

    /**
     * Keys and default for the extra data, application fields and server id; they are static and
     * not final, so one assignment changes them for every instance.
     */
    public static String nordicVersionKey = "nordic_version";
    public static String webkitVersionKey = "version_webkit";
    public static String defaultVersion = "v1";
    public static String businessKey = "business";
    public static String appNameKey = "app_name";
    public static String serverIdKey = "server_id";

    /**
     * Taken once from the tracker's shared instance when the command is built.
     */
    public final Melidata tracker;

    /**
     * Per-request state: validate fills the payload fields, handle sets bridge and callback, and
     * sendTrack reads them all, possibly later from the governance event.
     */
    public WebViewHost bridge;
    public String path;
    public String type;
    public Map eventData;
    public String fragment;
    public Map http;
    public String errorMessage;
    public ResultCallback2 callback;
    public UnaryFunction listener;
    public Map application;
    public String appName;
    public String business;
    public String serverId;
    public String streamName;
    public Map experiments;

    public TrackingCommand() {
        this.tracker = Melidata.getInstance();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(final WebViewHost bridge, final Object payload, final ResultCallback2 callback) {
        // An invalid payload gets cause "validation_error" with the message validate stored; a
        // payload that is not a Map sets none, so info is null on a fresh instance.
        if (!validate(payload)) {
            final Map map = new HashMap();
            map.put("cause", "validation_error");
            map.put("info", errorMessage);
            callback.onResult(null, map);
            return;
        }

        // bridge must be set before startGovernanceIfNeeded, because isGovernanceEnabled reads the
        // context through getBridge.
        this.callback = callback;
        this.bridge = bridge;

        startGovernanceIfNeeded();
        dispatchTrack();
    }

    private boolean validate(final Object payload) {

        if (!(payload instanceof Map)) {
            return false;
        }

        final Map map = (Map) payload;
        final Object type = map.get("type");

        // Four types pass: "event", "view", "show" and "watch"; "click" or a non-String fails.
        if (!(type instanceof String)
            || (!"event".equals(type) && !"view".equals(type) && !"show".equals(type) && !"watch".equals(type))) {
            errorMessage = "The 'type' value must be 'view' or 'event'.";
            return false;
        }

        final Object path = map.get("path");

        if ((!(path instanceof String)) || (TextUtils.isEmpty((String) path))) {
            errorMessage = "The 'path' value must be a non empty string.";
            return false;
        }

        final Object eventData = map.get("event_data");

        // An absent or null event_data is allowed; any other value that is not a Map fails.
        if ((eventData != null) && (!(eventData instanceof Map))) {
            errorMessage = "The 'event_data' value must be an object or not be specified.";
            return false;
        }

        final Object platformValue = map.get("platform");
        if (platformValue instanceof Map) {
            // A fragment given in platform wins; otherwise the tracking deeplink's fragment is
            // used, and with neither the field stays null. Both are read only when platform is a
            // Map.
            Object fragmentFromPayload = ((Map) platformValue).get("fragment");
            if (fragmentFromPayload != null) {
                this.fragment = (String) fragmentFromPayload;
            } else {
                String fragmentFromUri = resolveFragment(payload);
                if (fragmentFromUri != null) {
                    this.fragment = fragmentFromUri;
                }
            }

            extractHttp(platformValue);
        }

        Object streamNamePayload = map.get("stream_name");
        if (streamNamePayload != null && streamNamePayload instanceof String) {
            this.streamName = (String) streamNamePayload;
        }

        final Object experiments = map.get("experiments");
        if (experiments instanceof Map) {
            this.experiments = (Map) experiments;
        }

        final Object application = map.get("application");
        if (application instanceof Map) {
            this.application = (Map) application;
        }


        // getApplicationValue returns "" for a missing key, so an absent app name or business
        // leaves the field null and the builder setter is skipped.
        Object applicationValueString = getApplicationValue(appNameKey);
        if (applicationValueString != null && !applicationValueString.toString()
            .isEmpty()) {
            this.appName = (String) applicationValueString;
        }

        applicationValueString = getApplicationValue(businessKey);
        if (applicationValueString != null && !applicationValueString.toString()
            .isEmpty()) {
            this.business = (String) applicationValueString;
        }

        Object serverIdValueString = map.get(serverIdKey);
        if (serverIdValueString != null && serverIdValueString instanceof String) {
            this.serverId = (String) serverIdValueString;
        }

        this.path = (String) path;
        this.type = (String) type;
        this.eventData = (Map) eventData;
        return true;
    }

    public final void addAppName(@Nullable final String appName, final TrackBuilder builder) {
        if (appName != null && !appName.isEmpty()) {
            builder.setAppName(appName);
        }
    }

    public final void addBusiness(@Nullable final String business, final TrackBuilder builder) {
        if (business != null && !business.isEmpty()) {
            builder.setBusiness(business);
        }
    }

    /**
     * Entries with a null key or value are skipped and the rest are sent as strings, so {"exp_a":
     * 2} adds "exp_a" with "2".
     */
    public final void addExperiments(final Map experiments, final TrackBuilder builder) {
        for (Object entry : experiments.entrySet()) {
            Map.Entry item = (Map.Entry) entry;

            if (null != item.getKey() && null != item.getValue()) {
                builder.addExperimentValue(item.getKey()
                              .toString(), item.getValue()
                                                .toString());
            }
        }
    }

    public final void addUtm(final Map http, final TrackBuilder builder) {
        final Object utm = http.get("utm");
        if (utm instanceof Map && !((Map) utm).isEmpty()) {
            builder.setUtm((Map) utm);
        }
        final Object httpUrl = http.get("http_url");
        if (httpUrl instanceof String && !((String) httpUrl).isEmpty()) {
            builder.setHttpUrl((String) httpUrl);
        }
    }

    public final void addServerId(@Nullable final String serverId, final TrackBuilder builder) {
        if (serverId != null && !serverId.isEmpty()) {
            builder.setServerId(serverId);
        }
    }

    /**
     * Each type builds a track with its matching TrackType and sends it now, except that a view
     * with governance on is left to onGovernanceEvent.
     */
    public final void dispatchTrack() {
        switch (type) {
            case "event":
                sendTrack(getTracker().newTrackBuilder(TrackType.EVENT, path), null);
                break;
            case "watch":
                sendTrack(getTracker().newTrackBuilder(TrackType.WATCH, path), null);
                break;
            case "view":
                // With governance enabled the view is sent from the governance event
                if (!isGovernanceEnabled()) {
                    sendTrack(getTracker().newTrackBuilder(TrackType.VIEW, path), null);
                }
                break;
            case "show":
                sendTrack(getTracker().newTrackBuilder(TrackType.SHOW, path), null);
                break;
            default:
                break;
        }
    }

    public final void startGovernanceIfNeeded() {
        // Only view tracks subscribe, and only while the feature flag is on; dispatchTrack sends
        // every other type directly.
        if (isGovernanceEnabled() && isViewType()) {
            registerGovernanceListener();
        }
    }

    /**
     * Returns the decoded fragment that UriUtils reads from the parsed tracking deeplink, or null
     * when the payload has no deeplink String.
     */
    public final String resolveFragment(final Object payload) {
        final String trackingDeeplink = readTrackingDeeplink(payload);

        if (trackingDeeplink != null) {
            final Uri uri = Uri.parse(trackingDeeplink);
            return UriUtils.getDecodedFragment(uri);
        }
        return null;
    }

    public final String readTrackingDeeplink(final Object payload) {
        final String trackingDeeplink = "melidata-tracking-deeplink";
        final Object deeplink = ((Map) payload).get(trackingDeeplink);
        return deeplink instanceof String ? (String) deeplink : null;
    }

    public WebViewHost getBridge() {
        return bridge;
    }

    public Melidata getTracker() {
        return tracker;
    }

    public boolean isGovernanceEnabled() {
        // Without a context the flag counts as off, so view tracks are sent at once.
        if (getBridge().getContext() != null) {
            return FeatureFlagChecker.INSTANCE
                .isFeatureEnabledSyncLegacy(bridge.getContext(), "is_webview_gobernance_enabled", false);
        } else {
            return false;
        }
    }

    public final boolean isViewType() {
        return type.equals("view");
    }

    /**
     * The payload list is copied before "webkit" is appended, so ["react"] becomes ["react",
     * "webkit"] and null or a non-list gives ["webkit"]; the caller's list is not changed.
     */
    public final List buildTechnologies(@Nullable final Object technologiesPayload) {

        List technologies = null;

        if (technologiesPayload instanceof List) {
            technologies = new ArrayList((List) technologiesPayload);
        } else {
            technologies = new ArrayList();
        }

        technologies.add("webkit");
        return technologies;
    }

    public final void extractHttp(final Object platformValue) {
        final Object httpPayload = ((Map) platformValue).get("http");
        if (httpPayload instanceof Map) {
            this.http = (Map) httpPayload;
        }
    }

    /**
     * Sends the deferred view track with the webview info read from the bundle, and returns null
     * in place of a Unit value.
     */
    public final Unit onGovernanceEvent(final Bundle bundle) {
        final TrackWebViewInfo trackWebviewData = bundle.getParcelable("key_track_webview");
        sendTrack(getTracker().newTrackBuilder(TrackType.VIEW, path), trackWebviewData);
        return null;
    }

    public final void registerGovernanceListener() {
        // The view track waits for the webview data sent with the governance event
        listener = event -> onGovernanceEvent((Bundle) event);
        // The listener is kept in the field so sendTrack can unsubscribe it after the view is
        // sent.
        WebkitDispatcher.subscribe("melidata_gobernance_event", listener);
    }

    public final String getApplicationValue(final String key) {
        if (application != null && application.containsKey(key)) {
            return (String) application.get(key);
        } else {
            return "";
        }
    }

    public final void sendTrack(final TrackBuilder track, @Nullable final TrackWebViewInfo trackWebviewData) {
        // Each optional field is added only when set, so values missing from the payload never
        // reach the track.
        if (eventData != null) {
            track.putEvents(eventData);
        }

        if (fragment != null) {
            track.putPlatform("fragment", fragment);
        }

        if (streamName != null) {
            track.setStreamName(streamName);
        }

        if (experiments != null) {
            addExperiments(experiments, track);
        }

        if (trackWebviewData != null) {
            // Governance data adds the webview parameters, and the app version under the
            // nordic_version key.
            track.putValue("webview", trackWebviewData.getParams());
            track.withData(nordicVersionKey, trackWebviewData.getAppVersion());
        }

        if (http != null) {
            this.addUtm(http, track);
        }

        this.addAppName(appName, track);
        this.addBusiness(business, track);
        this.addServerId(serverId, track);

        // Every track carries version_webkit set to "v1" and a technologies list ending in
        // "webkit".
        track.withData(webkitVersionKey, defaultVersion);

        track.addTechnologies(application != null ? buildTechnologies(application.get("technologies")) : buildTechnologies(null));

        track.send();
        // After a governance view is sent, unsubscribing stops the listener from receiving further
        // events; other types have no listener to remove.
        final UnaryFunction tempListener = listener;

        if (tempListener != null) {
            WebkitDispatcher.unsubscribe("melidata_gobernance_event", tempListener);
        }

        // Success is answered only after the track is sent, which for a governance view means when
        // the event arrives.
        callback.onResult("Success", null);
    }

}
