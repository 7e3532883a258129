/*
 * Exposes android.os.Build values and two fixed API-level thresholds through instance methods.
 */
package com.quanerex.android.devices_sdk.devices.helpers;

import android.os.Build;

public class DeviceInfo {

    private static final int LOWER_API_LEVEL = 24;
    private static final int UPPER_API_LEVEL = 30;

    public String getBrand() {
        return Build.BRAND;
    }

    public String getDevice() {
        return Build.DEVICE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getHardware() {
        return Build.HARDWARE;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Returns the same Build.MODEL value as getModel.
     */
    public String getModelName() {
        return Build.MODEL;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public String getTags() {
        return Build.TAGS;
    }

    public Integer getLowerApiLevel() {
        return LOWER_API_LEVEL;
    }

    /**
     * AppInstallInfo switches to getInstallSourceInfo once getSdkVersion reaches this value of 30.
     */
    public Integer getUpperApiLevel() {
        return UPPER_API_LEVEL;
    }

    public Integer getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
