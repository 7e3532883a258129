/*
 * toString gives the representation, which is a var and can be reassigned at runtime.
 */
package com.quanerex.android.security.attestation

internal enum class RunningMode( var representation: String) {

    PUBLISH_RESULT("publish_result"),

    PREFETCH("prefetch_only"),

    REFETCH("refetch_only"),

    CACHE_ONLY("cache_only");

    override fun toString() = representation
}
