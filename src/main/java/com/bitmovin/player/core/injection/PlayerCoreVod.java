/*
 * Declares nothing beyond PlayerCore; its factory accepts the same Context, PlayerConfig,
 * LicenseKeyHolder and ExoPlayerConfig as PlayerCore.Factory but yields a PlayerCoreVod.
 */
package com.bitmovin.player.core.injection;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.exoplayer.ExoPlayerConfig;
import com.bitmovin.player.core.playback.LicenseKeyHolder;

public interface PlayerCoreVod extends PlayerCore {
    public static interface Factory {
        PlayerCoreVod createPlayerCoreVod(Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder, ExoPlayerConfig exoPlayerConfig);
    }
}
