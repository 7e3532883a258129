/*
 * Routes the two-argument build to the builder's one-argument build(flox); the brick data passed
 * in is not used.
 */
package com.quanerex.android.flox.engine.view_builders;

import android.view.View;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

public abstract class BrickViewBuilders {
    public static View buildView(BrickViewBuilder brickViewBuilder, Flox flox, FloxBrick data) {
        return brickViewBuilder.build(flox);
    }
}
