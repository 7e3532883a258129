/*
 * Looks up a File by string key for attestation data.
 */
package com.quanerex.android.security.attestation.attestationPlus.dataSource;

import java.io.File;

public interface AttestationFileSource {
    File getFile(String key);
}
