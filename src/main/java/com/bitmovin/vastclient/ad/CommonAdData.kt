package com.bitmovin.vastclient.ad

import com.bitmovin.vastclient.internal.model.AdType
import vast.model.AdParameters
import vast.model.AdSystem2
import vast.model.Pricing
import vast.model.ViewableImpression

/**
 * Ad fields shared across ad kinds; the lists are untyped and may be empty.
 */
internal data class CommonAdData(
    val id: String?,
    val conditionalAd: Boolean?,
    val sequence: Int?,
    val adSystem: AdSystem2,
    val errors: List<*>,
    val pricing: Pricing?,
    val impressions: List<*>,
    val adType: AdType?,
    val viewableImpression: ViewableImpression?,
    val adVerifications: List<*>,
    val adParameters: AdParameters?
)
