/*
 * Serializable model pairing an asset name with its kind; Content holds one, and IMAGE is the only
 * kind defined.
 */
package com.quanerex.android.draftandesui.model;

import com.quanerex.android.commons.serialization.annotations.Model;

@Deprecated
@Model
public class Asset {

    public String name;
    public Type type;

    public Asset() {
    }

    public Asset(final String name, final Type type) {
        this.name = name;
        this.type = type;
    }

    public enum Type {
        IMAGE
    }
}
