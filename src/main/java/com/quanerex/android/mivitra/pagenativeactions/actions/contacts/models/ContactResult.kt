/*
 * Holds one page of contact results with paging counts. The single contact stays private and is
 * read through getContact, which gives null when none was set.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.contacts.models

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ContactResult(
    val data: List<ContactFields> = emptyList(),
    private val contact: ContactFields? = null,
    val totalPages: Int = 0,
    val hasNextPage: Boolean? = null,
    val hasPreviousPage: Boolean? = null,
    val total: Int = 0
) {
    fun getContact(): ContactFields? {
        return contact
    }
}
