/*
 * Performer with no side effect; it ignores the Flox instance and event and only signals
 * completion when a callback is given.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

public class PlainEventPerformer implements Performer {
    @Override
    public void perform(final Flox flox, final FloxEvent event, final CompletionCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
