/*
 * On flush, asks the shared experiments instance to clear its experiments; the class keeps no
 * state of its own.
 */
package app.support;

import com.quanerex.android.melidata.MelidataExperiments;

public final class BasicFlusher {
    public void flush() {
        MelidataExperiments.Companion.getSharedInstance().clearExperiments();
    }
}
