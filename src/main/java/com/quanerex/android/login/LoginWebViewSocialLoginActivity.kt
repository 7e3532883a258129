/*
 * Loads the intent's URL as a social login page; an empty URL loads nothing.
 */
package com.quanerex.android.login

import android.net.Uri
import android.os.Bundle
import webview.WebViewConfig

/**
 * A webview for social login urls.
 */
class LoginWebViewSocialLoginActivity : AbstractLoginWebViewActivity() {

    override fun getPageName(): String = intent.getUrlParameter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getPageName().ifEmpty { null }?.apply {
            loadWebView(WebViewConfig(this))
        }
    }

    /**
     * Replaces the base URI so the page opens through the spinner web view deep link.
     */
    override fun buildWebViewUri(webViewConfig: WebViewConfig): Uri {
        return deeplinkBuilder.buildSpinnerWebViewUri(webViewConfig)!!
    }
}
