package com.quanerex.android.errorhandler.v2.core.model

import app.errorui.RandomIdGenerator

/**
 * Builder for creating [ErrorContext] instances.
 *
 * This builder provides a fluent API for constructing ErrorContext objects
 * with optional parameters that default to null or empty collections.
 *
 * Example usage:
 * ```kotlin
 * val context = ErrorContextBuilder(
 *     team = "TEAM",
 *     number = 42,
 *     screen = "HomeScreen"
 * )
 *     .withApplicationId("com.example.app")
 *     .putCustomData("userId", "12345")
 *     .withStatusCode(404)
 *     .build()
 * ```
 *
 * @param team The team identifier
 * @param number The error number
 * @param screen The screen identifier where the error occurred
 */
class ErrorContextBuilder(
    private val team: String,
    private val number: Int,
    private val screen: String
) {
    /**
     * Fields that are never set stay null, which matches the ErrorContext defaults.
     */
    private var detail: String? = null
    /**
     * Repeating a key overwrites its earlier value; only the last one is kept.
     */
    private val customData: MutableMap<String, String> = mutableMapOf()
    private var applicationId: String? = null
    private var statusCode: Int? = null
    private var requestId: String? = null

    /**
     * Sets the detail for this error context.
     *
     * @param value A detailed description of the error
     * @return This builder instance for method chaining
     */
    fun withDetail(value: String) = apply {
        this.detail = value
    }

    /**
     * Sets the application ID for this error context.
     *
     * @param value The application identifier
     * @return This builder instance for method chaining
     */
    fun withApplicationId(value: String) = apply {
        this.applicationId = value
    }

    /**
     * Adds a custom key-value pair to the error context data.
     *
     * @param key The custom data key
     * @param value The custom data value
     * @return This builder instance for method chaining
     */
    fun putCustomData(key: String, value: String) = apply {
        // Calling build again after more puts is safe for earlier results, since build copies this
        // map.
        this.customData[key] = value
    }

    /**
     * Sets the HTTP status code associated with this error.
     *
     * @param statusCode The HTTP status code (e.g., 404, 500)
     * @return This builder instance for method chaining
     */
    fun withStatusCode(statusCode: Int) = apply {
        this.statusCode = statusCode
    }

    /**
     * Sets the request ID associated with this error.
     *
     * @param value The request ID
     * @return This builder instance for method chaining
     */
    fun withRequestId(value: String) = apply {
        this.requestId = value
    }

    /**
     * Builds the final [ErrorContext] instance.
     *
     * @return A new ErrorContext with the configured values
     */
    fun build(): ErrorContext = ErrorContext(
        team = team,
        number = number,
        screen = screen,
        detail = detail,
        customData = customData.toMap(),
        applicationId = applicationId,
        statusCode = statusCode,
        requestId = requestId
    ).apply {
        // Every build call draws a fresh codeId, so two builds from the same builder get different
        // ids.
        codeId = RandomIdGenerator.generateRandomId()
    }
}
