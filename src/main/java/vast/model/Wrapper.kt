/*
 * Immutable Ad implementation holding a required vastAdTagUri and wrapper flags alongside ad
 * system, impressions, error strings, pricing and WrapperCreative entries.
 */
package vast.model

import com.bitmovin.vastclient.internal.model.AdType

/**
 * sequence overrides the nullable property that Ad declares.
 */
data class Wrapper(
    val id: String?,
    val conditionalAd: Boolean?,
    override val sequence: Int?,
    val adSystem: AdSystem,
    val impressions: List<Impression>,
    val errors: List<String>,
    val pricing: Pricing?,
    val creatives: List<WrapperCreative>,

    val vastAdTagUri: String,
    val followAdditionalWrappers: Boolean,
    val allowMultipleAds: Boolean,
    val fallbackOnNoAd: Boolean?,
    val adType: AdType?,
    val viewableImpression: ViewableImpression?,
    val adVerifications: List<Any>,
    val adParameters: AdParameters?
) : Ad
