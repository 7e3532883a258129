/*
 * Carries the list of bricks for a reload event; the list starts null and is returned as a raw
 * List.
 */
package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.io.Serializable;
import java.util.List;

@Model
public class ReloadEventData implements Serializable {

    private static final long serialVersionUID = -4805307864639202411L;

    private List<FloxBrick> bricks;

    public ReloadEventData() {
    }

    public List getBricks() {
        return bricks;
    }
}
