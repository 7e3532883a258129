package com.quanerex.android.addresses.core.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Both fields default to null, so an empty contact is valid.
 */
@Model
/**
 * Contact information: a name and a phone.
 */
data class ContactInfoModel(
    val name: String? = null,
    val phone: String? = null
) : Serializable
