/*
 * Acts as a TrackSender that never contacts a server. sendEvent parses the JSON payload and checks
 * each track against the catalog unless its path starts with "/unknown". It keeps every parsed
 * track in recordedTracks and answers with one record per track plus a fixed configuration map.
 * sendTracks takes the same path. failureRate sets the chance that a record reports status 500
 * instead of 200.
 */
package com.quanerex.android.melidata;

import android.util.Log;

import com.google.gson.Gson;
import com.quanerex.android.melidata.catalog.CatalogChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("PMD.AvoidDuplicateLiterals")
public class MockTrackSender implements TrackSender {

    /**
     * This is a probability between 0 and 1. Math.random() returns values in [0, 1), so at the
     * default 0 every record is 200 and at 1 every record is 500.
     */
    public double failureRate;

    public List recordedTracks = new ArrayList();

    public MockTrackSender() { this(0d); }

    public MockTrackSender( final double failureRate ) {
        this.failureRate = failureRate;
    }

    @Override
    public void configure( final MeliDataTrackeable trackable, final String url ) {
        // no-op
    }

    @Override
    public Response sendTracks( final String payload ) {
        return sendEvent(payload);
    }

    @Override
    public Response sendEvent ( final String payload) {

        final Map< String, Object > collTrackMap =(Map<String, Object>)  new Gson().fromJson(payload, Map.class);
        // The payload must be a JSON object with a "tracks" array. If that key is absent, tracks
        // is null and the loop below throws NullPointerException.
        final List< Map > tracks = ( List< Map > ) collTrackMap.get("tracks");

        for (final Map entry : tracks) {
            Object path = (entry.get("path"));
            if (path != null && path.toString().startsWith("/unknown")) {
                Log.d(MockTrackSender.class.getSimpleName(), "Unknown track: " + path);
                continue;
            }
            CatalogChecker.getInstance().check(entry);
        }

        // Tracks that skipped the catalog check are still recorded; only the check is bypassed.
        recordedTracks.addAll(tracks);

        Log.i(Melidata.class.getSimpleName(), "Track: " + payload);

        Response response = new Response();

        response.records = new ArrayList( tracks.size() );
        // Each status is drawn on its own, so with failureRate 0.5 and 4 tracks anywhere from 0 to
        // 4 records may fail.
        for( int i = 0; i < tracks.size(); i++ ) {
            final Record record = new Record();
            record.status = ( Math.random() < failureRate ) ? 500 : 200;
            response.records.add(record);
        }

        // add configuration
        Map< String, Object > configuration = new HashMap< >();
        configuration.put("batch_size", 40);
        configuration.put("batch_size_wifi", 80);
        configuration.put("bulk_size", 10);
        configuration.put("bulk_size_wifi", 20);
        configuration.put("database_status_check_interval", 30);
        configuration.put("pagination_page_size", 250);
        configuration.put("scheduled_dispatch_interval", 5);

        List< Map< String, Object > > blocklist = new ArrayList<>();
        Map< String, Object > experiment1 = new HashMap<>();
        experiment1.put("blocklistPercentage", null);
        experiment1.put("path", "/wallet_home/home");
        experiment1.put("versionFrom", "2.380.0");
        experiment1.put("versionTo", "");
        blocklist.add(experiment1);
        Map< String, Object > experiment2 = new HashMap<>();
        experiment2.put("blocklistPercentage", 70.0);
        experiment2.put("path", "/startup/result");
        experiment2.put("versionFrom", "2.380.0");
        experiment2.put("versionTo", "");
        blocklist.add(experiment2);
        configuration.put("blocklist", blocklist);

        response.configuration = configuration;

        return response;
    }
}
