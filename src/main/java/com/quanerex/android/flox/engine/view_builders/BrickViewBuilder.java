package com.quanerex.android.flox.engine.view_builders;

import android.view.View;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

/**
 * Builder in charge of generated and binding the bricks' views and data.
 */
@SuppressWarnings({"rawtypes", "java:S1452"})
public interface BrickViewBuilder {

    /**
     * Method that creates the builder's view.
     *
     * @param flox the {@link Flox} instance
     * @return the new view instance
     */
    View build(Flox flox);

    /**
     * Method that creates the builder's view for a brick; by default the brick's data plays no
     * part in it.
     *
     * @param flox the {@link Flox} instance
     * @return the new view instance
     */
    default View build(Flox flox, FloxBrick brickData) {
        return BrickViewBuilders.buildView(this, flox, brickData);
    }

    /**
     * Method that is called when the view needs to be binded with the data.
     *
     * @param flox       the {@link Flox} instance
     * @param view       the brick view
     * @param brickData the brick data
     */
    void bind(Flox flox, View view, FloxBrick brickData);
}
