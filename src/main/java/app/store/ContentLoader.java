/*
 * Loads content by URL as a Kotlin suspending call that takes a Continuation, and offers clear().
 */
package app.store;

import kotlin.coroutines.Continuation;

public interface ContentLoader {

    Object load(String url, Continuation continuation);

    void clear();
}
