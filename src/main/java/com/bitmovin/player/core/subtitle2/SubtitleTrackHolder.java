package com.bitmovin.player.core.subtitle2;

import com.bitmovin.player.api.media.subtitle.Cue;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.base.internal.Disposable;

/**
 * Shared subtitle constants.
 */
public interface SubtitleTrackHolder extends Disposable
{
    Cue.AnchorType middleAnchorType = Cue.AnchorType.AnchorTypeMiddle;
    /**
     * The default anchor is the same value as the middle anchor.
     */
    Cue.AnchorType defaultAnchorType = SubtitleTrackHolder.middleAnchorType;
    /**
     * Sentinel track that stands for subtitles switched off.
     */
    SubtitleTrack offTrack = new SubtitleTrack("", "off", "bitmovin-off", true, null);
}
