package com.quanerex.android.errorhandler.v2.core.components.screen

import com.quanerex.android.errorhandler.v2.core.components.screen.ErrorScreenComponent.Companion.clampSegment

/**
 * The retries a failure screen allows before its action turns to the error's help: the rule of
 * ErrorScreenComponent's segments. Written from its caller (DynamicServerFailureScreen).
 */
internal object RetryLimit {
    fun sanitizeMaxRetries(maxRetries: Int): Int = maxRetries.clampSegment()
}
