package com.bitmovin.vastclient.internal.model

/**
 * The Ad element's adType attribute, matched by its exact text.
 */
enum class AdType(val type: String) {
    Video("video"),
    Audio("audio"),
    Hybrid("hybrid"),
}
