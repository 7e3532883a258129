package com.quanerex.android.mivitra.inappbrowser

import app.activities.BaseActivity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.behaviours.BehaviourRegistry
import com.quanerex.android.app_theme.core.AppThemeBehaviour
import com.quanerex.android.mivitra.inappbrowser.di.inAppBrowserModule
import com.quanerex.android.mivitra.inappbrowser.error.InAppBrowserException
import com.quanerex.android.mivitra.inappbrowser.error.InvalidUrlInAppBrowserException
import com.quanerex.android.mivitra.inappbrowser.error.MissingBrowserInAppBrowserException
import com.quanerex.android.mivitra.utils.extensions.obfuscateMeliURL
import config.InAppBrowserConfig
import databinding.ActivityInAppBrowserBinding
import di2.DependencyContainer
import di2.resolve
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext as ErrorTeamInfo
import errorview.ErrorViewRenderer
import app.webkit.flags.FeatureFlagReader
import launcher.InAppBrowserLauncher
import metadata.ErrorMetadata
import urls.asUri
import urls.isValidUrl

class InAppBrowserActivity : BaseActivity() {

    private val di by lazy { DependencyContainer(inAppBrowserModule) }

    private val browserConfig = lazy { di.resolve<InAppBrowserConfig>() }

    private val launcher = lazy { di.resolve<InAppBrowserLauncher>() }

    private val tracker = FeatureFlagReader()

    lateinit var binding: ActivityInAppBrowserBinding

    override fun registerBehaviours(behaviours: BehaviourRegistry) {
        // Removes every AppThemeBehaviour from the registry and leaves all other behaviours in
        // place.
        behaviours.retainAll { behaviour -> behaviour.javaClass != AppThemeBehaviour::class.java }
    }

    private fun showError(e: InAppBrowserException) {
        val url = browserConfig.value.parameters().url
        val errorCode = e.errorCode
        val context = e.errorType + ": " + e.message
        val stackTrace = mutableMapOf(
            "error_type" to e.errorType,
            "error_message" to e.message.orEmpty()
        )
        url?.let {
            stackTrace["url"] = it.obfuscateMeliURL()
        }
        val errorTeamInfo = ErrorTeamInfo(
            team = "DFW",
            number = errorCode,
            screen = "InAppBrowserActivity",
            detail = context,
            customData = stackTrace.toMap()
        )
        errorTeamInfo.metadata = ErrorMetadata.create()
        // The error frame lives in the binding, so if this runs before inflation the error context
        // is built but nothing is shown.
        if (::binding.isInitialized) {
            ErrorViewRenderer.show(
                binding.inAppBrowserFrameLayoutError,
                e,
                errorTeamInfo,
                null
            )
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInAppBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This registration must come before any resolve, because the config factory reads the Uri
        // and the Context from this scope. intent.data may be null.
        di.configure {
            registerRaw(Uri::class.java, intent.data)
            registerContext(this@InAppBrowserActivity)
        }
        // The flag defaults to false when unset, which selects the direct-intent path below.
        if (tracker.isFeatureEnabled(this, "is_in_app_browser_enabled", false)) {
            try {
                launcher.value.launch(this)
                // The activity finishes only after launch returns without throwing, so on an error
                // it stays open to show the error view.
                finish()
            } catch (e: InAppBrowserException) {
                showError(e)
            }
        } else {
            val url = browserConfig.value.parameters().url
            // Null, blank or invalid URLs never reach startActivity and are reported as an
            // invalid-URL error.
            if (url.isNullOrBlank() || !url.isValidUrl()) {
                showError(InvalidUrlInAppBrowserException())
            } else {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, url.asUri()))
                    finish()
                } catch (e: ActivityNotFoundException) {
                    // No installed activity handles ACTION_VIEW for this URI, so it is reported as
                    // a missing browser.
                    showError(MissingBrowserInAppBrowserException())
                }
            }
        }
    }
}
