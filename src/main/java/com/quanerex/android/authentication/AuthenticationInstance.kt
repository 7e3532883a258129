package com.quanerex.android.authentication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kotlin entry point to the current session; every read goes through [Authentication], so it
 * reflects the session that [AuthenticationManager] holds at the time of the call.
 */
object AuthenticationInstance {

    fun getSession(): Session? = Authentication.getSession()

    fun getUserId(): String? = Authentication.getUserId()

    fun isSessionValid(): Boolean = Authentication.isLoggedIn()

    fun isUserLogged(): Boolean = isSessionValid()

    fun isLogged(): Boolean = isSessionValid()

    fun isOperator(): Boolean = getSession()?.isOperator == true

    /**
     * The account owner is the admin of the account: a valid session with the owner scopes.
     */
    fun isAccountOwner(): Boolean = getSession()?.isAdmin == true

    suspend fun getSiteIdAsync(): String? = withContext(Dispatchers.IO) { Authentication.getSiteId() }
}
