/*
 * Mutable, serializable pair of an experiment name and a variant id. Both fields stay null until
 * set. Track senders add each pair to a melidata track builder as an experiment value.
 */
package com.quanerex.android.flox.engine.tracking;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public final class MelidataExperiment implements Serializable {

    private static final long serialVersionUID = -5988327574694751529L;

    private String name;
    private String variantId;

    public String getName() {
        return name;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }
}
