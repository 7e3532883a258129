/*
 * Evaluates a boolean rule over a timeline window and the tweaks config.
 */
package com.bitmovin.player.core.thumbnail;

import media.Timeline;

import com.bitmovin.player.api.TweaksConfig;

public abstract class ThumbnailParsingRules
{
    public static final boolean shouldParseImageThumbnails(Timeline.Window $this$shouldParseImageThumbnails, TweaksConfig config) {
        return evaluate($this$shouldParseImageThumbnails, config);
    }

    private static final boolean evaluate(Timeline.Window window, TweaksConfig config) {
        // True only when the window is live and the live image-playlist tweak is off; a non-live
        // window yields false whatever the tweak says.
        return window.isLive() && !config.getEnableImageMediaPlaylistThumbnailParsingForLive();
    }
}
