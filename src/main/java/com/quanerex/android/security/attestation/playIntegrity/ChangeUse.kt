/*
 * Discards stored tokens by calling repository.clearTokens(); nothing else happens.
 */
package com.quanerex.android.security.attestation.playIntegrity

internal suspend fun changeUse () {
    repository.clearTokens()
}
