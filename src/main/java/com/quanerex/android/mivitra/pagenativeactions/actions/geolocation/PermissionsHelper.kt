/*
 * Suspends until a permission request on the container's view finishes, then returns whether all
 * permissions were granted. The requester's callbacks and the behaviour wrapper all report into
 * one SingleChannel, and its received value is the result.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.geolocation

import androidx.fragment.app.s
import behaviours.ChannelPermissionsBehaviour
import com.quanerex.android.mivitra.utils.coroutines.SingleChannel
import com.quanerex.android.permission.PermissionsBehaviour
import permissionflow.PermissionsRequester
import webview.WebViewContainer

object PermissionsHelper {

    suspend fun requestPermissions(target: WebViewContainer, permissionsBehaviour: PermissionsBehaviour, fragmentManager: s): Boolean {
        val channel = SingleChannel<Boolean>()

        // With no view the request is skipped and false is offered at once, so receive does not
        // wait.
        target.view?.let {
            PermissionsRequester(
                fragmentManager = fragmentManager,
                view = it,
                behaviour = ChannelPermissionsBehaviour(permissionsBehaviour, channel),
                onAllPermissionsGranted = { channel.offer(true) },
                onAnyPermissionDenied = { channel.offer(false) }
            ).askPermissions()
        } ?: channel.offer(false)

        // A null received value is treated as a denial.
        return channel.receive() ?: false
    }
}
