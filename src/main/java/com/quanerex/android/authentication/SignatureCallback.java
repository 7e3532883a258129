/*
 * Receives the attestation signature string from DeviceDataSource.
 */
package com.quanerex.android.authentication;

public interface SignatureCallback {

    void onSignatureReady(String signature);
}
