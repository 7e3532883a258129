/*
 * Shows an onboarding screen launched by a deep link whose query carries reauth_id, flow_context
 * and redirect. onCreate sets the inflated layout, then setupViews tracks the view and fills the
 * title, back button, logo and continue button. The tracker is built lazily from reauth_id, so
 * every event shares that id. Continue logs an event and opens the redirect, falling back to an
 * error deep link, and finishes the activity either way.
 */
package com.quanerex.android.security.native_reauth.veltania.presentation

import databinding.FeOnboardingBinding
import com.quanerex.android.mplay_tv.R
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.intent2.PackageIntent
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import com.quanerex.android.security.native_reauth.veltania.infrastructure.business.ViewType
import com.quanerex.android.security.native_reauth.veltania.track.FAEventTrackingType
import app.behaviours.BehaviourRegistry
import veltania.VeltaNiaTracker
import lookup.IndexLookup
import lookup.TrackerBuilder

class FEOnboardingActivity : AbstractActivity() {

    /**
     * Inflated on first read of getBinding, which happens in onCreate, and reused afterwards.
     */
    private val binding = lazy(::createBinding)
    private fun createBinding() = FeOnboardingBinding.inflate(layoutInflater)
    val getBinding by binding
    /**
     * The JvmName avoids a JVM signature clash between this property's getter and getReauthId(). A
     * missing parameter is cached as an empty string.
     */
    @get:JvmName("reauthIdValue")
    private val reauthId: String by lazy(::readReauthId)

    /**
     * Renamed for the same getter clash, with getTracker().
     */
    @get:JvmName("trackerValue")
    private val tracker: VeltaNiaTracker by lazy(::createTracker)

    /**
     * Built at construction for the ONBOARDING view type, and later used by setupTitle.
     */
    private val titleResolver: IndexLookup =
        TrackerBuilder().build(flowType = ViewType.ONBOARDING)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding.root)
        setupViews()
    }

    /**
     * Example: for data "?redirect=x", REDIRECT gives "x" and FLOW_CONTEXT gives ""; an intent
     * with no data also gives "".
     */
    private fun getQueryParam(queryParam: String): String {
        return intent.data?.getQueryParameter(queryParam) ?: EMPTY_STRING
    }

    private fun getReauthId(): String {
        return reauthId
    }

    private fun getTracker(): VeltaNiaTracker {
        return tracker
    }

    /**
     * The first getTracker() call here creates the tracker, so reauth_id is read before anything
     * is tracked.
     */
    private fun setupViews() {
        getTracker().trackView(ViewType.ONBOARDING)
        setupTitle()
        setupSecondaryButton()
        setupLogo()
        setupContinueButton()
    }

    private fun readReauthId(): String {
        return getQueryParam(REAUTH_ID)
    }

    private fun createTracker(): VeltaNiaTracker {
        return VeltaNiaTracker(getReauthId())
    }

    fun setupSecondaryButton() {
        getBinding.secondaryButton.setOnClickListener(::onBackClick)
    }

    private fun onBackClick(v: View) {
        getTracker().trackEvent(FAEventTrackingType.ONBOARDING_BACK)
        onBackPressedDispatcher.onBackPressed()
    }

    private fun setupContinueButton() {
        // Read once at setup and captured by the listener, so every click opens the same target.
        val redirect = getQueryParam(REDIRECT)
        getBinding.continueButton.setOnClickListener { _ -> onContinueClick(redirect) }
    }

    private fun onContinueClick(redirect: String) {
        getTracker().trackEvent(FAEventTrackingType.ONBOARDING_CONTINUE)
        openDeeplink(redirect)
    }

    private fun setupLogo() {
        // REBRANDING_FLAG_DEFAULT (false) is the fallback value passed with the flag name.
        if (FeatureFlagChecker.isFeatureEnabledSync(
                REBRANDING_FLAG,
                REBRANDING_FLAG_DEFAULT,
            )
        ) {
            getBinding.logoImage.setImageResource(R.drawable.reauth_white_logo_rebranding_not_editable)
        } else {
            getBinding.logoImage.setImageResource(R.drawable.previous_reauth_white_logo_not_editable)
        }
    }

    private fun setupTitle() {
        val flowContextQueryValue = getQueryParam(FLOW_CONTEXT)
        // The flow_context value, possibly empty, maps to a resource id that getString turns into
        // the text inserted into the title format.
        val sensitiveActionDrawableRes = titleResolver.lookupIndex(flowContextQueryValue)
        val sensitiveActionTitle = getString(sensitiveActionDrawableRes)
        val title = getString(R.string.fe_module_onboarding_title, sensitiveActionTitle)
        getBinding.titleText.text = title
    }

    // Falls back to the error callback when the redirect cannot be opened.
    private fun openDeeplink(deeplink: String) {
        // A failure in parsing, building the intent or starting it sends the user to the error
        // deep link instead. Both paths finish this screen. An exception raised inside the catch
        // branch is not caught.
        try {
            val uri = Uri.parse(deeplink)
            val intent = PackageIntent(this, uri)
            startActivity(intent)
            finish()
        } catch (e: Exception) {
            val uri = Uri.parse(DEFAULT_ERROR_DEEP_LINK)
            val intent = PackageIntent(this, uri)
            startActivity(intent)
            finish()
        }
    }

    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)
        // Enabled only if a shield behaviour is registered, and a null lookup is skipped.
        val behaviour =
            behaviourCollection.getBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?
        behaviour?.setSupported(true)
    }

    companion object {
        private const val FLOW_CONTEXT = "flow_context"
        private const val REAUTH_ID = "reauth_id"
        private const val EMPTY_STRING = ""
        private const val REDIRECT = "redirect"

        private const val DEFAULT_ERROR_DEEP_LINK = "mercadopago://reauth/callback/error"

        private const val REBRANDING_FLAG = "native_reauth_rebranding_on"
        private const val REBRANDING_FLAG_DEFAULT = false
    }
}
