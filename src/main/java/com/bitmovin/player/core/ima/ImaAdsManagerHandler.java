/*
 * Disposable registry that attaches, detaches and looks up the IMA AdsManager for each
 * AdItemState.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.base.internal.Disposable;
import com.bitmovin.player.core.ads2.AdItemState;
import com.google.ads.interactivemedia.v3.api.AdsManager;

public interface ImaAdsManagerHandler extends Disposable {
    void attachAdsManager(AdItemState adItemState, AdsManager adsManager);

    void detachAdsManager(AdItemState adItemState);

    AdsManager getAdsManager(AdItemState adItemState);
}
