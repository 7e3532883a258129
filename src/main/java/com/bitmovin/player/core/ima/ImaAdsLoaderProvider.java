/*
 * Disposable source of IMA AdsLoader instances, one created per AdItemState. It also acts as an ad
 * container view and exposes flows of loader errors and events.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.base.internal.Disposable;
import com.bitmovin.player.core.ads2.AdContainerView;
import com.bitmovin.player.core.ads2.AdItemState;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public interface ImaAdsLoaderProvider extends Disposable, AdContainerView {
    AdsLoader createAdsLoader(AdItemState adItemState, VideoAdPlayer videoAdPlayer, ImaSdkSettings imaSdkSettings);

    kotlinx.coroutines.flow.n_2 getAdErrors();

    kotlinx.coroutines.flow.n_2 getAdEvents();

    /**
     * Releases the loader previously created for this state.
     */
    void releaseAdsLoader(AdItemState adItemState);
}
