package com.quanerex.android.flox.engine.behaviours;

import android.content.Context;

import com.quanerex.android.flox.engine.Flox;

/**
 * Contract which defines the creation of a flox engine.
 */
public interface FloxFactory {
    /**
     * method which will create the Flox.
     * @param context the context
     * @return the Flox.
     */
    Flox createFlox(Context context);

    /**
     * @return the id.
     */
    String getId();
}
