package com.quanerex.android.viewability.sdk

import partner.Partner
import container.ModuleFactory
import tracing.TracerFactory
import tracing.TracerScope
import tracing.TracerSpans
import android.content.Context
import android.view.View
import com.quanerex.android.app_monitoring.core.services.tracer.Tracer
import viewability.di.AdSessionModule
import com.quanerex.android.viewability.sdk.model.AdSession
import com.quanerex.android.viewability.ui.util.FeatureFlagUtils
import com.quanerex.android.viewability.ui.util.OmidObj
import com.quanerex.android.viewability.ui.util.handleWebViewMissing
import session.SessionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OmidClientImpl : ViewabilityTracker {
    private var adEvents: d8.b_2? = null
    private var adSession: d8.a_2? = null
    private var serviceContainer: ModuleFactory? = null
    private var sessionService: d8.d_2? = null
    private var eventService: d8.c_2? = null
    /**
     * Each lazy value is computed once per instance, so the tracers and both feature flags are
     * fixed on first use and later flag changes do not affect this instance.
     */
    private val sessionTracerLazy = lazy { createSessionTracer() }
    private val eventsTracerLazy = lazy { createEventsTracer() }
    private val traceEnabledLazy = lazy { isOmidFlagEnabled() }
    private val logEnabledLazy = lazy { isLogFlagEnabled() }

    /**
     * Errors from b() are recorded on the stop span rather than thrown, and the span is always
     * finished.
     */
    fun stopSessionTraced() {
        val span = TracerSpans.stopSession(eventsTracer)
        try {
            adSession?.b()
            eventsTracer.finish()
        } catch (e: Throwable) {
            TracerFactory.recordError(span, e)
        } finally {
            span.finish()
            eventsTracer.finish()
        }
    }

    /**
     * Swallows every error, so a pause failure never reaches the caller.
     */
    fun stopSessionUntraced() {
        try {
            adSession?.b()
        } catch (_: Throwable) {}
    }

    fun startSession() {
        try {
            adSession?.c()
        } catch (_: Throwable) {}
    }

    /**
     * Errors from c() are recorded on the span and not rethrown.
     */
    fun startSessionTraced() {
        val span = TracerSpans.startSession(eventsTracer)
        try {
            adSession?.c()
        } catch (e: Throwable) {
            TracerFactory.recordError(span, e)
        } finally {
            span.finish()
        }
    }

    fun registerAdView(adView: View) {
        try {
            adEvents?.c(adView)
        } catch (_: Throwable) {}
    }

    /**
     * Registration errors are recorded on the span and not rethrown.
     */
    fun registerAdViewTraced(adView: View) {
        val span = TracerSpans.registerView(eventsTracer)
        try {
            adEvents?.c(adView)
        } catch (e: Throwable) {
            TracerFactory.recordError(span, e)
        } finally {
            span.finish()
        }
    }

    fun sendAdEvent() {
        try {
            adEvents?.d()
        } catch (_: Throwable) {}
    }

    /**
     * Event-send errors are recorded on the span and not rethrown.
     */
    fun sendAdEventTraced() {
        val span = TracerSpans.sendEvent(eventsTracer)
        try {
            adEvents?.d()
        } catch (e: Throwable) {
            TracerFactory.recordError(span, e)
        } finally {
            span.finish()
        }
    }

    fun setAdSession(session: d8.a_2?) {
        adSession = session
    }

    fun setAdEvents(events: d8.b_2?) {
        adEvents = events
    }

    /**
     * Session creation runs on the Default dispatcher. Only the final assignment of events and
     * session switches to Main.
     */
    override suspend fun trackEvent(builder: AdSession.Builder) {
        withContext(Dispatchers.Default) {
            if (isTraceEnabled) createWithTrace(builder) else createWithNotTrace(builder)
        }
    }

    /**
     * Calls b() on the current events object, then drops every session and event reference and
     * clears the container. Until trackEvent runs again, observe, stop, pause and resume do
     * nothing because of the null-safe calls.
     */
    override fun start() {
        adEvents?.b()
        sessionService = null
        eventService = null
        adEvents = null
        adSession = null
        serviceContainer?.clear()
        serviceContainer = null
    }

    override suspend fun checkViewability(adView: View, builder: AdSession.Builder, withEvent: Boolean) {
        if (isTraceEnabled) {
            createAdSessionByViewWithTrace(adView, builder, withEvent)
        } else {
            createAdSessionByViewWithNotTrace(adView, builder, withEvent)
        }
    }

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

    suspend fun createAdSessionByViewWithNotTrace(adView: View, builder: AdSession.Builder, withEvent: Boolean) {
        try {
            initialize(adView.context)
            trackEvent(builder)
            // The order is fixed: register the view, send the event (stop), call c() (resume),
            // then call b() (pause).
            if (withEvent) {
                observe(adView)
                stop()
                resume()
                pause()
            }
        } catch (_: Throwable) {}
    }

    suspend fun createAdSessionByViewWithTrace(adView: View, builder: AdSession.Builder, withEvent: Boolean) {
        val span = TracerScope.createChildTracer(sessionTracer)
        try {
            initialize(adView.context)
            trackEvent(builder)
            // The span is finished after initialize and trackEvent, before the event steps run.
            span.finish()
            if (withEvent) {
                observe(adView)
                stop()
                resume()
                pause()
            }
        } catch (e: Throwable) {
            TracerFactory.recordError(span, e)
            span.finish()
        }
    }

    suspend fun createWithNotTrace(builder: AdSession.Builder) {
        try {
            builder.setOmidJs(OmidObj.cachedOmidJs)
            // Falls back to a default Partner when none has been cached.
            builder.setPartner(OmidObj.cachedPartner ?: Partner())
            val module = AdSessionModule.createModule(builder)
            val container = ModuleFactory(module)
            serviceContainer = container
            sessionService = container.get(d8.d_2::class.java)
            eventService = serviceContainer?.get(d8.c_2::class.java)
            // The events and session objects are assigned on the main thread. The services are
            // built and looked up before this switch, on the calling dispatcher.
            withContext(Dispatchers.Main) {
                setAdEvents(getServiceContainer()?.get(d8.b_2::class.java))
                setAdSession(getServiceContainer()?.get(d8.a_2::class.java))
                onSessionReady()
            }
        } catch (e: Throwable) {
            // Any failure in building the container or the services is handed to
            // handleWebViewMissing. Fields assigned before the failure keep their values.
            handleWebViewMissing(this, e, isLogEnabled)
        }
    }

    suspend fun createWithTrace(builder: AdSession.Builder) {
        val span = TracerScope.createTracer(sessionTracer)
        // Tags the span so traces from fake sessions can be told apart.
        span.addExtra("isFakeSession", builder.isFakeSession)
        try {
            builder.setOmidJs(OmidObj.cachedOmidJs)
            builder.setPartner(OmidObj.cachedPartner ?: Partner())
            val module = AdSessionModule.createModuleWithTracer(builder, span)
            val container = ModuleFactory(module)
            serviceContainer = container
            sessionService = container.get(d8.d_2::class.java)
            eventService = serviceContainer?.get(d8.c_2::class.java)
            withContext(Dispatchers.Main) {
                setAdEvents(getServiceContainer()?.get(d8.b_2::class.java))
                setAdSession(getServiceContainer()?.get(d8.a_2::class.java))
                onSessionReady()
            }
        } catch (e: Throwable) {
            TracerFactory.recordError(sessionTracer, e)
            handleWebViewMissing(this, e, isLogEnabled)
        } finally {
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
         * Passes only the application context, so no activity or view context is handed to the
         * SDK.
         */
        fun initialize(context: Context) {
            // Activates the SDK with the application context if it is not active yet
            if (!c8.a_2.b()) c8.a_2.a(context.applicationContext)
            // c() runs on every call, including when the SDK was already active.
            c8.a_2.c()
        }
    }

    /**
     * Always returns null.
     */
    fun onSessionReady(): SessionResult? = null
    fun getServiceContainer(): ModuleFactory? = serviceContainer
    val eventsTracer: Tracer get() = eventsTracerLazy.value
    val sessionTracer: Tracer get() = sessionTracerLazy.value
}
