/*
 * Melidata track: wraps FloxMelidataTrackData and fixes the provider to MELIDATA.
 */
package com.quanerex.android.flox.engine.tracking;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class FloxMelidataTrack extends FloxTrack<FloxMelidataTrackData> {

    public FloxMelidataTrack(final FloxMelidataTrackData data) {
        super(Provider.MELIDATA, data);
    }
}
