/*
 * Exception type for navigation errors; its message is required and cannot be null.
 */
package com.quanerex.android.mivitra.core.navigation

class InvalidNavigationException(message: String) : Exception(message)
