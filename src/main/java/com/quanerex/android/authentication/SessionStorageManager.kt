/*
 * Routes session reads, writes and removal across three SessionStorage instances, a
 * SessionRepository and trusted-device bookkeeping. Reads fall through from localStorage to
 * localStorageLegacy to sharedPreferences, taking the first valid session. Saving runs in a
 * coroutine on the main dispatcher. Two feature flags, both defaulting to false, choose the target
 * storage and whether the repository or a direct write does the work. After the save, the acting
 * user is recorded as trusted. Removal clears sharedPreferences at once and finishes repository
 * cleanup in the background.
 */
package com.quanerex.android.authentication

import com.quanerex.android.app_monitoring.core.services.tracer.Tracer
import com.quanerex.android.authentication.data.AuthenticationFeatureFlagChecker
import com.quanerex.android.authentication.valmevex.domain.usecase.ActingUserResolver
import com.quanerex.android.authentication.valmevex.domain.usecase.RefreshTrustedDevicesUseCase
import com.quanerex.android.authentication.session.domain.repository.SessionRepository
import app.concurrency.DefaultDispatchers
import app.concurrency.DispatcherSet
import auth.valmevex.TrustedUserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.session2.PrimarySession
import app.session2.SecondarySession
import app.auth.storage.CatalogPropertyStore
import tracing.TracerBuilder as SpanBuilder
import app.tracking6.SmartLockTracker

/**
 * Provides a single entry point for all session storage operations.
 * Provides methods for storage, access, removal, etc.
 * @param sharedPreferences for persisting session credentials
 */
