package com.quanerex.android.security.attestation.attestationPlus

import attestation2.AttestToken
import kotlinx.coroutines.CoroutineScope

/**
 * Kotlin copy of AttestationPlusRepository.java, whose Continuation parameters suspend functions
 * can't override.
 */
interface AttestationPlusRepository {

    suspend fun submitAttestation(source: String, exp: Long, deviceId: String, androidId: String)

    suspend fun requestToken(source: String): String

    suspend fun verifyIntegrity(source: String, scope: CoroutineScope): String?

    suspend fun sync(action: String?, token: AttestToken?)
}
