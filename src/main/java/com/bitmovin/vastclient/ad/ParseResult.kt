/*
 * Outcome of parsing one ad: a Success with an inline ad and wrappers, or a Failure carrying the
 * error and wrappers.
 */
package com.bitmovin.vastclient.ad

import com.bitmovin.vastclient.internal.deficiency.VastError
import vast.model.InlineAd
import vast.model.Wrapper

sealed interface ParseResult {
    data class Success(val ad: InlineAd, val wrappers: List<Wrapper>) : ParseResult
    data class Failure(val error: VastError, val wrapper: Wrapper, val wrappers: List<Wrapper>) : ParseResult
}
