/*
 * Keeps one session data source and one store for the whole process, and every lazily built use
 * case below receives these same instances. When the object is first accessed, it registers a
 * logout listener that is bound to that data source. Only the save use case is public.
 */
package com.quanerex.android.authscopedsession.velnonix.domain

import androidx.activity.q_2

import datasource.ScopedSessionDataSource

import events.EventRegistry

import expiration.ExtendExpirationScopedSessionUseCase

import getsession.GetScopedSessionUseCase

import store.ScopedSessionStore

import usecases.GetScopedSessionHeadersUseCase

import usecases.LogoutListener

import usecases.SaveScopedSessionUseCase

object VelnoNixInstance {

    private val sessionDataSource: ScopedSessionDataSource = ScopedSessionDataSource()
    private val sessionStore: ScopedSessionStore = ScopedSessionStore()

    init {
        EventRegistry.register("auth_logout", LogoutListener(sessionDataSource))
    }

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first accesses still build only one
     * instance.
     */
    val saveVelnoNixUseCase: Lazy<SaveScopedSessionUseCase> =
        lazy { SaveScopedSessionUseCase(sessionDataSource, sessionStore) }

    private val getVelnoNixUseCase: Lazy<GetScopedSessionUseCase> =
        lazy { GetScopedSessionUseCase(sessionDataSource, sessionStore) }

    private val removeVelnoNixUseCase: Lazy<q_2> =
        lazy { q_2(sessionDataSource, sessionStore) }

    private val extendExpirationVelnoNixUseCase: Lazy<ExtendExpirationScopedSessionUseCase> =
        lazy { ExtendExpirationScopedSessionUseCase(sessionDataSource, sessionStore) }

    /**
     * Unlike the others, this use case takes only the data source and not the store.
     */
    private val getVelnoNixHeadersUseCase: Lazy<GetScopedSessionHeadersUseCase> =
        lazy { GetScopedSessionHeadersUseCase(sessionDataSource) }
}
