package com.quanerex.android.devices_sdk.devices;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.Locale;

@Model
class VendorSpecificAttributes implements Serializable {

    private static final long serialVersionUID = 8098381670948780347L;

    private final String product = Build.PRODUCT;
    private final String device = Build.DEVICE;
    private final String brand = Build.BRAND;
    private final String manufacturer = Build.MANUFACTURER;
    private final transient Context context;
    private String platform;
    private float screenDensity;
    private String deviceLanguaje;
    private transient PackageManager packageManager;
    private boolean featureCamera;
    private boolean featureFlash;
    private boolean featureFrontCamera;
    private boolean featureGps;
    private boolean featureGyroscope;
    private boolean featureCompass;
    private boolean featureAccelerometer;
    private boolean featureMicrophone;
    private boolean featureNfc;
    private boolean featureTelephony;
    private boolean featureTouchScreen;
    private boolean featureBluetooth;

    public VendorSpecificAttributes(@NonNull final Context context, @Nullable final PackageManager packageManager) {

        this.context = context;
        if (packageManager != null) {
            this.packageManager = packageManager;
            featureCamera = hasCamera();
            featureFlash = hasFlash();
            featureFrontCamera = hasFrontCamera();
            platform = getPlatform();
            featureAccelerometer = hasAccelerometer();
            featureBluetooth = hasBluetooth();
            featureCompass = hasCompass();
            featureGps = hasGps();
            featureGyroscope = hasGyroscope();
            featureMicrophone = hasMicrophone();
            featureNfc = hasNfc();
            featureTelephony = hasTelephony();
            featureTouchScreen = hasTouchscreen();
            screenDensity = getScreenDensity();
            deviceLanguaje = getDeviceLanguage();
        }
    }

    /**
     * Device language
     *
     * @return the name of the language, country and variant
     */
    public final String getDeviceLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * platform (based on Android's ABI naming convention)
     *
     * @return the platform as the highest-priority is the platform targeted by the system image
     */
    public final String getPlatform() {
        return Build.SUPPORTED_ABIS[0];
    }

    /**
     * @return the screen density expressed
     */
    public final float getScreenDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Accelerometer Feature
     *
     * @return if the device supports Accelerometer
     */
    public final boolean hasAccelerometer() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
    }

    /**
     * Bluetooth Feature
     *
     * @return if the device supports streaming data between Bluetooth devices
     */
    public final boolean hasBluetooth() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }

    /**
     * Camera Feature
     *
     * @return if the device supports Camera
     */
    public final boolean hasCamera() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Compass Feature
     *
     * @return if the device supports Compass
     */
    public final boolean hasCompass() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
    }

    /**
     * Flash Feature
     *
     * @return if the camera supports flash
     */
    public final boolean hasFlash() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Front Camera Feature
     *
     * @return if the device has a front-facing camera.
     */
    public final boolean hasFrontCamera() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    /**
     * GPS Feature
     *
     * @return if the device has GPS
     */
    public final boolean hasGps() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    /**
     * Gyroscope Feature
     *
     * @return if the device has Gyroscope
     */
    public final boolean hasGyroscope() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
    }

    /**
     * Microphone Feature
     *
     * @return if the device has Microphone
     */
    @SuppressWarnings("Convert2MethodRef")
    public final boolean hasMicrophone() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    /**
     * NFC Technology Feature
     *
     * @return if the device has NFC technology
     */
    public final boolean hasNfc() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    /**
     * Telephony Feature
     *
     * @return if the device has Telephony
     */
    public final boolean hasTelephony() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Touchscreen Feature
     *
     * @return if the device has Touchscreen
     */
    public final boolean hasTouchscreen() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }

}
