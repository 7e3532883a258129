/*
 * Looks up a string property by key for attestation data.
 */
package com.quanerex.android.security.attestation.attestationPlus.dataSource;

public interface AttestationPropertySource {
    String getProperty(String key);
}
