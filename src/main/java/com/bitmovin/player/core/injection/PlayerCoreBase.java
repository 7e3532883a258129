/*
 * Extends PlayerCore without new accessors; its factory takes the same four arguments as
 * PlayerCore.Factory but is declared to return a PlayerCoreBase.
 */
package com.bitmovin.player.core.injection;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.exoplayer.ExoPlayerConfig;
import com.bitmovin.player.core.playback.LicenseKeyHolder;

public interface PlayerCoreBase extends PlayerCore {
    public static interface Factory {
        PlayerCoreBase createPlayerCoreBase(Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder, ExoPlayerConfig exoPlayerConfig);
    }
}
