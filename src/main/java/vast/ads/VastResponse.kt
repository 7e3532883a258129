/*
 * Holds the result of a VAST fetch: the document version, its ad bundles and an AdResolver.
 */
package vast.ads

import ads.AdResolver

data class VastResponse(
    val version: Double,
    val ads: List<AdBundle>,
    val adBuffet: AdResolver,
)
