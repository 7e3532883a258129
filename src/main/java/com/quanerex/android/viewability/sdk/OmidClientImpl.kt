/*
 * Wraps an OM SDK ad session behind ViewabilityTracker: it builds the session objects from a
 * dependency container and then drives their lifecycle calls. checkViewability activates the SDK,
 * builds the session through trackEvent and, when asked, runs register, start, loaded and
 * impression in a fixed order. Each lifecycle call picks a traced or an untraced variant from a
 * feature flag that is read once. Traced variants open a span on eventsTracer and record errors on
 * it, while untraced ones drop errors. Session references live in mutable fields that a build
 * fills and start() clears, so calls made outside that window do nothing.
 */
package com.quanerex.android.viewability.sdk

import omid.OmidPartner
import container.ModuleFactory
import tracing.TracerFactory
import tracing.TracerScope
import tracing.TracerSpans
import android.content.Context
import android.view.View
import com.quanerex.android.app_monitoring.core.services.tracer.Tracer
import viewability.di.createAdSessionModule
import com.quanerex.android.viewability.sdk.model.AdSession
import com.quanerex.android.viewability.ui.util.FeatureFlagUtils
import com.quanerex.android.viewability.ui.util.OmidObj
import com.quanerex.android.viewability.ui.util.handleWebViewMissing
import com.iab.omid.library.mercadolibre.Omid
import session.SessionResult
import com.iab.omid.library.mercadolibre.adsession.AdEvents
import com.iab.omid.library.mercadolibre.adsession.AdSessionConfiguration
import com.iab.omid.library.mercadolibre.adsession.AdSessionContext
import com.iab.omid.library.mercadolibre.adsession.AdSession as OmidAdSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OmidClientImpl : ViewabilityTracker {
    /**
     * Holds the OmidAdSession taken from the container; registerAdView, start and finish go
     * through it.
     */
    private var adEvents: OmidAdSession? = null
    /**
     * Holds the AdEvents taken from the container; loaded and impressionOccurred go through it.
     */
    private var adSession: AdEvents? = null
    /**
     * Replaced on each build and cleared and nulled in start().
     */
    private var serviceContainer: ModuleFactory? = null
    private var sessionService: AdSessionContext? = null
    private var eventService: AdSessionConfiguration? = null
    /**
     * Each tracer is created on first access and reused for the rest of this instance's life.
     */
    private val sessionTracerLazy = lazy { createSessionTracer() }
    private val eventsTracerLazy = lazy { createEventsTracer() }
    /**
     * The flags are read once per instance, so a flag change later has no effect on an existing
     * tracker.
     */
    private val traceEnabledLazy = lazy { isOmidFlagEnabled() }
    private val logEnabledLazy = lazy { isLogFlagEnabled() }

    /**
     * Errors from impressionOccurred() are recorded on the stop span rather than thrown, and the span is always
     * finished.
     */
    fun stopSessionTraced() {
        // The finally block also finishes eventsTracer itself, so the impression closes the whole
        // events trace.
        val span = TracerSpans.stopSession(eventsTracer)
        try {
            adSession?.impressionOccurred()
        } catch (e: Throwable) {
            TracerFactory.recordError(span, e)
        } finally {
            span.finish()
            eventsTracer.finish()
        }
    }

    /**
     * Untraced counterpart of stopSessionTraced; any error is dropped.
     */
    fun stopSessionUntraced() {
        try {
            adSession?.impressionOccurred()
        } catch (_: Throwable) {}
    }

    fun startSession() {
        try {
            adSession?.loaded()
        } catch (_: Throwable) {}
    }

    /**
     * Errors from loaded() are recorded on the span and not rethrown.
     */
    fun startSessionTraced() {
        // Unlike stopSessionTraced, this leaves eventsTracer open.
        val span = TracerSpans.startSession(eventsTracer)
        try {
            adSession?.loaded()
        } catch (e: Throwable) {
            TracerFactory.recordError(span, e)
        } finally {
            span.finish()
        }
    }

    fun registerAdView(adView: View) {
        try {
            adEvents?.registerAdView(adView)
        } catch (_: Throwable) {}
    }

    fun registerAdViewTraced(adView: View) {
        // Registration errors are recorded on this span instead of being thrown.
        val span = TracerSpans.registerView(eventsTracer)
        try {
            adEvents?.registerAdView(adView)
        } catch (e: Throwable) {
            TracerFactory.recordError(span, e)
        } finally {
            span.finish()
        }
    }

    fun sendAdEvent() {
        try {
            adEvents?.start()
        } catch (_: Throwable) {}
    }

    fun sendAdEventTraced() {
        // Calls start() on the OmidAdSession; errors end up on the span.
        val span = TracerSpans.sendEvent(eventsTracer)
        try {
            adEvents?.start()
        } catch (e: Throwable) {
            TracerFactory.recordError(span, e)
        } finally {
            span.finish()
        }
    }

    /**
     * Called on the main thread during a build, with the value looked up from the container.
     */
    fun setAdSession(session: AdEvents?) {
        adSession = session
    }

    fun setAdEvents(events: OmidAdSession?) {
        adEvents = events
    }

    override suspend fun trackEvent(builder: AdSession.Builder) {
        // Runs on Dispatchers.Default; the build then switches to Main only to assign the session
        // references.
        withContext(Dispatchers.Default) {
            if (isTraceEnabled) createWithTrace(builder) else createWithNotTrace(builder)
        }
    }

    /**
     * Finishes the current OM session, then drops every session and event reference and
     * clears the container. Until trackEvent runs again, observe, stop, pause and resume do
     * nothing because of the null-safe calls.
     */
    override fun start() {
        adEvents?.finish()
        sessionService = null
        eventService = null
        adEvents = null
        adSession = null
        serviceContainer?.clear()
        serviceContainer = null
    }

    /**
     * No dispatcher switch happens here, so initialize runs on the caller's thread.
     */
    override suspend fun checkViewability(adView: View, builder: AdSession.Builder, withEvent: Boolean) {
        if (isTraceEnabled) {
            createAdSessionByViewWithTrace(adView, builder, withEvent)
        } else {
            createAdSessionByViewWithNotTrace(adView, builder, withEvent)
        }
    }

    /**
     * stop() maps to OmidAdSession.start(); finish() on that session happens only in start().
     */
    override fun stop() {
        if (isTraceEnabled) sendAdEventTraced() else sendAdEvent()
    }

    override fun observe(adView: View) {
        if (isTraceEnabled) registerAdViewTraced(adView) else registerAdView(adView)
    }

    override fun pause() {
        if (isTraceEnabled) stopSessionTraced() else stopSessionUntraced()
    }

    override fun resume() {
        if (isTraceEnabled) startSessionTraced() else startSession()
    }

    /**
     * Errors are dropped; with withEvent false, only activation and the build happen.
     */
    suspend fun createAdSessionByViewWithNotTrace(adView: View, builder: AdSession.Builder, withEvent: Boolean) {
        try {
            initialize(adView.context)
            trackEvent(builder)
            // The order is fixed: register the view, start the session (stop), send loaded (resume),
            // then the impression (pause).
            if (withEvent) {
                observe(adView)
                stop()
                resume()
                pause()
            }
        } catch (_: Throwable) {}
    }

    suspend fun createAdSessionByViewWithTrace(adView: View, builder: AdSession.Builder, withEvent: Boolean) {
        // This child span covers only initialize and trackEvent and is finished before the
        // lifecycle calls, which carry their own spans. The traced build inside trackEvent
        // finishes sessionTracer before this span finishes.
        val span = TracerScope.createChildTracer(sessionTracer)
        try {
            initialize(adView.context)
            trackEvent(builder)
            span.finish()
            if (withEvent) {
                observe(adView)
                stop()
                resume()
                pause()
            }
        } catch (e: Throwable) {
            // This point is reached only when initialize or trackEvent throws, because the
            // lifecycle calls catch their own errors.
            TracerFactory.recordError(span, e)
            span.finish()
        }
    }

    suspend fun createWithNotTrace(builder: AdSession.Builder) {
        try {
            // If no partner is cached, a fresh OmidPartner() is used instead.
            builder.setOmidJs(OmidObj.getCachedOmidJs())
            builder.setPartner(OmidObj.getCachedPartner() ?: OmidPartner())
            val module = createAdSessionModule(builder)
            val container = ModuleFactory(module)
            // The field is set before the lookups, because the Main block reads the container back
            // through getServiceContainer().
            serviceContainer = container
            sessionService = container.get(AdSessionContext::class.java)
            eventService = serviceContainer?.get(AdSessionConfiguration::class.java)
            // The setters and onSessionReady run on the main thread. A failure in here is still
            // caught below.
            withContext(Dispatchers.Main) {
                setAdEvents(getServiceContainer()?.get(OmidAdSession::class.java))
                setAdSession(getServiceContainer()?.get(AdEvents::class.java))
                onSessionReady()
            }
        } catch (e: Throwable) {
            // Build failures go to handleWebViewMissing together with the log flag rather than
            // propagating.
            handleWebViewMissing(e, isLogEnabled)
        }
    }

    suspend fun createWithTrace(builder: AdSession.Builder) {
        val span = TracerScope.createTracer(sessionTracer)
        // The flag is added before the try, so it is present on the span even when the build
        // fails.
        span.addExtra("isFakeSession", builder.isFakeSession)
        try {
            builder.setOmidJs(OmidObj.getCachedOmidJs())
            builder.setPartner(OmidObj.getCachedPartner() ?: OmidPartner())
            // Unlike the untraced build, the span is passed into the module so the module can use
            // it.
            val module = createAdSessionModule(builder, span)
            val container = ModuleFactory(module)
            serviceContainer = container
            sessionService = container.get(AdSessionContext::class.java)
            eventService = serviceContainer?.get(AdSessionConfiguration::class.java)
            withContext(Dispatchers.Main) {
                setAdEvents(getServiceContainer()?.get(OmidAdSession::class.java))
                setAdSession(getServiceContainer()?.get(AdEvents::class.java))
                onSessionReady()
            }
        } catch (e: Throwable) {
            // The error is recorded on sessionTracer itself, not on the local span.
            TracerFactory.recordError(sessionTracer, e)
            handleWebViewMissing(e, isLogEnabled)
        } finally {
            // Both are finished whatever the outcome, so every traced build closes sessionTracer.
            span.finish()
            sessionTracer.finish()
        }
    }

    val isTraceEnabled: Boolean get() = traceEnabledLazy.value
    val isLogEnabled: Boolean get() = logEnabledLazy.value

    companion object {
        private fun createSessionTracer(): Tracer = TracerFactory.create("Viewability_session")
        private fun createEventsTracer(): Tracer = TracerFactory.create("Viewability_events")
        private fun isOmidFlagEnabled(): Boolean = FeatureFlagUtils.isViewabilityActive()
        private fun isLogFlagEnabled(): Boolean = FeatureFlagUtils.isWebViewValidationEnabled()

        /**
         * Safe to call repeatedly, since activation happens only once and later calls only refresh
         * the last-activity time.
         */
        fun initialize(context: Context) {
            // Activates the SDK with the application context if it is not active yet
            if (!Omid.isActive()) Omid.activate(context.applicationContext)
            // updateLastActivity() runs on every call, including when the SDK was already active.
            Omid.updateLastActivity()
        }
    }

    /**
     * Always returns null in this code, and both builds ignore the result.
     */
    fun onSessionReady(): SessionResult? = null
    fun getServiceContainer(): ModuleFactory? = serviceContainer
    /**
     * Reads the lazy value, which creates the tracer on first use.
     */
    val eventsTracer: Tracer get() = eventsTracerLazy.value
    val sessionTracer: Tracer get() = sessionTracerLazy.value
}
