package com.bitmovin.vastclient.ad

import com.bitmovin.vastclient.internal.deficiency.VastError
import result2.Result2
import vast.model.Ad
import vast.model.Wrapper

/**
 * Loads the ads a wrapper points at, given the wrappers already followed on the way to it.
 */
interface WrapperResolver {
    suspend fun resolveWrapperChain(
        wrapper: Wrapper, maxWrapperDepth: Int, resolvedWrappers: List<Wrapper>
    ): Result2<List<Ad>, VastError>
}
