/*
 * Holds the identifying fields of a parsed ad, and each getter returns its field unchanged; id,
 * adId and sequence may be null, while the two lists are never null.
 */
package com.bitmovin.vastclient.ad

import vast.model.CompanionAd
import vast.model.UniversalAdId2

internal class AdIdentity constructor(
    private val id: String?,
    private val adId: String?,
    private val sequence: Int?,
    private val universalAdId: List<UniversalAdId2>,
    private val companionAds: List<CompanionAd>
) {
    fun getAdId(): String? =
        this.adId

    fun getCompanionAds(): List<CompanionAd> =
        this.companionAds

    fun getId(): String? =
        this.id

    fun getSequence(): Int? =
        this.sequence

    fun getUniversalAdId(): List<UniversalAdId2> =
        this.universalAdId
}
