/*
 * Base activity for login web view screens: it hosts a WebkitPageFragment in a fixed container,
 * supplies default interceptors and prepares marker behaviours. Behaviour registration marks the
 * screen session-less, enables collaborators and asks any registered ZalroLio behaviour to skip
 * its next check. loadWebView turns a WebViewConfig into a Uri, writes it into the activity's own
 * intent and loads the fragment from it. Subclasses supply the page name and may extend getConfig.
 */
package com.quanerex.android.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.CallSuper
import com.quanerex.android.commons.core.AbstractActivity
import featureflag2.FeatureFlagReader
import login.extensions.configureSessionLess
import login.extensions.setCollaboratorEnabled
import com.quanerex.android.mivitra.page.ui.WebkitPageFragment
import com.quanerex.android.user_blocker.behaviours.ZalroLioBehaviour
import app.webkit4.PageInterceptors
import app.webkit4.WebkitPageConfig
import app.webkit4.ConfigProvider
import app.behaviours.BehaviourRegistry
import app.login.tracking2.CrashReporter
import app.markers2.Marker
import collaborators.NavigationCollaborator
import collaborators.HeaderCollaborator
import login.urls.LoginUrlBuilder
import challenge.ChallengeTracker
import compat.ColorResolver
import webview.WebViewConfig

abstract class AbstractLoginWebViewActivity : AbstractActivity(), ConfigProvider, Marker {

    // deeplink handlers -->
    protected val deeplinkBuilder = LoginUrlBuilder()

    // tracking -->
    protected val errorTracker = CrashReporter()

    /**
     * Read once when the activity is constructed, defaulting to false. It is pushed to
     * ChallengeTracker on each start, before super.onStart runs.
     */
    private val ignoreScreenlock = FeatureFlagReader().isFeatureEnabled("login_ignore_screenlock", false)

    // marker behaviours ->
    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)
        configureSessionLess()
        setCollaboratorEnabled()
        applyZalroLio(behaviourCollection)
    }

    // views -->

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.decorView.setBackgroundColor(backgroundColor)

        supportActionBar?.hide()

        setContentView(R.layout.login_activity_web_view)
    }

    override fun onStart() {
        ChallengeTracker.getInstance().setIgnoreScreenlock(ignoreScreenlock)
        super.onStart()
    }

    protected val backgroundColor get() = ColorResolver.getColor(this, R.color.login_web_view_background)

    protected val headerTitle get() = getString(R.string.login_generic_web_view_header_title)

    abstract fun getPageName(): String

    /**
     * Holds only the default interceptors; subclasses add theirs on top of this config.
     */
    override fun getConfig(): WebkitPageConfig {
        val interceptors = PageInterceptors(
            navigationInterceptors = listOf(NavigationCollaborator()),
            resourceRequestInterceptors = listOf(HeaderCollaborator())
        )
        return WebkitPageConfig(interceptors = interceptors)
    }

    /**
     * Throws a NullPointerException when the builder yields no Uri.
     */
    open fun buildWebViewUri(webViewConfig: WebViewConfig): Uri = deeplinkBuilder.buildWebViewUri(webViewConfig)!!

    protected fun Intent.getUrlParameter() = data?.getQueryParameter("url") ?: ""

    /**
     * True only when login_version is exactly "2"; a missing Uri or parameter gives false.
     */
    protected fun isVersion2() = intent.data?.getQueryParameter("login_version")?.let {
        it == "2"
    } ?: false

    protected fun loadWebView(webViewConfig: WebViewConfig) {
        // The intent is changed in place, so after this call isVersion2 and getUrlParameter read
        // the built Uri rather than the launching one.
        intent.action = Intent.ACTION_VIEW
        intent.data = buildWebViewUri(webViewConfig)

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.login_web_view_container,
                WebkitPageFragment.newInstance(intent.data)
            )
            .commit()
    }

    /**
     * Only has an effect if a ZalroLioBehaviour has been registered; otherwise nothing happens.
     */
    private fun applyZalroLio(behaviourCollection: BehaviourRegistry) {
        (behaviourCollection.getBehaviour(
            ZalroLioBehaviour::class.java
        ) as ZalroLioBehaviour?)?.skipNextCheck()
    }

    companion object
}
