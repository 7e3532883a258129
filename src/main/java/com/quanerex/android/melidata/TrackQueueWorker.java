/*
 * Moves tracks from calling threads to one background thread that stores them. enqueue stamps each
 * track with the current time and a random UUID and appends it to an unbounded deque. start
 * submits run to a new single-thread executor, and run loops taking tracks and passing each to
 * persistTrack. persistTrack opens the tracker database, enriches the track, adds it, and closes
 * the database. Enqueued tracks wait until start has been called.
 */
package com.quanerex.android.melidata;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.quanerex.android.melidata.utils.MelidataLogger;

import java.util.UUID;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

@SuppressWarnings("PMD.AvoidDuplicateLiterals")
public class TrackQueueWorker implements Runnable {

    public BlockingDeque trackQueue;

    public Context context;

    /**
     * Counts failures to open the database. Only the first two are logged; the count keeps
     * growing, so later failures stay silent.
     */
    public int logCountDatabase = 0;

    /**
     * The same two-message cap applies to exceptions during enrichment or storage, including the
     * message for a lost track.
     */
    public int logCountError = 0;

    public TrackQueueWorker( Context context ) {
        this.context = context;
        trackQueue = new LinkedBlockingDeque();
    }

    public void enqueue( final Track track ) {
        // Both stamps are set on the caller's thread, so userTime records when the track was
        // queued, not when it was stored.
        track.setUserTime(System.currentTimeMillis());
        track.setId(UUID.randomUUID().toString());
        trackQueue.add(track);
    }

    public void start() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(this);
    }

    @SuppressWarnings("PMD.CollapsibleIfStatements")
    @Override
    public void run() {
        // The loop never ends. An exception or error in one pass is logged and the loop moves on
        // to the next track.
        while(true){
            try {
                Track track = (Track) trackQueue.take();
                if ( track != null ) {
                    persistTrack(track);
                }

            } catch ( Exception ex ) {
                MelidataLogger.logException("Track Queue Thread failed, start running again", ex);

            } catch ( Throwable t ) {
                MelidataLogger.logThrowable("Track Queue Thread failed with Throwable. We should start running again", t);
            }
        }
    }

    @SuppressWarnings("PMD.GodClass")
    public final void persistTrack(final Track track) {
        try {
            if (MelidataTracker.getInstance().open(context)) {
                Melidata.getInstance().getTrackEnricher().addSystemInfoAndEnrich(track);
                MelidataTracker.getInstance().addTrack(track);
                if (Melidata.getInstance().isLogTracks()) {
                    final String experimentsString =
                            track.getExperimentsMap() != null && !track.getExperimentsMap().isEmpty() ?  " " + new Gson().toJson(track.getExperimentsMap()) : "";
                    final String userString = " " + new Gson().toJson(track.getUserMap());
                    Log.d(Melidata.class.getSimpleName(), "Added track " + track.getType() +
                            " " + track.getPath() + " with parameters:"
                            + new Gson().toJson(track.getEventDataMap()) + userString + experimentsString);
                }
            } else {
                logCountDatabase++;
                if (logCountDatabase <= 2) {
                    MelidataLogger.logError("Cannot open database to add track");
                }
                // A track that cannot be stored goes to the tail of the queue, so it is retried
                // after tracks already waiting. It is retried again each time for as long as the
                // database will not open.
                trackQueue.add(track);
            }
        } catch (Throwable ex) {

            try {
                logCountError++;
                if (logCountError <= 2) {
                    MelidataLogger.logThrowable("Error in adding track will be reinserted", ex);
                }
                trackQueue.add(track);
            } catch (Throwable ex2) {
                if (logCountError <= 2) {
                    MelidataLogger.logThrowable("Error in adding track, track is lost", ex2);
                }
            }

        } finally {
            // The database is closed after every attempt, whether it succeeded, failed or requeued
            // the track.
            try {
                MelidataTracker.getInstance().closeDatabase();
            } catch (Throwable ex) {
                MelidataLogger.logThrowable(Melidata.class.getSimpleName() + "Error closing the database for track path" + track.getPath(), ex);
            }
        }
    }
}
