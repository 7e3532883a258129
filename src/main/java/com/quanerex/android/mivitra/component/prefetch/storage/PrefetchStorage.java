/*
 * Answers whether a url has been prefetched, first from the in-memory PrefetchCache and only on a
 * miss from a data manager. The shared instance is built once in the static block, and the data
 * manager comes from a static factory function that can be replaced.
 */
package com.quanerex.android.mivitra.component.prefetch.storage;

import app.callback.NullaryFunction;

import boxing.BooleanBox;

import com.quanerex.android.mivitra.component.prefetch.storage.model.PrefetchProcessState;

import kotlin.coroutines.Continuation;

import prefetch.PrefetchCache;

import prefetchdata.PrefetchedPage;

public final class PrefetchStorage {

    public static final int MAX_PREFETCH_COUNT = 8;

    public static NullaryFunction dataManagerFactory = () -> createDataManager();

    public static final PrefetchStorage instance;

    public static final PrefetchStorageDataManager createDataManager() {
        return new PrefetchStorageDataManager(new PrefetchStorageKvs(), null, 2, null);
    }

    /**
     * Follows the Kotlin suspend convention: the returned Object is either the boolean result or
     * the coroutine suspension marker, and a completed cache hit returns true at once without
     * suspending.
     */
    public final Object prefetchIfNotCompleted(
        String url,

        Continuation<? super Boolean> $completion
    ) {
        
        if (isCompleted(url)) {
            return BooleanBox.box(true);
        } else
            return fetchFromManager(url, $completion);
    }

    public final boolean isCompleted(String url) {
        // The url counts as completed when its cache entry is in the completed state.
        PrefetchedPage page = PrefetchCache.instance.findByUrl(url);
        return page != null && PrefetchProcessState.COMPLETED == page.getProcessState();
    }

    /**
     * Calls the factory on every call, so each cache miss gets a new data manager unless the
     * factory is swapped.
     */
    public final Object fetchFromManager(String url, Continuation continuation) {
        return ((PrefetchStorageDataManager) dataManagerFactory.invoke()).isPrefetchedUrlActive(url, continuation);
    }

    static {
        instance = new PrefetchStorage();
    }
}
