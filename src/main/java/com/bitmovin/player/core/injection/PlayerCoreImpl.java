/*
 * Adds nothing to PlayerCore; its nested factory mirrors the Context, PlayerConfig,
 * LicenseKeyHolder and ExoPlayerConfig arguments of PlayerCore.Factory and returns a
 * PlayerCoreImpl instead.
 */
package com.bitmovin.player.core.injection;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.exoplayer.ExoPlayerConfig;
import com.bitmovin.player.core.playback.LicenseKeyHolder;

public interface PlayerCoreImpl extends PlayerCore {
    public static interface Factory {
        PlayerCoreImpl createPlayerCoreImpl(Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder, ExoPlayerConfig exoPlayerConfig);
    }
}
