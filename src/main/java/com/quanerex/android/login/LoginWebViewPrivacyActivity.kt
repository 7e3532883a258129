/*
 * Loads the URL from the intent's url parameter into the web view with the header title; an empty
 * URL leaves the web view unloaded.
 */
package com.quanerex.android.login

import android.os.Bundle
import webview.WebViewConfig

/**
 * A webview that shows the privacy url given in the intent.
 */
class LoginWebViewPrivacyActivity : AbstractLoginWebViewActivity() {

    override fun getPageName(): String = intent.getUrlParameter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getPageName().ifEmpty { null }?.apply {
            loadWebView(
                WebViewConfig(
                    url = this,
                    title = headerTitle
                )
            )
        }
    }
}
