/*
 * A ContactsError subtype that is built from only a message, with no cause.
 */
package com.quanerex.android.mobile_contacts.api.result

class OutOfBoundsError(message: String) : ContactsError(message)
