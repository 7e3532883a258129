package com.quanerex.android.flox.engine.tracking;

import android.content.Context;

import com.quanerex.android.flox.engine.storage.FloxStorage;
import com.quanerex.android.flox.utils.LocalStorageHelper;

import java.util.List;

public final class FloxTracker {

    private static FloxTracker instance;

    private AbstractTracker firstTracker;

    /**
     * Lazily builds the singleton under a class lock. The chain holds only the melidata tracker,
     * so tracks for any other provider are dropped.
     */
    public static FloxTracker getInstance() {
        synchronized (FloxTracker.class) {
            if (instance == null) {
                instance = new FloxTracker();

                final MelidataEventTracker melidataEventTracker = new MelidataEventTracker();
                melidataEventTracker.setLocalStorageHelper(new LocalStorageHelper());
                instance.firstTracker = melidataEventTracker;
            }
            return instance;
        }
    }

    /**
     * Track a list of {@link FloxTrack} objects.
     *
     * @param context     Context used by the tracker libraries
     * @param track       The list of {@link FloxTrack} instances representing the tracks.
     * @param floxStorage The storage used to resolve the local data of the tracks.
     */
    public void track(final Context context, final List<FloxTrack> track, final FloxStorage floxStorage) {
        // A null list throws NullPointerException. Each item is routed through the chain
        // independently.
        for (final FloxTrack item : track) {
            this.firstTracker.handleTrack(item, context, floxStorage);
        }
    }
}
