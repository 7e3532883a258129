/*
 * A ContactsError subtype holding a message and no underlying cause.
 */
package com.quanerex.android.mobile_contacts.api.result

class NoContactsFoundError(message: String) : ContactsError(message)
