/*
 * Click callback that starts the sessions activity from the container view's context.
 */
package com.quanerex.android.mplay_tv.app.feature.home.settings.ui

import androidx.fragment.app.FragmentContainerView
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import com.quanerex.android.mplay_tv.app.feature.sessions.SessionsActivity

internal class SessionsAction(
    private val view: FragmentContainerView,
    private val fragment: SettingsFragment
) : () -> Unit {
    override fun invoke() {
        // Nothing launches when the view has no context. A missing user session counts as logged
        // out, and the source is always tagged "organic".
        view.context?.let { context ->
            context.startActivity(
                SessionsActivity.createIntent(
                    context = context,
                    isLoggedIn = fragment.userSession?.isActive() ?: false,
                    sourceSession = SourceSession("organic")
                )
            )
        }
    }
}
