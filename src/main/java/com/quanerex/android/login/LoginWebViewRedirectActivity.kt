/*
 * Login web view that loads the intent's URL with a back button label, and with bar parameters
 * when isVersion2 holds. getConfig appends a BackButtonAction to the native actions inherited from
 * the base configuration.
 */
package com.quanerex.android.login

import android.os.Bundle
import webview.WebViewConfig
import app.login.toolbar.BackButtonAction
import app.webkit4.WebkitPageConfig

/**
 * A login webview that adds a back button action to its native actions.
 */
class LoginWebViewRedirectActivity : AbstractLoginWebViewActivity() {

    private val deeplinkHistory = BackButtonAction()

    override fun getConfig(): WebkitPageConfig = super.getConfig().apply {
        solmeVio += listOf(deeplinkHistory)
    }

    override fun getPageName(): String = intent.getUrlParameter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty URL skips loading entirely.
        getPageName().ifEmpty { null }?.apply {
            loadWebView(
                WebViewConfig(
                    url = this,
                    hasBarParams = isVersion2(),
                    barRightButtonLabel = getString(R.string.login_back_button_content_description)
                )
            )
        }
    }
}
