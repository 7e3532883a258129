/*
 * Groups one creative's identifiers, optional linear part, universal ad ids and companion ads.
 */
package vast.model

data class InlineCreative(
        val id: String?,
        val adId: String?,
        val sequence: Int?,
        val linear: InlineLinear?,
        val universalAdId: List<UniversalAdId2>,
        val companionAds: List<CompanionAd>
)
