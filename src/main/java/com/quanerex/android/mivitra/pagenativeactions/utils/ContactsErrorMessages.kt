/*
 * Turns a failure into text for the user. Four known ContactsError types get fixed messages, other
 * ContactsError types show their own message, and any other Throwable uses its localized message
 * or "Unknown error" when that is null.
 */
package com.quanerex.android.mivitra.pagenativeactions.utils

import com.quanerex.android.mobile_contacts.api.result.ContactsError
import com.quanerex.android.mobile_contacts.api.result.ContactsPermissionError
import com.quanerex.android.mobile_contacts.api.result.InvalidSizeError
import com.quanerex.android.mobile_contacts.api.result.NoContactsFoundError
import com.quanerex.android.mobile_contacts.api.result.OutOfBoundsError

object ContactsErrorMessages {
    fun toUserMessage(error: Throwable): String = if (error is ContactsError) {
        // A ContactsError that matches none of the four listed types falls to the generic text,
        // which shows "null" if it has no message.
        when (error) {
            is ContactsPermissionError -> "Permission Denied: The app does not have permission to access contacts."
            is InvalidSizeError -> "The operation could not be completed because pageSize is zero or less."
            is OutOfBoundsError -> "The operation could not be completed because there are no contacts at the provided pageOffset."
            is NoContactsFoundError -> "No contacts found"
            else -> "Error: ${error.message}"
        }
    } else {
        error.localizedMessage ?: "Unknown error"
    }
}
