/*
 * Decides what happens when a page load needs authentication. With the new login handler flag off
 * it retries the load; otherwise it starts a login retry or hands off to native navigation.
 * Context and activity are held weakly, so either may read null once released.
 */
package com.quanerex.android.mivitra.page.auth

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.quanerex.android.mivitra.page.ui.PageEventListener
import com.quanerex.android.mivitra.pagenativeactions.api.NavigationController
import net.oblafen.FeatureFlags
import interceptor.CloseAllAction
import app.pageload.PageLoadAction.LoginRetryAction
import app.pageload.PageLoadAction.NavigationAction
import app.pageload.PageLoadAction.RetryAction
import weakref.weak

class WebkitAuthFlow(
        context: Context,
        activity: FragmentActivity,
        private val retryLoadPage: () -> Unit,
        private val webkitPageUI: PageEventListener,
        private val navigationNativeApi: NavigationController
) : CloseAllAction {

    private val context: Context? by weak(context)

    private val activity: FragmentActivity? by weak(activity)

    /**
     * Passed to LoginRetryAction as is; nothing here assigns it, so it stays null.
     */
    private var retryCount: Int? = null

    override fun proceed() {
            when {
                // A new FeatureFlags is built on each call, so the flag is read every time proceed
                // runs.
                !FeatureFlags().isNewLoginHandlerEnabled() ->
                    RetryAction(
                            webkitPageUI,
                            retryLoadPage
                    ).perform()
                isActivityRoot() && shouldRetry() ->
                    context?.let {
                        LoginRetryAction(
                                context = it,
                                webkitPageUI = webkitPageUI,
                                retryLoadPage = retryLoadPage,
                                retryCount = retryCount
                        ).perform()
                    }
                else -> NavigationAction(
                        navigationNativeApi
                ).perform()
            }
    }

    // Never reports a root activity, so the login retry branch is not taken.
    private fun isActivityRoot(): Boolean {
        activity?.let {
            if (it.isTaskRoot) {
                activity
            }
        }
        return false
    }

    private fun shouldRetry(): Boolean {
        activity
        return false
    }
}
