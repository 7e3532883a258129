/*
 * Selects tracks from a NavigationFactory through a callback and returns them as a list.
 */
package com.bitmovin.player.core.quality2;

import app.callback.UnaryFunction;
import media.NavigationFactory;

import java.util.List;

public interface TrackFilter {
    List filterTracks(NavigationFactory tracks, UnaryFunction trackFilterCallback);
}
