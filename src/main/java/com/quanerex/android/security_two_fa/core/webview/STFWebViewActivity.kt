/*
 * Hosts a WebkitPageFragment whose page URI is rebuilt from the launching intent. onCreate sets
 * the layout and replaces the fragment container with a page created for a new URI. That URI
 * always carries fixed display and loading parameters, a webkit engine, and, when present, the
 * incoming url parameter. getConfig hands the page a SessionLessBehaviourInitializer to run once
 * the JS bridge connects.
 */
package com.quanerex.android.security_two_fa.core.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import behaviour.SessionLessBehaviourInitializer
import app.behaviours.BehaviourRegistry
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.mivitra.page.ui.WebkitPageFragment
import com.quanerex.android.mplay_tv.R
import commons.session.removeSessionLess
import app.webkit4.ConfigProvider
import app.webkit4.PageInterceptors
import app.webkit4.WebkitPageConfig

internal class STFWebViewActivity : AbstractActivity(), ConfigProvider {

    /**
     * A new config is built on each call, with only the bridge-connected interceptors set.
     */
    override fun getConfig(): WebkitPageConfig {
        return WebkitPageConfig(
            interceptors = PageInterceptors().apply {
                onBridgeJsConnectedInterceptors = listOf(SessionLessBehaviourInitializer())
            }
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stf_web_view)
        openWebViewFragment()
    }

    private fun openWebViewFragment() {
        // The right-hand side of the next line reads the original intent.data before it is
        // overwritten. The fragment then receives the rebuilt URI, and later reads of intent.data
        // also see it.
        intent.action = Intent.ACTION_VIEW
        intent.data = buildWebViewUri()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, WebkitPageFragment.newInstance(intent.data))
            .commit()
    }

    private fun buildWebViewUri(): Uri {
        return Uri.parse(WEBVIEW_URI_STRING).buildUpon()
            .appendQueryParameter(WEBKIT_ENGINE_PARAM, getWebkitEngine())
            .appendQueryParameter(AUTHENTICATION_MODE_PARAM, AUTHENTICATION_MODE_VALUE)
            .appendQueryParameter(USE_WEB_TITLE_PARAM, USE_WEB_TITLE_VALUE)
            .appendQueryParameter(BAR_TITLE_PARAM, BAR_TITLE_VALUE)
            .appendQueryParameter(BAR_ELEVATION_PARAM, BAR_ELEVATION_VALUE)
            .appendQueryParameter(BAR_VISIBILITY_PARAM, BAR_VISIBILITY_VALUE)
            .appendQueryParameter(LOADING_MODE_PARAM, LOADING_MODE_VALUE).also {
                // The url parameter is appended only when the incoming URI had a non-empty one, so
                // a missing url adds no key at all.
                getUrlParam()?.let { url ->
                    it.appendQueryParameter(URL_PARAM, url)
                }
            }.build()
    }

    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)
        removeSessionLess()
    }

    private fun getUrlParam(): String? = intent.data?.getQueryParam(URL_PARAM)

    /**
     * The default engine is used when the incoming URI is absent or its webkit-engine is missing
     * or empty, so "?webkit-engine=" still gives "2".
     */
    private fun getWebkitEngine() = intent.data?.getQueryParam(WEBKIT_ENGINE_PARAM) ?: DEFAULT_WEBKIT_ENGINE

    // Missing and empty query parameters are both treated as absent.
    private fun Uri.getQueryParam(key: String): String? = getQueryParameter(key)?.ifEmpty { null }

    companion object {
        private const val WEBKIT_ENGINE_PARAM = "webkit-engine"
        private const val DEFAULT_WEBKIT_ENGINE = "2"
        private const val AUTHENTICATION_MODE_PARAM = "authentication_mode"
        private const val AUTHENTICATION_MODE_VALUE = "none"
        private const val USE_WEB_TITLE_PARAM = "use_web_title"
        private const val USE_WEB_TITLE_VALUE = "false"
        private const val BAR_TITLE_PARAM = "bar_title"
        private const val BAR_TITLE_VALUE = ""
        private const val BAR_ELEVATION_PARAM = "bar_elevation"
        private const val BAR_ELEVATION_VALUE = "none"
        private const val BAR_VISIBILITY_PARAM = "bar_visibility"
        private const val BAR_VISIBILITY_VALUE = "gone"
        private const val LOADING_MODE_PARAM = "loading_mode"
        private const val LOADING_MODE_VALUE = "none"
        private const val URL_PARAM = "url"
        private const val WEBVIEW_URI_STRING = "mercadopago://webview/"
    }
}
