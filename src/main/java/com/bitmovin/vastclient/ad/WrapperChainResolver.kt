/*
 * Resolves one wrapper: enforces the depth and follow rules, fetches its tag URI, and returns the
 * response's root ads or a VastError.
 */
package com.bitmovin.vastclient.ad

import com.bitmovin.vastclient.internal.deficiency.VastError
import result2.Err
import result2.Ok
import result2.Result2
import vast.model.Ad
import vast.model.Wrapper

class WrapperChainResolver(private val loadingParser: LegalSkin) : WrapperResolver {
    override suspend fun resolveWrapperChain(
        wrapper: Wrapper, maxWrapperDepth: Int, resolvedWrappers: List<Wrapper>
    ): Result2<List<Ad>, VastError> {

        // With no resolved wrappers yet, following is allowed.
        val allowAdditionalWrapper = resolvedWrappers.lastOrNull()?.followAdditionalWrappers ?: true
        // E.g. maxWrapperDepth 3 with three resolved wrappers fails without fetching.
        if (resolvedWrappers.size >= maxWrapperDepth || !allowAdditionalWrapper) {
            return Err(VastError.WrapperErrorTooManyWrappers)
        }

        return when (val newVast = loadingParser.fetch(wrapper.vastAdTagUri)) {
            is Ok -> {
                val rootAds = newVast.value.ads.filterRootAds(wrapper.allowMultipleAds)
                // An empty filtered list becomes WrapperErrorNoVastResponse; any fetch error
                // becomes GeneralWrapperError.
                if (rootAds.isNotEmpty()) Ok(rootAds) else Err(VastError.WrapperErrorNoVastResponse)
            }

            is Err -> Err(VastError.GeneralWrapperError)
        }
    }
}
