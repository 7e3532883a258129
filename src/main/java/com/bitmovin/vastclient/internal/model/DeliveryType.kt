package com.bitmovin.vastclient.internal.model

/**
 * A MediaFile's delivery attribute, matched by its exact text.
 */
enum class DeliveryType(val type: String) {
    Streaming("streaming"),
    Progressive("progressive"),
}
