/*
 * Empty marker interface; it declares no methods to implement.
 */
package com.quanerex.android.security.attestation.playIntegrity.utils;

public interface PlayIntegrityMarker {
}
