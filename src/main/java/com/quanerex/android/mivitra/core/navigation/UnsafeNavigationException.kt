/*
 * Exception type for navigation errors; its message may be null.
 */
package com.quanerex.android.mivitra.core.navigation

class UnsafeNavigationException(message: String?) : Exception(message)
