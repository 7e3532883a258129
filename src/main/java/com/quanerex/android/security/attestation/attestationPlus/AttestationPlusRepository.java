/*
 * Suspending attestation contract: submit a nonce, timestamp, request hash and token id; request a
 * token string from a URL; verify integrity with a decryption key, which yields a string.
 */
package com.quanerex.android.security.attestation.attestationPlus;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.G_2;

public interface AttestationPlusRepository {
    Object submitAttestation(String nonce, long timestamp, String requestHash, String tokenId, Continuation<? super Unit> continuation);

    Object requestToken(String tokenUrl, Continuation<? super String> continuation);

    Object verifyIntegrity(String decryptionKey, G_2 ioScope, Continuation<? super String> continuation);
}
