/*
 * Prepares a link seed through repository, passing false as its flag.
 */
package com.quanerex.android.security.attestation.playIntegrity

internal class PrepareLinkSeedForMemoryAction{

    suspend fun run(){
        repository.prepareLinkSeed(false)
    }
}
