/*
 * Immutable serializable name/value pair for one device identifier, such as "fsuuid" with its
 * generated value. It declares no getters.
 */
package com.quanerex.android.devices_sdk.devices;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
class VendorId implements Serializable {

    private static final long serialVersionUID = -286903146512717252L;
    private final String name;
    private final String value;

    public VendorId(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
