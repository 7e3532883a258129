/*
 * Serializable email address with its label, built from labeled contact values.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.contacts.models

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Email(
    val email: String?,
    val label: String?
)
