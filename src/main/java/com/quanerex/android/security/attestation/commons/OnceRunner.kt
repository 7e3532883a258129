package com.quanerex.android.security.attestation.commons

internal class OnceRunner(private var executed: Boolean = false) {

    /**
     * Sets executed before running the block, so a block that throws is never run again by this
     * instance.
     */
    suspend fun runOnce(block: suspend () -> Unit) {
        if (!executed) {
            executed = true
            block.invoke()
        }
    }
}
