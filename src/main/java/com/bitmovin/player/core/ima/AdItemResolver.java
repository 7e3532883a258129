/*
 * Disposable lookup that resolves an ads controller or ad player from a BitmovinVideoAdPlayer, and
 * an AdItemState from an AdItem.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.base.internal.Disposable;
import com.bitmovin.player.core.ads.BitmovinVideoAdPlayer;
import com.bitmovin.player.core.ads2.AdItemState;

public interface AdItemResolver extends Disposable {
    ImaAdsController resolveAdController(BitmovinVideoAdPlayer bitmovinVideoAdPlayer);

    AdItemState resolveAdItem(AdItem adItem);

    ImaAdPlayer resolveAdSource(BitmovinVideoAdPlayer bitmovinVideoAdPlayer);
}
