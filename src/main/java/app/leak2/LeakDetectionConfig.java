/*
 * Exposes LeakCanary's singletons and one leak event listener as static fields, all set during
 * class initialization; the instance getters only return them. The listener is built once from new
 * HeapAnalysisAttributes and LeakAttributes objects.
 */
package app.leak2;

import app.leak.HeapAnalysisAttributes;
import app.leak.LeakAttributes;
import leak.events.LeakEventListener;

import leakcanary.AppWatcher;
import leakcanary.EventListener;
import leakcanary.LeakCanary;

public final class LeakDetectionConfig {

    public static final LeakDetectionConfig INSTANCE = new LeakDetectionConfig();

    public static final LeakCanary leakCanary = LeakCanary.INSTANCE;

    public static final AppWatcher appWatcher;

    public final AppWatcher getAppWatcher() {
        return appWatcher;
    }

    public final LeakCanary getLeakCanary() {
        return leakCanary;
    }

    public final EventListener getEventListener() {
        return eventListener;
    }

    /**
     * Declared after the getters, yet assigned in the static block below before any getter can
     * run.
     */
    public static final EventListener eventListener;

    static {
        appWatcher = AppWatcher.INSTANCE;
        eventListener = new LeakEventListener(new HeapAnalysisAttributes(), new LeakAttributes());
    }
}
