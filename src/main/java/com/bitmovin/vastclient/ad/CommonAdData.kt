package com.bitmovin.vastclient.ad

import com.bitmovin.vastclient.internal.model.AdType
import vast.model.AdParameters
import vast.model.AdSystem
import vast.model.Impression
import vast.model.Pricing
import vast.model.Verification
import vast.model.ViewableImpression

/**
 * Ad fields shared across ad kinds; the lists may be empty.
 */
internal data class CommonAdData(
    val id: String?,
    val conditionalAd: Boolean?,
    val sequence: Int?,
    val adSystem: AdSystem,
    val errors: List<String>,
    val pricing: Pricing?,
    val impressions: List<Impression>,
    val adType: AdType?,
    val viewableImpression: ViewableImpression?,
    val adVerifications: List<Verification>,
    val adParameters: AdParameters?
)
