/*
 * Common unchecked base for contacts failures, built from a message and optionally a cause.
 */
package com.quanerex.android.mobile_contacts.api.result

abstract class ContactsError : RuntimeException {
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(message: String) : super(message)
}
