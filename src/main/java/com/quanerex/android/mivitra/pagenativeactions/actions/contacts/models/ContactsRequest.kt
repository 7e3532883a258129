/*
 * Paging and filter parameters for a contacts query, which the mapper reads to fetch a slice and
 * compute paging flags. Equality and hashing cover all four fields, with extraFields compared as
 * lists, so equal requests hash alike. toString labels its output ContactQuery.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.contacts.models

class ContactsRequest(
    val pageSize: Int,
    val pageOffset: Int,
    val filter: String?,
    val extraFields: List<Any?>?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactsRequest) return false

        if (pageSize != other.pageSize) return false
        if (pageOffset != other.pageOffset) return false
        if (filter != other.filter) return false
        if (extraFields != other.extraFields) return false

        return true
    }

    /**
     * Combines the fields with a multiplier of 31; a null filter or extraFields adds 0.
     */
    override fun hashCode(): Int {
        var result = pageSize
        result = 31 * result + pageOffset
        result = 31 * result + (filter?.hashCode() ?: 0)
        result = 31 * result + (extraFields?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ContactQuery(" +
            "pageSize=$pageSize, " +
            "pageOffset=$pageOffset, " +
            "filter=$filter, " +
            "extraFields=$extraFields" +
            ")"
}
