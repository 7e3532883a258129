/*
 * Serializable holders for a severity with its attributes and for a message tied to a severity;
 * @ConsistentCopyVisibility keeps LogConfigGroup's generated copy as internal as its constructor.
 */
package com.quanerex.android.advertising.analytics.log.data.remote

import com.quanerex.android.advertising.analytics.log.Severity
import java.io.Serializable

@ConsistentCopyVisibility
data class LogConfigGroup internal constructor(
    internal val severity: Severity,
    internal val attributes: Map<String, Any>,
) : Serializable {
    data class LogConfig internal constructor(
        internal val message: String,
        internal val severity: Severity,
    ) : Serializable
}
