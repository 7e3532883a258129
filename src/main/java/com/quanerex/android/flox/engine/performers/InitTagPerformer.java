/*
 * Destroys the current Flox instance through a shared FloxInstanceProvider, then starts
 * InitTagActivity from the Flox context, and then signals completion.
 */
package com.quanerex.android.flox.engine.performers;

import app.jalvotra.FloxInstanceProvider;
import app.jalvotra.FloxManager;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.InitTagActivity;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

public class InitTagPerformer implements Performer {

    /**
     * One static FloxManager shared by every instance, created when the class loads.
     */
    public static final FloxInstanceProvider tracker = new FloxManager();

    @Override
    public void perform(final Flox flox, final FloxEvent event, CompletionCallback callback) {
        // The Flox is destroyed before the new activity starts.
        tracker.destroyFlox(flox.getId());
        InitTagActivity.start(flox.getContext());

        if (callback != null) {
            callback.onComplete();
        }
    }
}
