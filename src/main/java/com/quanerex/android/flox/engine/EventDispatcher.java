/*
 * Routes FloxEvents to performers registered by event type; the three public dispatch methods all
 * funnel into dispatchEvent. Each dispatch first sends any tracking the event carries. Then, only
 * if the type has performers, it notifies the Store and runs a fresh instance of every registered
 * performer class in registration order, passing the optional completion callback along.
 */
package com.quanerex.android.flox.engine;

import android.text.TextUtils;

import app.brivilix.CrashReporter;

import store.Store;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.commons.logging.Log;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.performers.CompletionCallback;
import com.quanerex.android.flox.engine.performers.Performer;
import com.quanerex.android.flox.engine.performers.PerformerMarker;
import com.quanerex.android.flox.engine.tracking.FloxTracker;
import com.quanerex.android.flox.engine.tracking.FloxTracking;
import com.quanerex.android.flox.utils.ReflectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventDispatcher implements Serializable {
    private static final long serialVersionUID = 7065243395537812900L;
    /**
     * Each type maps to a list kept in registration order; the same class may appear more than
     * once and then runs more than once.
     */
    private final Map<String, List<Class<? extends PerformerMarker>>> performers = new HashMap();

    public void dispatch(Flox flox, FloxEvent event) {
        dispatchEvent(flox, event, null, null);
    }

    public void dispatchNotification(Flox flox, FloxEvent event, NotificationContext notificationContext) {
        dispatchEvent(flox, event, null, notificationContext);
    }

    public void dispatchWithCallback(Flox flox, FloxEvent event, CompletionCallback callback) {
        dispatchEvent(flox, event, callback, null);
    }

    public void dispatchEvent(Flox flox, FloxEvent event, CompletionCallback callback, NotificationContext notificationContext) {
        // A null event is reported to the crash reporter with the module name and dropped, with no
        // tracking and no performer run.
        if (event == null) {
            CrashReporter.recordException(new TrackableException(
                    "Cannot perform null event, check the status of the event you want to execute.Module: "
                            + flox.getFloxModule()));
            return;
        }
        FloxTracking tracking = event.getTracking();
        // Tracking runs before the type check, so an event with tracks but no registered performer
        // is still tracked.
        if (!(tracking == null || tracking.getTracks() == null)) {
            getTracker().track(flox.getContext(), tracking.getTracks(), flox.getStorage());
        }
        String type = event.getType();
        // TextUtils.isEmpty also covers a null type; such events are logged and skipped.
        if (TextUtils.isEmpty(type) || !this.performers.containsKey(type)) {
            Log.error(this, "No performer registered for type: " + type);
            return;
        }
        Store.getInstance().onEvent(event);
        List<Class<? extends PerformerMarker>> performerList = this.performers.get(type);
        for (Class<? extends PerformerMarker> aClass : performerList) {
            PerformerMarker performer = createPerformer(aClass);
            if (performer instanceof Performer) {
                ((Performer) performer).perform(flox, event, callback);
            } else {
                // A registered class that is not a Performer throws here, after performers earlier
                // in the list have already run.
                throw new IllegalArgumentException("Only EventPerformers and NotificationEventPerformers allowed");
            }
        }
    }

    /**
     * Registering "open" with A and then B gives [A, B], so dispatching "open" performs A then B.
     * An empty type throws, and a null type fails on isEmpty.
     */
    public void registerPerformer(String type, Class<? extends PerformerMarker> performer) {
        if (type.isEmpty()) {
            throw new IllegalArgumentException("Event performer must have a type");
        } else if (this.performers.containsKey(type)) {
            this.performers.get(type).add(performer);
        } else {
            ArrayList<Class<? extends PerformerMarker>> performersList = new ArrayList<>();
            performersList.add(performer);
            this.performers.put(type, performersList);
        }
    }

    /**
     * Created by reflection on every dispatch, so performers keep no state between events.
     */
    public PerformerMarker createPerformer(Class<? extends PerformerMarker> aClass) {
        return (PerformerMarker) ReflectionUtils.newInstance(aClass);
    }

    public FloxTracker getTracker() {
        return FloxTracker.getInstance();
    }
}
