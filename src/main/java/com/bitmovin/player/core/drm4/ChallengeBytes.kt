package com.bitmovin.player.core.drm4

/**
 * Key request payload that marks a ClearKey key request as already having keys, so that no license
 * request is made for it.
 */
internal object ChallengeBytes {
    /**
     * A single shared instance, so ByteArray identity comparison against it stays meaningful.
     */
    val challenge: ByteArray = "{\"challenge\": {}}".toByteArray()
}
