package com.quanerex.android.devices_sdk.devices.features;

import com.quanerex.android.devices_sdk.devices.helpers.DeviceInfo;

/**
 * Detects whether the device is running on an emulator by analyzing build properties.
 * This class identifies common emulator indicators based on the device's model, brand, manufacturer, and hardware.
 */
public class EmulatorDetector {

    public final DeviceInfo buildInfo;

    public EmulatorDetector(DeviceInfo buildInfo) {
        this.buildInfo = buildInfo;
    }

    /**
     * Determines whether the device is running on an emulator.
     * <p>This method checks for common emulator indicators such as generic build properties,
     * known emulator hardware names, or specific simulator brands.</p>
     *
     * @return {@code true} if the device is an emulator, {@code false} if not.
     */
    public Boolean isEmulator() {
        // Every build field is lowercased without a null check, so a null property throws here.
        String model = this.buildInfo.getModel().toLowerCase();
        String hardware = this.buildInfo.getHardware().toLowerCase();
        String modelName = this.buildInfo.getModelName().toLowerCase();
        String manufacturer = this.buildInfo.getManufacturer().toLowerCase();
        String product = this.buildInfo.getProduct().toLowerCase();
        // A brand starting with "generic" counts only together with a device that also starts with
        // "generic"; the other checks each count alone.
        return (this.buildInfo.getBrand().toLowerCase().startsWith("generic")
                && this.buildInfo.getDevice().toLowerCase().startsWith("generic"))
                || model.startsWith("generic")
                || model.startsWith("unknown")
                || hardware.contains("goldfish")
                || hardware.contains("ranchu")
                || modelName.contains("google_sdk")
                || modelName.contains("emulator")
                || modelName.contains("android sdk built for x86")
                || manufacturer.contains("genymotion")
                || product.contains("sdk")
                || product.contains("vbox86p")
                || product.contains("emulator")
                || product.contains("simulator");
    }
}
