package app.support;

import com.quanerex.android.melidata.Melidata;
import com.quanerex.android.melidata.MelidataExperiments;

public final class FullFlusher {
    public void flush() {
        MelidataExperiments.INSTANCE.getInstance().clearExperiments();
        Melidata.getInstance().getTrackEnricher().clear();
    }
}
