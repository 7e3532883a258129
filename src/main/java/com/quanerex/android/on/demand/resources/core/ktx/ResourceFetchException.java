/*
 * Wraps a failure to fetch a named resource, keeping that name with the cause.
 */
package com.quanerex.android.on.demand.resources.core.ktx;

public final class ResourceFetchException extends Throwable {
    private final String resourceName;

    public ResourceFetchException(String resourceName, Throwable origin) {
        // The origin becomes this throwable's cause.
        super(origin);
        this.resourceName = resourceName;
    }
}
