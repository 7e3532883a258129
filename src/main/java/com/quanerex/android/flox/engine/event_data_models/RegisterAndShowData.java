package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.io.Serializable;

/**
 * Common interface for data models that carry a brick to register and show.
 */
public interface RegisterAndShowData extends Serializable {
    /**
     * Lets handlers take the brick from any register-and-show model without knowing its concrete
     * type.
     */
    FloxBrick getBrick();
}
