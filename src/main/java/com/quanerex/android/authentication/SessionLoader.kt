package com.quanerex.android.authentication

import app.concurrency.DefaultDispatchers
import app.flags3.FeatureFlags
import kotlinx.coroutines.v_2
import usecase.LoadSessionUseCase

class SessionLoader(
    private val authenticationManager: AuthenticationManager = AuthenticationManager.instance,
    private val loadSessionUseCase: LoadSessionUseCase = LoadSessionUseCase(),
    private val featureFlagChecker: FeatureFlags = FeatureFlags.instance,
    private val schedulerProvider: DefaultDispatchers = DefaultDispatchers()
) {

    /**
     * Feature flag that is false by default in order to opt-in.
     */
    private var loadSessionAsync = featureFlagChecker.isEnabled("auth_load_session_async", false)

    private var sessionDeferred: v_2<Session?>? = null

    /**
     * Gets the current session, awaiting the pending load when async loading is enabled.
     */
    suspend fun loadSession(): Session? {
        // With async loading on, a missing or completed deferred falls back to currentSession
        // instead of awaiting.
        return when (loadSessionAsync) {
            true -> sessionDeferred.let {
                if (it == null || it.f())
                    authenticationManager.currentSession
                else
                    it.K()
            }
            else -> authenticationManager.currentSession
        }
    }

    /**
     * Always reads currentSession directly, ignoring the async flag and any pending load.
     */
    val session
        get() = authenticationManager.currentSession

    companion object
}
