/*
 * A ContactsError subtype that keeps both a message and the underlying cause.
 */
package com.quanerex.android.mobile_contacts.api.result

class ContactsFetchError(message: String, cause: Throwable) : ContactsError(message, cause)
