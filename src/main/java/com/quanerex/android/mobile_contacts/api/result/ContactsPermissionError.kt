/*
 * A ContactsError subtype that carries a message only and no cause.
 */
package com.quanerex.android.mobile_contacts.api.result

class ContactsPermissionError(message: String) : ContactsError(message)
