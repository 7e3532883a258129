/*
 * A message-only ContactsError subtype that callers can catch apart from other contacts errors.
 */
package com.quanerex.android.mobile_contacts.api.result

class InvalidPageNumberError(message: String) : ContactsError(message)
