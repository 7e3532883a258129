/*
 * Carries the payload of an append event: the id of the container brick and the list of bricks,
 * both read through getters, with getContainerBrickId fulfilling the ContainerEventData contract.
 */
package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.io.Serializable;
import java.util.List;

import containers.ContainerEventData;

@Model
public class AppendEventData implements Serializable, ContainerEventData {
    private static final long serialVersionUID = 4649643002346333046L;

    private String containerBrickId;
    private List<FloxBrick> bricks;

    /**
     * Returns the bricks as a raw List, so callers get no FloxBrick element type and must cast.
     */
    public List getBricks() {
        return bricks;
    }

    @Override
    public String getContainerBrickId() {
        return containerBrickId;
    }

    public AppendEventData() {
    }

    public AppendEventData(final Builder builder) {
        throw null;
    }

    public abstract static class Builder {
    }
}
