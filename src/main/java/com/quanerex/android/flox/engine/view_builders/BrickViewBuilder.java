package com.quanerex.android.flox.engine.view_builders;

import android.view.View;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

/**
 * Builder in charge of generated and binding the bricks' views and data.
 */
@SuppressWarnings({"rawtypes", "java:S1452"})
public interface BrickViewBuilder<V extends View, D> {

    /**
     * Method that creates the builder's view.
     *
     * @param flox the {@link Flox} instance
     * @return the new view instance
     */
    V build(Flox flox);

    /**
     * Method that creates the builder's view for a brick; by default the brick's data plays no
     * part in it.
     *
     * @param flox the {@link Flox} instance
     * @return the new view instance
     */
    @SuppressWarnings("unchecked")
    default V build(Flox flox, FloxBrick<D> brickData) {
        return (V) BrickViewBuilders.buildView(this, flox, brickData);
    }

    /**
     * Method that is called when the view needs to be binded with the data.
     *
     * @param flox       the {@link Flox} instance
     * @param view       the brick view
     * @param brickData the brick data
     */
    void bind(Flox flox, V view, FloxBrick<D> brickData);
}
