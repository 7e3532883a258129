/*
 * Carries a list of bricks to register, with a typed getter and a setter.
 */
package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.io.Serializable;
import java.util.List;

@Model
public class RegisterBricksEventData implements Serializable {

    private static final long serialVersionUID = 7346899075047751080L;

    private List<FloxBrick> bricks;

    public RegisterBricksEventData() {
    }

    public List<FloxBrick> getBricks() {
        return bricks;
    }

    /**
     * Accepts a raw List and stores it unchecked, so elements that are not FloxBrick only fail
     * when they are read back as FloxBrick.
     */
    public void setBricks(final List bricks) {
        this.bricks = bricks;
    }
}
