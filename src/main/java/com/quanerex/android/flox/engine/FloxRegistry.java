/*
 * Keeps one process-wide map from flox id to Flox, created lazily under the lock on the first
 * getInstance call; the static getters read through that single instance.
 */
package com.quanerex.android.flox.engine;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registry class that enables global access to the current
 * Flox instances running in the application.
 */
public final class FloxRegistry {
    public static FloxRegistry instance;
    public final Map<String, Flox> floxes;
    public static final Object lock = new Object();

    public FloxRegistry() {
        floxes = new HashMap<>();
    }

    public static FloxRegistry getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new FloxRegistry();
            }
        }
        return instance;
    }

    public void addFlox(final String floxId, final Flox flox) {
        // Putting an existing id replaces the earlier Flox.
        floxes.put(floxId, flox);
    }

    public void removeFlox(final String floxId) {
        floxes.remove(floxId);
    }

    public static Set<String> getFloxIds() {
        // Returns the map's live key view, so later adds and removes show through it.
        return getInstance().floxes.keySet();
    }

    public static Flox getFlox(final String floxId) {
        return getInstance().floxes.get(floxId);
    }
}
