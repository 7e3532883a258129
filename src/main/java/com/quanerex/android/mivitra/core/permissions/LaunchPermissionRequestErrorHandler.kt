/*
 * Serves as an error callback: for any error, including null, it removes the given subscription
 * from DataDispatcher's PERMISSIONS_RESULT key.
 */
package com.quanerex.android.mivitra.core.permissions

import com.quanerex.android.data_dispatcher.core.DataDispatcher
import subscription.PermissionSubscription

internal class LaunchPermissionRequestErrorHandler(private val subscription: PermissionSubscription) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        DataDispatcher.unsubscribe("PERMISSIONS_RESULT", subscription)
    }
}
