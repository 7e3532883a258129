/*
 * Adjusts media3's default load error policy from the player config. The retry config sets how
 * many retries are allowed and the delay before each, and the fallback config decides which IO
 * errors may fall back. Both configs are read once at construction. LinearIncreasingBackoffRetry
 * and a null fallback config keep the parent's behaviour.
 */
package com.bitmovin.player.core.exoplayer

import androidx.media3.common.C
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo

import com.bitmovin.player.api.LoadErrorFallbackConfig
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.network.RetryHttpRequestConfig
import com.bitmovin.player.core.util.toMillis

import java.io.IOException

internal class RetryLoadErrorPolicy(
    playerConfig: PlayerConfig,
) : DefaultLoadErrorHandlingPolicy() {

    private val loadErrorFallbackConfig = playerConfig.tweaksConfig.loadErrorFallbackConfig
    private val retryHttpRequestConfig = playerConfig.networkConfig.retryHttpRequestConfig

    /**
     * Custom and Retry lift the count to Integer.MAX_VALUE, so when to stop rests on
     * getRetryDelayMsFor returning C.TIME_UNSET.
     */
    override fun getMinimumLoadableRetryCount(dataType: Int): Int {
        return when (retryHttpRequestConfig) {
            is RetryHttpRequestConfig.Custom -> {
                Integer.MAX_VALUE
            }
            is RetryHttpRequestConfig.Retry -> {
                Integer.MAX_VALUE
            }
            RetryHttpRequestConfig.LinearIncreasingBackoffRetry -> {
                super.getMinimumLoadableRetryCount(dataType)
            }
        }
    }

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorInfo): Long {
        // With retryTimeouts [1.0, 2.0], errorCount 1 uses index 0, errorCount 2 uses index 1, and
        // a third error finds no entry.
        return when (retryHttpRequestConfig) {
            RetryHttpRequestConfig.LinearIncreasingBackoffRetry -> {
                super.getRetryDelayMsFor(loadErrorInfo)
            }

            is RetryHttpRequestConfig.Custom -> {
                // The callback sees the attempt count, request type, request and exception; a
                // negative result becomes 0, and a null one means C.TIME_UNSET.
                retryHttpRequestConfig.retryTimeoutCallback.getTimeout(
                    RetryHttpRequestConfig.Custom.RetryContext(
                        loadErrorInfo.errorCount,
                        loadErrorInfo.requestType,
                        loadErrorInfo.httpRequest,
                        loadErrorInfo.exception,
                    )
                )?.coerceAtLeast(0.0)?.toMillis() ?: C.TIME_UNSET
            }

            is RetryHttpRequestConfig.Retry -> {
                // Without a configured timeout for this attempt, the retry delay is left unset
                retryHttpRequestConfig.retryTimeouts.getOrNull(loadErrorInfo.errorCount - 1)
                    ?.coerceAtLeast(0.0)?.toMillis() ?: C.TIME_UNSET
            }
        }
    }

    override fun isEligibleForFallback(exception: IOException): Boolean {
        return when (loadErrorFallbackConfig) {
            is LoadErrorFallbackConfig.HttpStatusCode -> {
                // Only an HTTP response code in the list allows fallback; Custom leaves the
                // decision to its callback.
                isInStatusCodes(exception, loadErrorFallbackConfig.statusCodes)
            }
            is LoadErrorFallbackConfig.Custom -> {
                loadErrorFallbackConfig.callback(exception)
            }
            null -> {
                super.isEligibleForFallback(exception)
            }
        }
    }
}
