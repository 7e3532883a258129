package com.bitmovin.player.core.advertising;

import com.bitmovin.player.api.advertising.LinearAd;

/**
 * A linear ad that also carries an item list.
 */
public interface LinearAdWithItems extends AdWithItems, LinearAd {
}
