package com.bitmovin.player.api.network

import java.io.IOException

/**
 * Configuration of the retry policy for HTTP requests that failed due to a [IOException].
 */
public sealed interface RetryHttpRequestConfig {

    /**
     * Indicates that the request uses progressive back-off, retrying at timeout intervals defined by the given list.
     */
    public data class Retry(val retryTimeouts: List<Double>) : RetryHttpRequestConfig

    /**
     * Indicates that the request uses linearly increasing back-off.
     */
    public data object LinearIncreasingBackoffRetry : RetryHttpRequestConfig

    /**
     * Indicates that the request uses a custom retry policy that calculates the retry timeout based on the request
     * context.
     */
    public data class Custom(val retryTimeoutCallback: RetryTimeoutCallback) : RetryHttpRequestConfig {
        /**
         * Context of the HTTP request that provides metadata about the request.
         *
         * @param currentRetryCount The current amount of retry attempts.
         * @param httpRequestType The type of the HTTP request.
         * @param httpRequest The HTTP request.
         * @param exception The exception that caused the request to fail.
         */
        public data class RetryContext(
            val currentRetryCount: Int,
            val httpRequestType: HttpRequestType,
            val httpRequest: HttpRequest,
            val exception: IOException,
        )

        /**
         * Callback that can be used to calculate the retry timeout in seconds based on the [RetryContext].
         */
        public fun interface RetryTimeoutCallback {
            /**
             * Gets called if the request has failed. Can be used to return a custom retry timeout in seconds.
             *
             * @param retryContext Metadata of the failed HTTP request.
             * @return Retry timeout in seconds.
             */
            public fun getTimeout(retryContext: RetryContext): Double?
        }
    }
}
