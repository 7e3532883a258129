/*
 * Pairs an inline ad with the list of wrappers that come with it.
 */
package vast.ads

import vast.model.InlineAd
import vast.model.Wrapper

data class AdBundle(
    val ad: InlineAd,
    val wrappers: List<Wrapper>,
)
