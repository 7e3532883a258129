package com.quanerex.android.authentication.session.domain.exception

import com.quanerex.android.commons.brivilix.TrackableException

/**
 * Exception triggered in case a value could not be persisted.
 *
 * @param propertyIdName the id name of the property that was attempted to persist
 * @param exception the cause of the exception
 */
internal class SaveStorageValueException(
    private val propertyIdName: String,
    private val exception: Throwable
) : TrackableException(
    "Auth: Error saving value $propertyIdName",
    exception
)
