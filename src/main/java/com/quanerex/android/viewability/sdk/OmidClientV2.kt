/*
 * Wraps one OMID native ad session for a view and sends its lifecycle events through a
 * SessionTracer. trackEvent builds the session and its event emitter; checkViewability initializes
 * OMID, builds the session and, with autoStart, registers the view and fires events in order.
 * start tears everything down, after which every tracking call on the instance does nothing.
 */
package com.quanerex.android.viewability.sdk

import android.view.View
import com.iab.omid.library.mercadolibre.adsession.AdEvents
import com.iab.omid.library.mercadolibre.adsession.AdSession as OmidAdSession
import com.quanerex.android.viewability.sdk.adsession.getNativeAdSession
import com.quanerex.android.viewability.sdk.model.AdSession
import com.quanerex.android.viewability.sdk.tracing.SessionTracer
import com.quanerex.android.viewability.ui.util.FeatureFlagUtils
import com.quanerex.android.viewability.ui.util.OmidObj
import com.quanerex.android.viewability.ui.util.handleWebViewMissing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import omid.OmidPartner

class OmidClientV2 : ViewabilityTracker {
    /**
     * Holds the AdEvents emitter created from adEvents in trackEvent; null before that and after
     * start.
     */
    private var adSession: AdEvents? = null
    /**
     * Set to null by start, which turns every later tracking call on this instance into a no-op.
     */
    private var sessionTracer: SessionTracer? = SessionTracer(FeatureFlagUtils.isViewabilityActive())
    var adEvents: OmidAdSession? = null
        private set
    private val omidEnabled: Boolean by lazy { isOmidFeatureEnabled() }

    override suspend fun trackEvent(builder: AdSession.Builder) {
        sessionTracer?.createSession({
            builder.setOmidJs(OmidObj.getCachedOmidJs())
            // Falls back to a default partner when none has been cached yet.
            builder.setPartner(OmidObj.getCachedPartner() ?: OmidPartner())
            // Both are built on the main dispatcher, and the emitter is created from the session
            // assigned just above, so these two lines must keep this order.
            withContext(Dispatchers.Main) {
                adEvents = builder.build().getNativeAdSession()
                adSession = AdEvents.createAdEvents(adEvents)
            }
        }) { trackError -> onCreateError(trackError) }
    }

    /**
     * Tears down rather than starts: ends the tracer session, finishes the OMID session and drops
     * all references.
     */
    override fun start() {
        sessionTracer?.endSession()
        adEvents?.finish()
        adSession = null
        adEvents = null
        sessionTracer = null
    }

    override suspend fun checkViewability(view: View, builder: AdSession.Builder, autoStart: Boolean) {
        sessionTracer
            ?.createAdSessionByView({
                OmidClientImpl.initialize(view.context)
                OmidObj.getOmidJs(view.context.applicationContext)
                trackEvent(builder)
                // With autoStart, the view is registered, then the session started, then loaded
                // and finally the impression sent, since stop, resume and pause map to those
                // calls.
                if (autoStart) {
                    observe(view)
                    stop()
                    resume()
                    pause()
                }
            }) { onCreateByViewError(it) }
    }

    /**
     * Starts the OMID session.
     */
    override fun stop() {
        sessionTracer?.traceSessionEventsLegacy {
            adEvents?.start()
        }
    }

    override fun observe(view: View) {
        sessionTracer?.traceSessionEvents {
            adEvents?.registerAdView(view)
        }
    }

    /**
     * Sends the impression event.
     */
    override fun pause() {
        sessionTracer?.traceEvents {
            adSession?.impressionOccurred()
        }
    }

    /**
     * Sends the loaded event.
     */
    override fun resume() {
        sessionTracer?.traceEventsLegacy {
            adSession?.loaded()
        }
    }

    private fun onCreateError(throwable: Throwable) {
        this.handleWebViewMissing(throwable, isOmidEnabled())
    }

    private fun onCreateByViewError(throwable: Throwable) {
        this.handleWebViewMissing(throwable, isOmidEnabled())
    }

    /**
     * Returns the web view validation flag, read once on first access and then cached; both error
     * handlers pass it to handleWebViewMissing.
     */
    fun isOmidEnabled(): Boolean {
        return omidEnabled
    }

    private fun isOmidFeatureEnabled(): Boolean = FeatureFlagUtils.isWebViewValidationEnabled()
}
