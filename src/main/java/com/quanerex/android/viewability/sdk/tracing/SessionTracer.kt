/*
 * Runs caller blocks inside tracing spans when tracing is enabled, and runs them directly when it
 * is not. The four synchronous trace methods put their block under a span whose parent is the
 * events trace, and they discard any throwable. The two suspend methods pass every error except
 * coroutine cancellation to onError. Each wrapped call records Exception failures on its span,
 * finishes the span, and stores it in currentSession. endSession finishes the session trace and
 * that last stored span, then clears it.
 */
package com.quanerex.android.viewability.sdk.tracing

import com.quanerex.android.app_monitoring.core.services.tracer.Tracer
import kotlin.coroutines.cancellation.CancellationException
import tracing.SessionTraceFactory
import tracing.TracerFactory
import tracing.TracerScope

class SessionTracer(private val enabled: Boolean) {

    /**
     * The outer catch also discards failures thrown by the block itself, so the caller never sees
     * them. The same holds when tracing is disabled.
     */
    fun traceEvents(block: () -> Unit) {
        try {
            if (enabled) {
                runWithSession(SessionTraceFactory.eventsSpan(eventsTrace), block)
            } else {
                block()
            }
        } catch (ignored: Throwable) {
        }
    }

    fun traceEventsLegacy(block: () -> Unit) {
        try {
            if (enabled) {
                runWithSession(SessionTraceFactory.eventsLegacySpan(eventsTrace), block)
            } else {
                block()
            }
        } catch (ignored: Throwable) {
        }
    }

    fun traceSessionEvents(block: () -> Unit) {
        try {
            if (enabled) {
                runWithSession(SessionTraceFactory.sessionEventsSpan(eventsTrace), block)
            } else {
                block()
            }
        } catch (ignored: Throwable) {
        }
    }

    fun traceSessionEventsLegacy(block: () -> Unit) {
        try {
            if (enabled) {
                runWithSession(SessionTraceFactory.sessionEventsLegacySpan(eventsTrace), block)
            } else {
                block()
            }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Encerra a sessão quando o bloco termina; em caso de erro, registra, encerra e relança.
     */
    private fun runWithSession(session: Tracer, block: () -> Unit) {
        currentSession = session
        try {
            block()
        } catch (e: Throwable) {
            // Errors such as OutOfMemoryError are not recorded. They are still rethrown, and the
            // span is still finished.
            if (e is Exception) {
                session.recordError(e)
            }
            throw e
        } finally {
            session.finish()
        }
    }

    /**
     * CancellationException extends Exception, so a cancelled block is recorded on the span before
     * it is rethrown.
     */
    private suspend fun childTraceAsync(session: Tracer, block: suspend () -> Unit) {
        currentSession = session
        try {
            block()
        } catch (e: Throwable) {
            if (e is Exception) {
                session.recordError(e)
            }
            throw e
        } finally {
            session.finish()
        }
    }

    suspend fun createAdSessionByView(block: suspend () -> Unit, onError: (Throwable) -> Unit) {
        try {
            if (enabled) {
                childTraceAsync(TracerScope.adSessionByViewSpan(eventsTrace), block)
            } else {
                block()
            }
        } catch (e: Throwable) {
            // Coroutine cancellation is rethrown rather than passed to onError.
            if (e is CancellationException) throw e
            onError(e)
        }
    }

    fun endSession() {
        if (enabled) {
            // onSessionEnd runs only when tracing is enabled.
            SessionTraceFactory.onSessionEnd(sessionTrace)
        }
        // This runs even when tracing is disabled, so the lazy session trace is created here if
        // nothing else has created it yet.
        sessionTrace.finish()
        currentSession?.finish()
        currentSession = null
    }

    /**
     * The span's parent is sessionTrace, while createAdSessionByView uses eventsTrace.
     */
    suspend fun createSession(block: suspend () -> Unit, onError: (Throwable) -> Unit) {
        try {
            if (enabled) {
                childTraceAsync(TracerScope.createSessionSpan(sessionTrace), block)
            } else {
                block()
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            onError(e)
        }
    }

    /**
     * Both traces are created on first access, which happens on the first enabled wrapped call or
     * in endSession.
     */
    private val eventsTrace by lazy { createEventsTrace() }
    private val sessionTrace by lazy { createSessionTrace() }

    /**
     * Holds the span most recently started by any wrapper, and each wrapped call overwrites it.
     */
    private var currentSession: Tracer? = null

    private fun createEventsTrace() = TracerFactory.create("Viewability_events")

    private fun createSessionTrace() = TracerFactory.create("Viewability_session")
}
