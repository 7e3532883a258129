/*
 * Module exposing a PersistentStore through provideStream(), which returns null.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.licensing.PersistentStore;

public final class StreamModule {

    public final PersistentStore provideStream() {
        return null;
    }
}
