/*
 * Disposable controller that binds an AdItem to its IMA AdsManager and hands out that item's flow
 * provider.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.base.internal.Disposable;
import com.google.ads.interactivemedia.v3.api.AdsManager;

public interface AdItemController extends Disposable {
    void attachAdItem(AdItem adItem, AdsManager adsManager);

    AdFlowProvider getAdFlow(AdItem adItem);
}
