/*
 * Exposes a LazyAdvertisingBundle; its nested factory creates the component without taking any
 * arguments.
 */
package com.bitmovin.player.core.injection;

import com.bitmovin.player.core.ads2.LazyAdvertisingBundle;

public interface MediaComponentContract {
    LazyAdvertisingBundle getPlaybackInfo();

    public static interface Factory {
        MediaComponentContract create();
    }
}
