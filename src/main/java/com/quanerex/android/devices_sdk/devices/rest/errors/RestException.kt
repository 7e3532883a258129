/*
 * Exception with an optional message and cause, used to fail REST results.
 */
package com.quanerex.android.devices_sdk.devices.rest.errors

internal class RestException(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
