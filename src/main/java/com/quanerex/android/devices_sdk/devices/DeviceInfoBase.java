/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.quanerex.android.devices_sdk.devices;

public abstract class DeviceInfoBase {}
