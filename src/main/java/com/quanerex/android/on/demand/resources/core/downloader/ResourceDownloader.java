/*
 * Declares suspending download and delete operations for a resource identified by its component
 * id.
 */
package com.quanerex.android.on.demand.resources.core.downloader;

import kotlin.coroutines.Continuation;

public interface ResourceDownloader {
    public Object downloadResource(String componentId, Continuation continuation);

    public Object deleteResource(String componentId, Continuation continuation);
}
