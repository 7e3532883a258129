/*
 * Creative entry with an optional WrapperLinear and lists of companion ads.
 */
package vast.model

data class WrapperCreative(
    val id: String?,
    val adId: String?,
    val sequence: Int?,
    val linear: WrapperLinear?,
    val universalAdId: List<UniversalAdId2>,
    val companionAds: List<CompanionAd>
)
