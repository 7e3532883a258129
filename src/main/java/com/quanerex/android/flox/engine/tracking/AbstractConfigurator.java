/*
 * Reads a track list once, in the constructor: any no_track entry turns trackable off, and a
 * view-type track for the subclass's provider becomes trackData.
 */
package com.quanerex.android.flox.engine.tracking;

import java.io.Serializable;
import java.util.List;

public abstract class AbstractConfigurator implements Serializable {

    private static final long serialVersionUID = 6401634861164167496L;

    protected boolean trackable = true;

    protected FloxTrack.TrackData trackData;

    public AbstractConfigurator(final List<FloxTrack> tracks) {
        if (tracks != null) {
            for (final FloxTrack track : tracks) {
                if (FloxTrack.Provider.NO_TRACK.equals(track.getProvider())) {
                    trackable = false;
                }
                final FloxTrack.TrackData data = track.getData();
                // getProvider runs before the subclass constructor body, so it must not rely on
                // subclass fields. When several view tracks match, the last one wins.
                if (getProvider().equals(track.getProvider()) && FloxTrack.Type.VIEW.equals(data.getType())) {
                    trackData = data;
                }
            }
        }
    }

    /**
     * Abstract method that returns the provider
     */
    public abstract String getProvider();
}
