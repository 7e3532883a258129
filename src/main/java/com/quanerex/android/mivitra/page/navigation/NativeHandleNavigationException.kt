package com.quanerex.android.mivitra.page.navigation

/**
 * This exception is used when the deeplink could not be resolved to an activity
 */
internal class NativeHandleNavigationException(message: String) : Exception(message)
