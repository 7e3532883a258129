package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

/**
 * This interface defines the behaviour of any class used to treat events.
 */
public interface Performer extends PerformerMarker {
    /**
     * Callers may pass a null callback; the performers shown here check it before calling.
     */
    void perform(Flox flox, FloxEvent event, CompletionCallback callback);
}
