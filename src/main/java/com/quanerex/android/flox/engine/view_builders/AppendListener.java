package com.quanerex.android.flox.engine.view_builders;

import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.io.Serializable;
import java.util.List;

/**
 * The listener for a brick's append.
 */
public interface AppendListener extends Serializable {
    /**
     * Receives the bricks just added to a brick, so its view can show them after the rows it
     * already holds.
     */
    void onAppend(List<FloxBrick> bricks);
}