class SessionStorageManager internal constructor(
    private val sharedPreferences: SessionStorage,
    private val localStorage: SessionStorage,
    private val localStorageLegacy: SessionStorage,
    private val eventTracker: SmartLockTracker,
    private val featureFlagChecker: AuthenticationFeatureFlagChecker,
    private val sessionRepository: SessionRepository,
    private val schedulerProvider: DispatcherSet,
    private val removeNonceSSOUseCase: RefreshTrustedDevicesUseCase,
    private val getCurrentUserIdUseCase: ActingUserResolver,
    private val trustedDeviceInstance: TrustedUserManager
) {

    /**
     * Wires in default collaborators, so the caller supplies only sharedPreferences. localStorage
     * is backed by a SecondarySession property store and localStorageLegacy by a PrimarySession
     * one.
     */
    constructor(
        sharedPreferences: SessionStorage
    ) : this(
        sharedPreferences,
        SessionStorage(CatalogPropertyStore(SecondarySession())),
        SessionStorage(CatalogPropertyStore(PrimarySession())),
        SmartLockTracker(),
        AuthenticationFeatureFlagChecker(),
        SessionRepository(),
        DefaultDispatchers(),
        RefreshTrustedDevicesUseCase(),
        ActingUserResolver(),
        TrustedUserManager
    )

    /**
     * Clears the same three parts that writeSessionToStorage writes: session, scopes and access
     * token envelopes.
     */
    fun clearStorage(storage: SessionStorage) {
        storage.clearSession()
        storage.clearScopes()
        storage.clearAccessTokenEnvelopes()
    }

    companion object {
        private const val REMOVE_SESSION_SPAN_NAME = "Authentication - Remove Async Session"
        /**
         * These two labels only name the chosen storage in the tracker event sent by saveSession.
         */
        private const val LOCAL_SESSION_STORAGE = "localStorage"
        private const val LOCAL_SESSION_STORAGE_LEGACY = "localStorageLegacy"
        private const val SAVE_SYNC_SESSION_SPAN_NAME = "AuthenticationSaveSyncSession"
        private const val GET_SYNC_SESSION_SPAN_NAME = "AuthenticationGetSyncSession"
        private const val SAVE_ASYNC_SESSION_SPAN_NAME = "AuthenticationSaveAsyncSession"
    }

    /**
     * Returns the legacy local session when it is valid, otherwise whatever sharedPreferences
     * holds, valid or not; localStorage is not consulted here.
     */
    fun getStoredSession(): Session {
        return localStorageLegacy.getSession().takeIf { it.isValid() }
            ?: sharedPreferences.getSession()
    }

    /**
     * Puts localStorage ahead of getStoredSession, so the lookup order is localStorage, then
     * localStorageLegacy, then sharedPreferences. The span covers only this lookup.
     */
    fun getSyncSession(parentSpan: Tracer): Session? {
        val span = SpanBuilder(
            GET_SYNC_SESSION_SPAN_NAME,
            parentSpan
        ).build()
        val session = localStorage.getSession().takeIf { it.isValid() }
            ?: getStoredSession()
        span.finish()
        return session
    }

    fun removeSession(parentSpan: Tracer): Session {
        val removeSessionSpan = SpanBuilder(
            REMOVE_SESSION_SPAN_NAME,
            parentSpan
        ).build()
        // Only sharedPreferences is cleared here; localStorage and localStorageLegacy keep their
        // contents.
        clearStorage(sharedPreferences)

        // Session removed. Removing the SSO nonce and clearing the repository session in the background
        CoroutineScope(schedulerProvider.mainDispatcher).launch {
            // Runs after removeSession may already have returned, so callers cannot rely on the
            // nonce refresh or repository removal having finished. The two steps run in this
            // order.
            removeNonceSSOUseCase.refresh()
            sessionRepository.remove()
        }
        // The span ends before the background work completes, so it measures only the synchronous
        // clear.
        removeSessionSpan.finish()
        // Reads back from the just-cleared sharedPreferences, giving the caller the post-clear
        // state.
        return sharedPreferences.getSession()
    }

    fun saveSession(session: Session, parentSpan: Tracer) {
        // Everything below runs in a fresh coroutine, so saveSession returns before anything is
        // stored. Inside it, the tracker event, the store and the trusted-device save happen in
        // that order.
        CoroutineScope(schedulerProvider.mainDispatcher).launch {
            val isLocalStorageToSaveEnabled = featureFlagChecker.isFeatureEnabled(
                "auth_session_local_storage_save",
                false,
                session
            )
            // For example, with the flag off the tracker receives the legacy label and
            // storeSession targets localStorageLegacy.
            val secureStorageUsed = if (isLocalStorageToSaveEnabled) {
                LOCAL_SESSION_STORAGE
            } else {
                LOCAL_SESSION_STORAGE_LEGACY
            }
            eventTracker.trackSecureSessionStored(secureStorageUsed)
            storeSession(
                session,
                isLocalStorageToSaveEnabled,
                parentSpan
            )
            // Runs only after storeSession has finished; if no acting user id resolves, nothing is
            // saved.
            storeTrustedDevice(session)
        }
    }

    /**
     * Null scopes or envelopes are skipped rather than cleared, so values from an earlier save
     * stay in the chosen storage.
     */
    internal fun writeSessionToStorage(session: Session, isLocalStorageToSaveEnabled: Boolean) {
        val storage = if (isLocalStorageToSaveEnabled) {
            localStorage
        } else {
            localStorageLegacy
        }
        storage.saveSession(session)
        session.scopes?.let {
            storage.saveScopes(it)
        }
        session.accessTokenEnvelopes?.let {
            storage.saveAccessTokenEnvelopes(it)
        }
    }

    private suspend fun storeTrustedDevice(session: Session) {
        getCurrentUserIdUseCase.getActingUserId(session)?.let { userId ->
            trustedDeviceInstance.saveUser(userId)
        }
    }

    private suspend fun storeSession(
        session: Session,
        isLocalStorageToSaveEnabled: Boolean,
        tracer: Tracer
    ) {
        // A second flag, also false by default, decides whether the repository or a direct
        // synchronous write persists the session. Both paths receive the same storage choice.
        val isAsyncStorageEnabled = featureFlagChecker.isFeatureEnabled(
            "auth_session_async_storage",
            false,
            session
        )

        if (isAsyncStorageEnabled) {
            val saveAsync = SpanBuilder(
                SAVE_ASYNC_SESSION_SPAN_NAME,
                tracer
            ).build()
            sessionRepository.save(session, isLocalStorageToSaveEnabled)
            saveAsync.finish()
        } else {
            val saveSync = SpanBuilder(
                SAVE_SYNC_SESSION_SPAN_NAME,
                tracer
            ).build()
            writeSessionToStorage(session, isLocalStorageToSaveEnabled)
            saveSync.finish()
        }
    }
}
