package com.quanerex.android.on.demand.resources.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.on.demand.resources.internal.entity.FontResource;
import com.quanerex.android.on.demand.resources.internal.entity.ImageResource;
import com.quanerex.android.on.demand.resources.internal.entity.JsonResource;

import ki.b_2;
import ki.c_2;

import parameters.Parameterizable;

/**
 * Generic resource object.
 */
@Model
@b_2({
    // The "type" property of incoming JSON picks the concrete subclass; a type string not listed
    // here has no mapping to any subclass.
    @b_2.a_2(value = ImageResource.class, name = "IMAGE"),
    @b_2.a_2(value = FontResource.class, name = "FONT"),
    @b_2.a_2(value = JsonResource.class, name = "JSON")
})
@c_2(property = "type")
public abstract class Resource implements Parameterizable {

    /**
     * Resource name.
     */
    private String name;

    /**
     * Returns the name of the resource.
     *
     * @return the resource name.
     */
    public final String getName() {
        // May be null when the payload carries no name, and the compound name then contains "null"
        // in its place.
        return name;
    }

    /**
     * Sets the resource name.
     *
     * @param name the resource name to set.
     */
    public final void setName(final String name) {
        this.name = name;
    }

    /**
     * Returns the compound name of the resource used as identifier.
     *
     * @return the resource compound name.
     */
    public abstract String getCompoundName();

    /**
     * Returns the resource type of this resource.
     *
     * @return the resource type.
     */
    public abstract Type getType();
}
