/*
 * A message-only ContactsError subtype; like its siblings, it needs no throws declaration.
 */
package com.quanerex.android.mobile_contacts.api.result

class NoOptionsProvidedError(message: String) : ContactsError(message)
