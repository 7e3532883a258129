/*
 * Lets a scheme be forced to a named variant that takes priority over the normal lookup inherited
 * from ExperimentsManager. forceVariant builds the forced entry on the shared executor and waits
 * for it. After a normal return, the entry is present in forcedExperiments.
 */
package app.experiments;

import android.content.Context;
import android.util.Log;

import com.quanerex.android.melidata.experiments.Experiment;
import com.quanerex.android.melidata.experiments.Variant;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Forced experiment cache
 */

public class ForcedExperimentCache extends ExperimentsManager {

    /**
     * Keyed by scheme; forcing the same scheme again replaces the earlier entry.
     */
    public final Map forcedExperiments;

    public ForcedExperimentCache(Context context) {
        super(context);
        this.forcedExperiments = new HashMap();
    }

    @Override
    public Experiment getExperiment(String scheme) {
        Experiment experiment = (Experiment) forcedExperiments.get(scheme);

        return null == experiment ? super.getExperiment(scheme) : experiment;
    }


    public void forceVariant(String scheme, String variant){
        try{
            // get() blocks the caller until the task ends. Failures are only printed, and an
            // interrupt restores the thread's interrupted flag.
            ExperimentsManager.Companion.getExecutor().submit(new ForcedVariantTask(scheme, variant)).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }


    public class ForcedVariantTask implements Callable {

        public String scheme;
        public String variant;

        public ForcedVariantTask(String scheme, String variant) {
            this.scheme = scheme;
            this.variant = variant;
        }

        @Override
        public Experiment call() {

            try {
                // The forced entry carries the requested variant, and call() always returns null.
                Experiment experiment = new Experiment(scheme, new Variant(variant, null), null);
                experiment.updateContextRetrieve("forced_variant");
                forcedExperiments.put(scheme, experiment);
            } catch (Exception e) {
                Log.e(ExperimentsManager.class.getSimpleName(), "Unknown error on task execution");
            }

            return null;
        }
    }
}
