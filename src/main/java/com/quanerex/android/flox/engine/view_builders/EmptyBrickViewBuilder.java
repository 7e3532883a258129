/*
 * Builder whose views are always null and whose bind does nothing.
 */
package com.quanerex.android.flox.engine.view_builders;

import android.view.View;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

/**
 * Builder that doesn't generate most the bricks' views.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class EmptyBrickViewBuilder implements BrickViewBuilder {

    @Override
    public View build(Flox flox) {
        return null;
    }

    @Override
    public View build(Flox flox, FloxBrick floxBrick) {
        // Goes through BrickViewBuilders.buildView back to build(flox), so it also returns null.
        return BrickViewBuilders.buildView(this, flox, floxBrick);
    }

    @Override
    public void bind(Flox flox, View view, FloxBrick brickData) {
        // Do nothing.
    }
}
