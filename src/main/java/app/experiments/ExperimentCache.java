/*
 * Keeps experiments in an in-memory map keyed by name, optionally mirrored to an
 * ExperimentStorage. It tracks two clocks: lastSync, checked against ttlMillis for staleness, and
 * lastCheck, checked against maxAgeMillis for expiry. Loading fills the map, keeps the lexically
 * greatest last-updated id as latestKey, saves it to storage and may dispatch a flags-loaded
 * event. Lookups try the map, then storage when persistence is on, then fall back to a named
 * default experiment.
 */
package app.experiments;

import android.os.Bundle;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.melidata.MelidataConfig;
import com.quanerex.android.melidata.experiments.Experiment;
import com.quanerex.android.melidata.experiments.ExperimentType;
import com.quanerex.android.melidata.storage.ExperimentStorage;
import com.quanerex.android.melidata.utils.DateUtils;
import com.quanerex.android.melidata.utils.MelidataLogger;

import app.events4.EventDispatcher;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ExperimentCache {

    public Map cache;
    public Date lastSync;
    public Date lastCheck;

    /**
     * These three are static, so configure on any instance changes them for every instance.
     */
    public static long ttlMillis = MelidataConfig.defaultTtlMillis;
    public static long maxAgeMillis = MelidataConfig.defaultMaxAgeMillis;
    public static boolean persistEnabled = MelidataConfig.defaultPersistEnabled;

    public String latestKey;

    public final ExperimentStorage storage;

    public ExperimentCache(Iterable experiments, ExperimentStorage storage) {
        // storage must be set before initialize, because load ends by calling saveKey on it.
        this.storage = storage;

        initialize(experiments);
    }

    /**
     * A null argument leaves that setting unchanged; ttlHours 24 becomes 86,400,000 ms.
     */
    public void configure(Boolean persistEnabled, Integer ttlHours) {

        if (null != persistEnabled) {
            this.persistEnabled = persistEnabled;
        }

        if (null != ttlHours) {
            this.ttlMillis = TimeUnit.HOURS.toMillis(ttlHours);
        }
    }

    /**
     * Any Throwable from the lookup is logged and replaced by a default experiment named error, so
     * callers get an experiment instead of an exception.
     */
    public Experiment getExperiment(String scheme) {
        Experiment experiment;

        try {
            experiment = findExperiment(scheme);
        } catch (Throwable throwable) {
            MelidataLogger.logError(
                    "Experiment: " + scheme,
                    new TrackableException("Cannot get Melidata's experiment", throwable));
            experiment = Experiment.createDefault("error");
        }

        return experiment;
    }

    /**
     * Null once the max-age window has passed. Otherwise it returns the in-memory latestKey, or
     * the key held by storage when this instance has none.
     */
    public String getStoredKey() {
        if (isExpired()){
            return null;
        }

        return latestKey == null ? storage.getExperimentParams() : latestKey;
    }

    /**
     * Null-tolerant maximum by compareTo, so the order is lexical: "b" beats "a", and "9" beats
     * "10".
     */
    public final String maxOf(String first, String second) {
        if (first == null) {
            return second;
        }

        if (second == null) {
            return first;
        }

        if (first.compareTo(second) > 0) {
            return first;
        }

        return second;
    }

    public final Experiment findExperiment(String scheme) {
        Experiment experiment;

        if (null == cache) {
            experiment = Experiment.createDefault("experiment_dump");
        } else {
            experiment = (Experiment)cache.get(scheme);

            if (experiment == null && persistEnabled) {
                experiment = storage.getExperiment(scheme);
            }

            if (experiment == null){
                experiment = Experiment.createDefault("irretrievable");
            }
        }

        return experiment;
    }

    public Date getLastUpdated() {
        return lastSync;
    }

    public boolean isStale() {
        Date lastUpdate = getLastUpdated();

        // Stale when never synced, or when more than ttlMillis has passed since lastSync. With a
        // one-hour TTL, a sync at 10:00 is stale just after 11:00.
        return null == lastUpdate || System.currentTimeMillis() > lastUpdate.getTime() + ttlMillis;
    }

    /**
     * lastCheck is read from storage only when it is still null. It counts as expired when no
     * check was ever recorded or maxAgeMillis has elapsed since it.
     */
    public boolean isExpired() {
        if (lastCheck == null) {
            lastCheck = storage.getRefreshLastUpdated();
        }

        return lastCheck == null || System.currentTimeMillis() > lastCheck.getTime() + maxAgeMillis;
    }

    public final void notifyFlagsLoaded() {
        Bundle bundle = new Bundle();
        bundle.putString("flags_key", "flags_loaded");
        EventDispatcher.dispatch("melidata", bundle);
    }

    public void put(Experiment experiment) {
        store(cache, experiment);
    }

    /**
     * Marks the experiment as retrieved from cache and stamps its variant with the current time.
     * It then replaces any entry of the same name and writes to storage only when persistence is
     * on.
     */
    public void store(Map cache, Experiment experiment) {
        experiment.updateContextRetrieve("cache");
        experiment.getVariant().setStoragedDate(new Date().getTime());

        cache.put(experiment.getName(), experiment);

        if (persistEnabled) {
            storage.saveExperiment(experiment);
        }
    }

    public void load(Iterable experiments) {
        boolean flagFound = false;

        for(Object o : experiments) {
            Experiment e = (Experiment) o;

            String id = e.getLastUpdated();
            latestKey = maxOf(latestKey, id);

            this.put(e);

            // A null type is skipped; otherwise the lowercased type is compared with
            // ExperimentType.FEATURE_FLAGGING.toString().
            if (e.getType() != null && e.getType().toLowerCase().equals(ExperimentType.FEATURE_FLAGGING.toString())) {
                flagFound = true;
            }
        }

        // lastSync and the saved key are updated even for an empty iterable, and the event fires
        // at most once per load.
        lastSync = new Date();
        saveKey(latestKey);

        if (flagFound) {
            notifyFlagsLoaded();
        }
    }

    public void saveKey(String latestKey) {
        storage.setExperimentParams(latestKey);
    }


    public final void initialize(Iterable experiments) {
        // A fresh map drops earlier entries. latestKey is not reset, so through load it can only
        // stay or grow.
        cache = new HashMap();

        load(experiments);
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastSync = lastUpdated;
    }

    /**
     * Does nothing while not expired. Otherwise it records now as lastCheck and persists it as
     * text, which starts a new max-age window.
     */
    public void refresh() {
        if (!isExpired()) {
            return;
        }

        final Date now = new Date();
        lastCheck = now;
        storage.setRefreshLastUpdated(DateUtils.format(now));
    }
}
