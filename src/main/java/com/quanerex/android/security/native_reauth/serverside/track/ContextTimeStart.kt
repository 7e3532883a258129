/*
 * Returns the current time as epoch milliseconds, read from a default Calendar and boxed as Any,
 * each time it is invoked.
 */
package com.quanerex.android.security.native_reauth.serverside.track

import java.util.Calendar

internal class ContextTimeStart(private val tracker: TokenServerSideTracker) : () -> Any {
    override fun invoke(): Any {
        return Calendar.getInstance().timeInMillis
    }
}
