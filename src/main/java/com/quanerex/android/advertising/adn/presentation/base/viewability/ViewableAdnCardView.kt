/*
 * Starts viewability measurement for an ad card when it shows a template. It measures at once if
 * the view is already attached to a window, and otherwise from a one-shot attach listener. Both
 * paths skip measuring when the view model's viewabilityEnabled flag is true. They then either
 * build a session straight from the template's first viewable URL or pass that URL to
 * TracksValidator, whose callback starts the session. Each path resets the view model after
 * requesting measurement. A lazily created subscriber reinitialises the view model's session and
 * finishes the current measurement whenever it fires.
 */
package com.quanerex.android.advertising.adn.presentation.base.viewability

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import com.quanerex.android.advertising.adn.data.datasource.local.TracksValidator
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateWrapper
import com.quanerex.android.advertising.adn.presentation.base.AdnComponentView
import com.quanerex.android.viewability.sdk.ViewabilityTracker
import com.quanerex.android.viewability.sdk.model.AdSession
import com.quanerex.android.viewability.ui.builtin.Viewable
import com.quanerex.android.viewability.ui.util.ViewUtils
import app.ui3.findLifecycleOwner
import experiments.AdnExperiments
import measurement.toViewabilityId
import subscription.ViewabilitySubscriber

open class ViewableAdnCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdnComponentView(context, attrs, defStyleAttr), Viewable {

    /**
     * Passed as the finish hook to both newStartMeasurement calls in this class; defaults to
     * ViewUtils.Default.INSTANCE.
     */
    override var onFinishLifeCycle: ViewUtils = ViewUtils.Default.INSTANCE
    override var omidClient: ViewabilityTracker? = null

    /**
     * Created on first access so that createSubscriber can capture this view; its callback runs
     * refreshViewability.
     */
    override val subscriber: ViewabilitySubscriber by lazy { createSubscriber(this) }

    override fun showTemplate(wrapper: AdnTemplateWrapper?) {
        // The view is bound to the view model's session before the superclass renders the
        // template, so measurement started below or on attach runs against a bound view.
        viewModel.attachViewToSession(this)
        super.showTemplate(wrapper)

        // Start measuring right away when attached, otherwise once the view gets attached.
        if (ViewCompat.isAttachedToWindow(this)) {
            // A true viewabilityEnabled skips measurement entirely, both here and in the attach
            // listener.
            if (!viewModel.viewabilityEnabled) {
                if (AdnExperiments.isTracksValidatorEnabled()) {
                    measureWithTracksValidator(wrapper)
                } else {
                    measureTemplate(wrapper)
                }
            }
        } else {
            // Each listener keeps the wrapper it was given, so if showTemplate runs twice before
            // attachment, two listeners each measure their own wrapper on attach.
            addOnAttachStateChangeListener(AttachStateListener(this, wrapper))
        }
    }

    /**
     * Measures only when the wrapper, its template and a non-empty viewableUrl list all exist.
     * Only the first URL is used, as both the content URL and, through toViewabilityId, the
     * measurement id. resetViewModel runs in every case, even when nothing was measured.
     */
    private fun measureTemplate(wrapper: AdnTemplateWrapper?) {
        wrapper?.adnTemplate?.let { template ->
            template.viewableUrl?.firstOrNull()?.let { url ->
                newStartMeasurement(
                    AdSession.Builder()
                        .setContentUrl(url)
                        .setVerificationScripts(template.verificationResources),
                    onFinishLifeCycle,
                    url.toViewabilityId()
                )
            }
        }
        resetViewModel()
    }

    private fun measureWithTracksValidator(wrapper: AdnTemplateWrapper?) {
        // Passes the first viewable URL, which may be null, to the validator; measurement starts
        // with the URL the callback receives. resetViewModel runs as soon as this call returns,
        // whether or not the callback has fired yet.
        TracksValidator.getInstance(context).validateViewsToSend(
            wrapper?.adnTemplate?.viewableUrl?.firstOrNull()
        ) { viewabilityUrl ->
            startMeasurement(this, wrapper, viewabilityUrl)
        }
        resetViewModel()
    }

    /**
     * The !! throws a NullPointerException when the context yields no lifecycle owner.
     */
    override val lifecycle: Lifecycle
        get() = context.findLifecycleOwner()!!.lifecycle

    override fun stopMeasurement() {
        finishMeasurement()
    }

    /**
     * Holds strong references to the view and the wrapper until the first attach.
     */
    private class AttachStateListener(
        private val viewable: ViewableAdnCardView,
        private val wrapper: AdnTemplateWrapper?
    ) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            // Removing itself first means a later detach and re-attach does not start a second
            // measurement.
            viewable.removeOnAttachStateChangeListener(this)
            if (!viewable.viewModel.viewabilityEnabled) {
                if (AdnExperiments.isTracksValidatorEnabled()) {
                    viewable.measureWithTracksValidator(wrapper)
                } else {
                    viewable.measureTemplate(wrapper)
                }
            }
        }

        override fun onViewDetachedFromWindow(v: View) { }
    }

    companion object {
        /**
         * The content URL and the id come from the validator's URL, but the verification scripts
         * still come from the template.
         */
        private fun startMeasurement(
            viewable: ViewableAdnCardView,
            wrapper: AdnTemplateWrapper?,
            viewabilityUrl: String?
        ) {
            with(viewable) { viewable.newStartMeasurement(
                AdSession.Builder()
                    .setContentUrl(viewabilityUrl)
                    .setVerificationScripts(wrapper?.adnTemplate?.verificationResources),
                viewable.onFinishLifeCycle,
                viewabilityUrl.toViewabilityId()
            ) }
        }

        private fun refreshViewability(viewable: ViewableAdnCardView) {
            // The session is reinitialised before the current measurement is finished through
            // stopMeasurement.
            viewable.viewModel.initViewabilitySession()
            viewable.stopMeasurement()
        }

        private fun createSubscriber(viewable: ViewableAdnCardView) = ViewabilitySubscriber {
            Companion.refreshViewability(viewable)
        }
    }
}
