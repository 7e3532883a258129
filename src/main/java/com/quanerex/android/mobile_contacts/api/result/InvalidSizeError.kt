/*
 * An unchecked ContactsError subtype built from a single message string.
 */
package com.quanerex.android.mobile_contacts.api.result

class InvalidSizeError(message: String) : ContactsError(message)
