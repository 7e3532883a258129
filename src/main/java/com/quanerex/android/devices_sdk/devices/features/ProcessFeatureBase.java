/*
 * Declares an abstract class with no fields, constructors or methods.
 */
package com.quanerex.android.devices_sdk.devices.features;

public abstract class ProcessFeatureBase {}
