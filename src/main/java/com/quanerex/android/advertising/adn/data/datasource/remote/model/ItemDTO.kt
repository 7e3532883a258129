/*
 * Describes one ad item for a slot: its content tree, tracking URLs, rendering template, an active
 * date range kept as strings, and settings for lazy loading and verification.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model

import com.google.gson.annotations.SerializedName

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.viewability.sdk.model.VerificationScriptWrapper

/**
 * lazy defaults to 50 when the constructor is called without it, and lazyLoadingOverride,
 * placementId, printId and verificationResources default to null. The private type string is never
 * read in this class.
 */
@Model
data class ItemDTO(
    @field:SerializedName(value = "type")
    private val type: String,
    @field:SerializedName(value = "content")
    val content: ContentDTO,
    @field:SerializedName(value = "event_tracking")
    val eventTracking: EventTrackDTO,
    @field:SerializedName(value = "start_date")
    val startDate: String,
    @field:SerializedName(value = "end_date")
    val endDate: String,
    @field:SerializedName(value = "template")
    val template: TemplateDTO,
    @field:SerializedName(value = "slot_id")
    val slotId: String,
    @field:SerializedName(value = "lazy_loading_print_percentage")
    val lazy: Int = 50,
    @field:SerializedName(value = "lazy_loading_override")
    val lazyLoadingOverride: Int? = null,
    @field:SerializedName(value = "verification_resources")
    val verificationResources: ArrayList<VerificationScriptWrapper>? = null,
    @field:SerializedName(value = "placement_id")
    val placementId: String? = null,
    @field:SerializedName(value = "print_id")
    val printId: String? = null,
)
