package com.quanerex.android.authentication.valmevex.domain.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable
import java.util.ArrayList

/**
 * Data class representing the Single Sign-On information needed for device authentication.
 *
 * @property nonceSSO The nonce used for Single Sign-On authentication
 * @property relatedApplications Optional list of related applications
 */
@Model
data class SingleSignOnData(
    val nonceSSO: String,
    var relatedApplications: ArrayList<RelatedApplication>? = null,
) : Serializable
