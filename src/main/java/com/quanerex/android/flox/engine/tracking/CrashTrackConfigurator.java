package com.quanerex.android.flox.engine.tracking;

import android.os.Bundle;

import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.commons.brivilix.CrashTrackBehaviour;

import java.lang.ref.WeakReference;

/**
 * class that is responsible to return the correct label to the crash reporter.
 */
public class CrashTrackConfigurator implements CrashTrackBehaviour.TrackingListener {

    public static final String FLOX_CONTEXT = "flox";

    private final WeakReference<AbstractActivity> activityWeakReference;

    public CrashTrackConfigurator(final AbstractActivity abstractActivity) {
        activityWeakReference = new WeakReference<>(abstractActivity);
    }

    @Override
    public String getTrackingModule() {
        // Once the activity has been collected, the fixed "flox" label is used instead.
        AbstractActivity activity = activityWeakReference.get();
        if (activity != null) {
            // An intent without extras yields null. When neither key is present the returned module is
            // null, not FLOX_CONTEXT.
            final Bundle intent = activity.getIntent().getExtras();
            if (intent == null) {
                return null;
            }
            String module = intent.getString("FLOX_CRASH_CONTEXT");
            if (module == null) {
                module = intent.getString("FLOX_MODULE");
            }

            return module;
        }
        return FLOX_CONTEXT;
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public boolean shouldTrack() {
        return true;
    }
}
