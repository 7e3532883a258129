/*
 * Serializable phone number with its label, built from labeled contact values.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.contacts.models

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PhoneNumber(
    val number: String?,
    val label: String?
)
