/*
 * Implements DispatcherProvider by fetching three dispatchers from Dispatchers once, when the
 * instance is built, and returning the same stored objects on every getter call.
 */
package com.bitmovin.player.base.b;

import com.bitmovin.player.base.internal.util.DispatcherProvider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class a_2 implements DispatcherProvider {

    private final CoroutineDispatcher a = Dispatchers.a();

    /**
     * This field is typed MainCoroutineDispatcher so getMain can return it without a cast, and
     * getIo returns c rather than this field.
     */
    private final MainCoroutineDispatcher b = Dispatchers.c();

    private final CoroutineDispatcher c = Dispatchers.b();

    @Override
    public CoroutineDispatcher getDefault() {
        return a;
    }

    @Override
    public CoroutineDispatcher getIo() {
        return c;
    }

    @Override
    public MainCoroutineDispatcher getMain() {
        return b;
    }
}
