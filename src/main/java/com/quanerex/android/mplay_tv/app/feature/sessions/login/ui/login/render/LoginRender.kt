/*
 * Shows or hides the login screen's views and shows its error screen through a binding that the
 * caller must assign first. While binding is null, every call does nothing and returns null.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.ui.login.render

import androidx.core.view.isVisible
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import com.quanerex.android.mplay_tv.app.feature.sessions.login.ui.login.handler.LoginIntentHandler
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreenType
import databinding.LoginFragmentBinding
import errorscreen2.AttrsErrorScreen

internal class LoginRender {

    var binding: LoginFragmentBinding? = null

    /**
     * Applies one flag to each listed login view and returns the binding, or null when it is
     * unset.
     */
    fun setLoginViewsVisible(visibility: Boolean) = binding?.apply {
        loginFragmentQrComponent.isVisible = visibility
        loginFragmentEnterCodeText.isVisible = visibility
        loginFragmentDrawableBackground.isVisible = visibility
        loginFragmentCodeCardView.isVisible = visibility
        loginFragmentFirstOptionText.isVisible = visibility
        loginFragmentSecondOptionText.isVisible = visibility
        loginFragmentThirdOptionText.isVisible = visibility
        loginFragmentInformationEscannearText.isVisible = visibility
        loginFragmentInitSessionText.isVisible = visibility
        loginFragmentSecondTitleOptionText.isVisible = visibility
        loginFragmentRefreshFiveMinutesText.isVisible = visibility
    }

    /**
     * The retry click calls retryLogin only when both sourceSession and the handler are non-null
     * at click time; otherwise the click does nothing.
     */
    fun setupError(loginIntentHandler: LoginIntentHandler?, sourceSession: SourceSession?) =
        binding?.apply {
            loginFragmentErrorScreen.setAttributes(
                AttrsErrorScreen(
                    onClick = { sourceSession?.let { loginIntentHandler?.retryLogin(it) } },
                    type = ErrorScreenType.LOGIN_ERROR,
                ),
            )
            // Showing the error screen leaves the login views as they are, so hiding them takes a
            // separate setLoginViewsVisible(false) call.
            loginFragmentErrorScreen.isVisible = true
        }
}
