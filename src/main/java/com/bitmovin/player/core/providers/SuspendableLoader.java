/*
 * A single load operation, written as a Kotlin suspending call.
 */
package com.bitmovin.player.core.providers;

import kotlin.coroutines.Continuation;

public interface SuspendableLoader {

    Object load(Continuation continuation);
}
