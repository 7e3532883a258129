/*
 * Holds one inline ad as immutable data: ad system, title and lists of impressions, creatives and
 * verifications are required, while optional values use nullable fields.
 */
package vast.model

import com.bitmovin.vastclient.internal.model.AdType

/**
 * Satisfies Ad only through the overridden sequence.
 */
data class InlineAd(
        val id: String?,
        val conditionalAd: Boolean?,

        override val sequence: Int?,
        val adSystem: AdSystem,
        val errors: List<String>,
        val pricing: Pricing?,
        val impressions: List<Impression>,
        val creatives: List<InlineCreative>,
        val adTitle: String,
        val description: String?,
        val adType: AdType?,

        val viewableImpression: ViewableImpression?,
        val adVerifications: List<Verification>,
        val adServingId: String?,
        val advertiser: Advertiser?,
        val expires: Int?,
        val adParameters: AdParameters?
) : Ad
