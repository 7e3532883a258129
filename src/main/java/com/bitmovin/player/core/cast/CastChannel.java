/*
 * A closeable, indexed channel whose readAt is a Kotlin suspending call taking a Continuation.
 */
package com.bitmovin.player.core.cast;

import java.io.Closeable;

import kotlin.coroutines.Continuation;

public interface CastChannel extends Closeable {

    int getSize();

    Object readAt(int index, Continuation continuation);
}
