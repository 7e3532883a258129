/*
 * Declares an abstract class that contains no fields or methods.
 */
package com.quanerex.android.devices_sdk.devices.features;

public abstract class StorageFeatureBase {}
