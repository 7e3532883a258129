/*
 * Decides whether a candidate matches, given two int arguments.
 */
package com.bitmovin.player.core.quality;

import M0.W_2;

public interface TrackMatcher {
    boolean isMatch(W_2 candidate, int i, int i2);
}
