/*
 * Serializable contact record that the mapper fills in. Every field is nullable and defaults to
 * null, so a caller can set only the fields it has.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.contacts.models

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ContactFields(
    val id: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumbers: List<PhoneNumber>? = null,
    val emails: List<Email>? = null,
    val nickname: String? = null,
    val company: String? = null,
    val birthday: String? = null,
    val image: String? = null,
    val thumbnail: String? = null,
)
