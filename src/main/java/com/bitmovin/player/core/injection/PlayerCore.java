/*
 * Component exposing the Player and a PlaylistSource.Factory; its nested factory builds it from an
 * Android Context, PlayerConfig, LicenseKeyHolder and ExoPlayerConfig.
 */
package com.bitmovin.player.core.injection;

import android.content.Context;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.exoplayer.ExoPlayerConfig;
import com.bitmovin.player.core.playback.LicenseKeyHolder;

public interface PlayerCore {
    Player getPlayer();
    PlaylistSource.Factory getPlaylistSourceFactory();

    public static interface Factory {
        PlayerCore createPlayerCore(Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder, ExoPlayerConfig exoPlayerConfig);
    }
}
