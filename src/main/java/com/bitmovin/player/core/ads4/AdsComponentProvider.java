/*
 * Declares lookups returning a DefaultAdItemLoader, an AdItemState per AdItem, and a
 * GalveZoSession per BitmovinVideoAdPlayer.
 */
package com.bitmovin.player.core.ads4;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.core.ads.BitmovinVideoAdPlayer;
import com.bitmovin.player.core.ads2.AdItemState;

public interface AdsComponentProvider {
    DefaultAdItemLoader getAdQueue();
    AdItemState getAdRenderer(AdItem adItem);
    GalveZoSession getAdPlayer(BitmovinVideoAdPlayer player);
}
