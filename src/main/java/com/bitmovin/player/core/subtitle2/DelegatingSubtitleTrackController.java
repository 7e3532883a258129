/*
 * Forwards cue enter and exit calls to a replaceable SubtitleTrackController, and drops them while
 * no delegate is set.
 */
package com.bitmovin.player.core.subtitle2;

import com.bitmovin.player.api.media.subtitle.Cue;
import com.bitmovin.player.api.media.subtitle.SubtitleTrackController;

public class DelegatingSubtitleTrackController implements SubtitleTrackController
{
    private SubtitleTrackController delegate;

    /**
     * Passing null detaches the current delegate, after which cueEnter and cueExit do nothing.
     */
    public void setDelegate(SubtitleTrackController delegate) {
        this.delegate = delegate;
    }

    @Override
    public void cueEnter(Cue cue) {
        // Reading the field once into a local means the null check and the call use the same
        // delegate even if setDelegate runs in between; a null cue is also dropped.
        SubtitleTrackController subtitleTrackController = this.delegate;
        if (subtitleTrackController != null && cue != null) {
            subtitleTrackController.cueEnter(cue);
        }
    }

    @Override
    public void cueExit(Cue cue) {
        SubtitleTrackController subtitleTrackController = this.delegate;
        if (subtitleTrackController != null && cue != null) {
            subtitleTrackController.cueExit(cue);
        }
    }
}
