/*
 * Empty abstract base type; it declares only a no-argument constructor.
 */
package com.quanerex.android.devices_sdk.devices.features;

public abstract class DeviceFeature {

    public DeviceFeature() {
        // Default Constructor
    }
}
