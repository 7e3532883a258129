/*
 * Wraps a failure to read a stored authentication value, putting the property name in the message
 * and keeping both the name and the cause.
 */
package com.quanerex.android.authentication.session.domain.exception;

import kotlin.jvm.internal.Intrinsics;

import com.quanerex.android.commons.brivilix.TrackableException;

public final class GetStorageValueException extends TrackableException {

    private final Throwable exception;
    private final String propertyIdName;

    public GetStorageValueException(String propertyIdName, Throwable cause) {
        super("Auth: Error getting value " + propertyIdName, cause);
        // This check runs after super, so the message is already built, but a null name still
        // throws here.
        Intrinsics.checkNotNullParameter(propertyIdName, "propertyIdName");
        this.propertyIdName = propertyIdName;
        this.exception = cause;
    }
}
