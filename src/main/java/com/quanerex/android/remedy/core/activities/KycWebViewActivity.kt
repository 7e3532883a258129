/*
 * Hosts a web view for KYC pages, configured from intent extras or from deeplink query parameters.
 * createIntent packs the url, bar title and modal flag into extras. onCreate then rewrites the
 * intent data through initFromIntent and buildWebUri, and openDeepLink reads the url back out to
 * send disallowed addresses to a custom tab. While the user browses, both URL overriding and
 * request interception hand KYC deeplinks to openInBrowser. File picks return through
 * onActivityResult to the callback stored by setFileCallback, and modal screens use their own
 * enter and exit animations.
 */
package com.quanerex.android.remedy.core.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import app.analytics2.AnalyticsConfig
import app.analytics2.CustomTabsLauncher
import app.behaviours.BehaviourRegistry
import app.intent.PackageIntent
import app.logging4.ErrorReporter
import app.network.headers.UriRequest
import app.network.headers.WebViewSupport
import app.resources3.WebKitLandingActivity
import com.quanerex.android.action.bar.normal.ActionBarBehaviour
import com.quanerex.android.analytics.AnalyticsBehaviour
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import com.quanerex.android.commons.navigation.NavigationBehaviour
import com.quanerex.android.melidata.TrackMode
import com.quanerex.android.melidata.behaviour.MelidataBehaviour
import com.quanerex.android.mivitra.webkitcomponent.WebViewComponent
import com.quanerex.android.remedy.R
import com.quanerex.android.remedy.core.utils.MelidataBehaviourConfiguration
import remedy.support.KycWebChromeClient
import actionbar.ActionArgs

class KycWebViewActivity : WebKitLandingActivity() {

