/*
 * Holds at most one AdsManager per AdItemState, with every access synchronized on this instance;
 * removing an entry or disposing also destroys the managers involved.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.core.ads2.AdItemState
import com.google.ads.interactivemedia.v3.api.AdsManager

internal class ImaAdsManagerStoreImpl : ImaAdsManagerHandler {

    private val adsManagerByItem = mutableMapOf<AdItemState, AdsManager>()

    @Synchronized
    override fun attachAdsManager(scheduledAdItem: AdItemState, adsManager: AdsManager) {
        adsManagerByItem[scheduledAdItem] = adsManager
    }

    @Synchronized
    override fun getAdsManager(scheduledAdItem: AdItemState): AdsManager? {
        return adsManagerByItem[scheduledAdItem]
    }

    @Synchronized
    override fun detachAdsManager(scheduledAdItem: AdItemState) {
        // Unknown items are ignored; a found manager is removed and destroyed in one step under
        // the lock.
        adsManagerByItem.remove(scheduledAdItem)?.destroy()
    }

    @Synchronized
    override fun dispose() {
        adsManagerByItem.values.forEach(AdsManager::destroy)
        adsManagerByItem.clear()
    }
}
