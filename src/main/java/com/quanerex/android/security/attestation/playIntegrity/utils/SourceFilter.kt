package com.quanerex.android.security.attestation.playIntegrity.utils

abstract class SourceFilter {

    companion object {
        fun String.normalizeKey(): String {
            // A slash without a leading one gains it, e.g. "a/b" becomes "/a/b", before the 54
            // cap.
            val source = if (this.contains("/") && !this.startsWith("/")) {
                "/$this"
            } else {
                this
            }

            // The length check uses the value as given; the result is capped at 54 characters
            return if (this.length < 54) {
                source
            } else {
                source.substring(0, 54)
            }
        }
    }

}
