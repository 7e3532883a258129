/*
 * Turns JSON track descriptions sent from page JavaScript into native tracks. sendTrackFromWebView
 * parses the string into a map. buildTrack picks a view or event builder and copies event data,
 * experiments, the platform fragment and the stream name onto it, and the builder sends the track.
 * Any failure is logged and leaves lastTrack null.
 */
package com.quanerex.android.melidata;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.quanerex.android.melidata.utils.MelidataLogger;

import java.util.Locale;
import java.util.Map;

public class WebViewTrackBridge {

    public final String pathKey = "path";
    public final String typeKey = "type";
    public final String eventDataKey = "event_data";
    public final String experimentsKey = "experiments";
    public final String platformKey = "platform";
    public final String streamNameKey = "stream_name";
    public final String fragmentKey = "fragment";

    public static Gson gson;
    public Context context;
    /**
     * Holds the track from the latest call that got as far as building it. It is reset to null at
     * the start of each call and on any failure.
     */
    public Track lastTrack = null;

    static {
        gson = new Gson();
    }

    public WebViewTrackBridge(Context context) {
        this.context = context;
    }

    public final TrackBuilder buildTrack(Map<String, Object> trackMap) {
        // path and type are required. A missing one throws NullPointerException, which
        // sendTrackFromWebView catches and logs.
        final String path = trackMap.get(pathKey).toString();
        TrackBuilder builder;

        // Any type whose lowercase form differs from TrackType.VIEW's string form becomes an event
        // track.
        if(trackMap.get(typeKey).toString().toLowerCase(Locale.ROOT).equals(TrackType.VIEW.toString())) {
            builder = Melidata.newViewTrack(path);
        } else {
            builder = Melidata.newEventTrack(path);
        }

        if(trackMap.get(eventDataKey) != null) {
            // event_data is read through its string form and parsed again as JSON into a map.
            final String eventDataText = trackMap.get(eventDataKey).toString();
            builder.putEvents((Map< String, Object >)
                    gson.fromJson(eventDataText, Map.class ));
        }

        if(trackMap.get(experimentsKey) != null) {
            addExperiments((Map< String, Object > )trackMap.get(experimentsKey), builder);
        }

        if(trackMap.get(platformKey) != null) {
            Map< String, Object > platformMap = (Map< String, Object > ) trackMap.get(platformKey);
            if(platformMap.get(fragmentKey) != null) {
                builder.putPlatform(fragmentKey, platformMap.get(fragmentKey));
            }
        }
        if(trackMap.get(streamNameKey) != null) {
            builder.setStreamName(trackMap.get(streamNameKey).toString());
        }


        return builder;
    }

    /**
     * A failing entry, such as one with a null value, is logged and skipped, so the remaining
     * experiments are still added.
     */
    public final void addExperiments(Map< String, Object > experiments, final TrackBuilder builder) {
        for( final String key : experiments.keySet() ) {
            try {
                final String value = experiments.get(key).toString();
                builder.addExperimentValue(key, value);
            } catch (Exception ex) {
                MelidataLogger.logException( "MELIDATAException getting webview experiments", ex);
            }
        }
    }

    @JavascriptInterface
    public void sendTrackFromWebView( final String track ) {
        lastTrack = null;
        try {
            Map< String, Object > trackMap = (Map< String, Object >) new Gson().fromJson(track, Map.class);
            TrackBuilder builder = buildTrack(trackMap);
            lastTrack = builder.getTrack();
            builder.send();
        } catch(Throwable e) {
            MelidataLogger.logThrowable(WebViewTrackBridge.class.getSimpleName() + "Error sending Melidata track", e);
            lastTrack = null;
        }
    }
}
