/*
 * Logs the user out when created, then asks LinkNavigator to open the exit deeplink, clearing the
 * task and finishing this screen. After that it resets the shared BlockerState.
 */
package com.quanerex.android.user_blocker.activities

import android.os.Bundle
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.user_blocker.utils.BlockerState
import com.quanerex.android.user_blocker.utils.LinkNavigator
import navigation.NavigationRequest
import resources.UserBlockerStrings
import zalrolio.ZalroLioActivity

class LogOutActivity : ZalroLioActivity() {

    override val trackingName: String?
        get() = null
    override val layoutResId: Int
        get() = 0

    override fun setUp() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Authentication.logout()

        LinkNavigator.handleLink(
            NavigationRequest.Builder(
                "deeplink", getString(
                    UserBlockerStrings.exitDeeplink
                )
            )
                .setFinishCurrent(true)
                .setClearTask(true)
                .build(), this
        )

        // The reset runs only after the navigation request has been handed off, within the same
        // onCreate.
        BlockerState.getSharedInstance().reset(this)
    }
}