    private var isModal: Boolean = false
    /**
     * Set through setFileCallback and answered in onActivityResult; while it is null, pick results
     * are dropped.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    companion object {
        /**
         * A bar_title query parameter on the url overrides defaultTitle. Example: a url carrying
         * bar_title=Docs yields the title Docs, while a url with a missing or empty bar_title
         * yields defaultTitle, which may be null.
         */
        fun createIntent(
            context: Context,
            url: String,
            defaultTitle: String? = null,
            isModal: Boolean = false
        ): Intent {
            // Targets the KYC webview deeplink from resources; the page url travels as an extra,
            // not in this data uri.
            val intent =
                PackageIntent(context, Uri.parse(context.getString(R.string.kyc_webview_deeplink)))
            val barTitle: String? = if (Uri.parse(url).getQueryParameter("bar_title").isNullOrEmpty()) {
                defaultTitle
            } else {
                Uri.parse(url).getQueryParameter("bar_title")
            }
            intent.putExtra("extra_param_url", url)
            intent.putExtra("extra_param_bar_title", barTitle)
            intent.putExtra("extra_param_is_modal", isModal)
            return intent
        }
    }

    /**
     * Always returns null, so the melidata and analytics configuration below gets no screen title.
     */
    private fun getDefaultBarTitle(): String? {
        return null
    }

    /**
     * Produces a uri made only of query parameters, which initFromIntent stores as the intent data
     * and openDeepLink reads back. Example: url u, title Docs and modal give
     * ?url=u&title=Docs&use_web_title=false&back_action=close&back_style=cross. isModal must
     * already be set when this is called.
     */
    fun buildWebUri(url: String): Uri {
        val builder: Uri.Builder = Uri.Builder()
            .appendQueryParameter("url", url)

        val barTitle: String? = intent.getStringExtra("extra_param_bar_title")
        if (barTitle != null) {
            builder.appendQueryParameter("title", barTitle)
            builder.appendQueryParameter("use_web_title", "false")
        }

        if (isModal) {
            builder.appendQueryParameter("back_action", "close")
            builder.appendQueryParameter("back_style", "cross")
        }

        return builder.build()
    }

    /**
     * Uses the chooser intent the page asked for, and falls back to a plain document picker when
     * no parameters are given.
     */
    fun createFileChooserIntent(fileChooserParams: WebChromeClient.FileChooserParams?): Intent {
        return if (fileChooserParams != null) {
            fileChooserParams.createIntent()
        } else {
            Intent(Intent.ACTION_OPEN_DOCUMENT)
        }
    }

    /**
     * The is_modal query on the incoming data and the modal extra are ORed, so either one turns
     * modal mode on. onCreate calls this before super.onCreate, so the rewritten data is in place
     * when the base activity starts.
     */
    fun initFromIntent() {
        val uri: Uri? = intent.data
        isModal = (uri?.getBooleanQueryParameter("is_modal", false) ?: false) || intent.getBooleanExtra(
            "extra_param_is_modal",
            false
        )
        title = ""
        val url = intent.getStringExtra("extra_param_url")
        if (url != null) {
            // The data is replaced only when the url extra exists; a deeplink launch without the
            // extra keeps its original data.
            intent.data = buildWebUri(url)
        }
        if (isModal) {
            // This enter animation pairs with the exit animation in close.
            overridePendingTransition(R.anim.com_quanerex_remedy_open_native_activity, R.anim.com_quanerex_remedy_open_native_activity_protagonist)
        }
    }

    /**
     * True only for a non-null uri that WebViewSupport supports and whose text contains the
     * kyc_deeplink resource string.
     */
    fun isKycDeeplink(uri: Uri?): Boolean {
        return uri != null && WebViewSupport.isSupported(uri, applicationContext) && uri
            .toString().contains(getString(R.string.kyc_deeplink))
    }

    fun openDeepLink() {
        try {
            // Reads the url parameter, either written by buildWebUri or carried by the incoming
            // deeplink.
            val uri: Uri? = intent.data?.getQueryParameter("url")?.let { Uri.parse(it) }
            if (shouldOpenExternally(uri)) {
                // uri is non-null here because shouldOpenExternally returns false for null.
                CustomTabsLauncher.openInCustomTab(this, uri!!)
            }
        } catch (e: ActivityNotFoundException) {
            // A missing handler is logged with the intent data instead of being thrown, so
            // onCreate goes on to set up the web view.
            logActivityNotFound()
        }
    }

    fun shouldOpenExternally(uri: Uri?): Boolean {
        return uri != null && !WebViewSupport.isAllowedUri(uri)
    }

    fun openInBrowser(uri: Uri) {
        val intent = PackageIntent(this, uri)
        // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target in the task is reused
        // and the activities above it are finished, instead of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    fun logActivityNotFound() {
        ErrorReporter.getInstance().logError(this, ActivityNotFoundException::class.java.simpleName + " " + intent.data)
    }

    fun setFileCallback(valueCallback: ValueCallback<Array<Uri>>?) {
        fileCallback = valueCallback
    }

    /**
     * Sets up melidata and analytics tracking only when those behaviours are registered, because
     * the safe casts skip any that is missing. It then adds a back-action bar and default
     * navigation.
     */
    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)
        (behaviourCollection.getBehaviour(MelidataBehaviour::class.java)
                as? MelidataBehaviour)?.setConfiguration(
                MelidataBehaviourConfiguration(
                        getDefaultBarTitle(),
                        TrackMode.NORMAL
                )
        )
        (behaviourCollection.getBehaviour(AnalyticsBehaviour::class.java)
                as? AnalyticsBehaviour)?.setScreenTracker(
                AnalyticsConfig(getDefaultBarTitle(), emptyMap())
        )
        getComponent(SessionLessComponent::class.java)
        behaviourCollection.addBehaviour(ActionBarBehaviour.ActionBarBuilder()
                .apply { setCurrentAction(ActionArgs.fromName("BACK")) }.build())
        behaviourCollection.addBehaviour(NavigationBehaviour.createDefault())
    }

    /**
     * Returning true marks the url as handled here, so KYC deeplinks leave the web view; all other
     * urls follow the base behaviour.
     */
    override fun shouldOverrideUrl(webView: WebViewComponent, url: String): Boolean {
        val uri = Uri.parse(url)
        return if (isKycDeeplink(uri)) {
            openInBrowser(uri)
            true
        } else {
            super.shouldOverrideUrl(webView, url)
        }
    }

    /**
     * The exit animation applies only to modal screens and mirrors the enter animation set in
     * initFromIntent.
     */
    override fun close() {
        super.close()
        if (isModal) {
            overridePendingTransition(
                R.anim.com_quanerex_remedy_open_native_activity_protagonist,
                R.anim.com_quanerex_remedy_close_native_activity
            )
        }
    }

    override fun shouldInterceptRequest(
        webView: WebViewComponent,
        request: UriRequest
    ): Boolean {
        val uri: Uri? = request.uri
        return if (isKycDeeplink(uri)) {
            // uri is non-null here because isKycDeeplink is false for null.
            openInBrowser(uri!!)
            true
        } else {
            super.shouldInterceptRequest(webView, request)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes the result data to super.
        super.onActivityResult(requestCode, resultCode, data)
        // Only requests with code 1712 are answered here; any other code is handled by super
        // alone.
        if (requestCode == 1712) {
            if (resultCode == Activity.RESULT_OK) {
                // Collects the single-pick uri from data first, then each clipData item of a
                // multi-pick, in that order. A pick that is not RESULT_OK still answers the
                // callback, with an empty array.
                val result = ArrayList<Uri>()
                data?.data?.let {
                    result.add(it)
                }

                val clipData = data?.clipData
                val itemCount = clipData?.itemCount ?: 0
                if (itemCount > 0) {
                    for (i in 0 until itemCount) {
                        result.add(clipData?.getItemAt(i)!!.uri)
                    }
                }
                fileCallback?.onReceiveValue(result.toTypedArray())
            } else {
                fileCallback?.onReceiveValue(emptyArray())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initFromIntent()
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and reads the url parameter that initFromIntent wrote.
        openDeepLink()
        webView.setWebChromeClient(KycWebChromeClient(this))
    }
}
