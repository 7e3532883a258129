/*
 * PlayerCore subtype with no members of its own, built by a factory that takes the same four
 * arguments as PlayerCore.Factory and returns a PlayerCoreLive.
 */
package com.bitmovin.player.core.injection;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.exoplayer.ExoPlayerConfig;
import com.bitmovin.player.core.playback.LicenseKeyHolder;

public interface PlayerCoreLive extends PlayerCore {
    public static interface Factory {
        PlayerCoreLive createPlayerCoreLive(Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder, ExoPlayerConfig exoPlayerConfig);
    }
}
