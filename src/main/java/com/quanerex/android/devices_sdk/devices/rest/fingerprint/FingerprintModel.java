package com.quanerex.android.devices_sdk.devices.rest.fingerprint;

public abstract class FingerprintModel {
}
