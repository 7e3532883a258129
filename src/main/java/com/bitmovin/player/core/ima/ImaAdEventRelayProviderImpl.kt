/*
 * Keeps one event relay per AdItem, and every relay shares the scope from createMainScope, so
 * consumers can ask for an item's flows before or after its AdsManager is attached.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.google.ads.interactivemedia.v3.api.AdsManager
import kotlinx.coroutines.cancel

internal class ImaAdEventRelayProviderImpl(
    scopeProvider: ScopeProvider,
) : AdItemController {

    private val mainScope = scopeProvider.createMainScope()
    private val relaysByAdItem = mutableMapOf<AdItem, ImaAdEventRelayImpl>()

    @Synchronized
    private fun getOrCreateRelay(adItem: AdItem): ImaAdEventRelayImpl {
        return relaysByAdItem.getOrPut(adItem) {
            ImaAdEventRelayImpl(mainScope)
        }
    }

    @Synchronized
    override fun attachAdItem(adItem: AdItem, adsManager: AdsManager) {
        getOrCreateRelay(adItem).attachAdsManager(adsManager)
    }

    override fun getAdFlow(adItem: AdItem): AdFlowProvider {
        return getOrCreateRelay(adItem)
    }

    @Synchronized
    override fun dispose() {
        relaysByAdItem.forEach { (_, relay) -> relay.detachAdsManager() }
        relaysByAdItem.clear()
        // The scope is cancelled only after every relay has dropped its listeners, which stops
        // emits still pending in launched coroutines.
        mainScope.cancel()
    }
}
