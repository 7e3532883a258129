/*
 * Unchecked base exception; the message defaults to an empty string and the cause to null.
 */
package com.quanerex.android.addresses.core.core.exceptions

abstract class AddressesCoreException(message: String = "", throwable: Throwable? = null) : RuntimeException(message, throwable)
