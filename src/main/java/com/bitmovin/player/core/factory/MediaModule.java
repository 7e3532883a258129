/*
 * Module whose two methods feed MediaModuleFirstProvider and MediaModuleSecondProvider; as
 * written, both return null and read no state.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.advertising.ErrorRecoveryService;
import com.bitmovin.player.core.advertising.LivePlaybackControlsBinding;

public final class MediaModule {

    public final LivePlaybackControlsBinding provideLivePlaybackControlsBinding() {
        return null;
    }

    public final ErrorRecoveryService provideErrorRecoveryService() {
        return null;
    }
}
