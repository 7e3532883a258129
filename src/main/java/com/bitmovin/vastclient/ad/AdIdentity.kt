package com.bitmovin.vastclient.ad

/**
 * Read-only identity fields of one ad; each getter returns the stored value unchanged.
 */
internal class AdIdentity constructor(
    private val id: String?,
    private val title: String?,
    private val sequence: Int?,
    private val universalAdId: List<*>,
    private val companionAds: List<*>
) {
    fun getTitle(): String? =
        this.title

    fun getCompanionAds(): List<*> =
        this.companionAds

    fun getId(): String? =
        this.id

    fun getSequence(): Int? =
        this.sequence

    fun getUniversalAdId(): List<*> =
        this.universalAdId
}
