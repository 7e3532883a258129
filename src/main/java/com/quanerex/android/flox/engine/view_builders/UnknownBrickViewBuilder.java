/*
 * Builder that makes no view: build returns null and bind does nothing. Each call logs an error
 * that ends with the brick type given to the constructor.
 */
package com.quanerex.android.flox.engine.view_builders;

import android.view.View;

import com.quanerex.android.commons.logging.Log;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

public class UnknownBrickViewBuilder implements BrickViewBuilder {

    public final String brickType;

    public UnknownBrickViewBuilder(final String brickType) {
        this.brickType = brickType;
    }

    @Override
    public View build(final Flox flox) {
        logMessage("tried to build an unknown brick type: ");
        // Callers get null here, so whatever consumes the result must cope with a missing view.
        return null;
    }

    @Override
    public View build(Flox flox, FloxBrick brick) {
       return BrickViewBuilders.buildView(this, flox, brick);
    }

    @Override
    public void bind(final Flox flox, final View brickView, final FloxBrick brickData) {
        logMessage("tried to bind an unknown brick type: ");
    }

    public final void logMessage(final String message) {
        // The stored type is appended to the message, so build logs "tried to build an unknown
        // brick type: " followed by that type.
        Log.error(this, message + brickType);
    }

}
