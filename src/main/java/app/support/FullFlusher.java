/*
 * On flush, clears the shared experiments instance's experiments, then resets the device info held
 * by the tracking singleton's track enricher.
 */
package app.support;

import com.quanerex.android.melidata.Melidata;
import com.quanerex.android.melidata.MelidataExperiments;

public final class FullFlusher {
    public void flush() {
        MelidataExperiments.Companion.getSharedInstance().clearExperiments();
        Melidata.getInstance().getTrackEnricher().resetDeviceInfo();
    }
}
