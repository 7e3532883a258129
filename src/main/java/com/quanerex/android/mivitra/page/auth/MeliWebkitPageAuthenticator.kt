/*
 * Supplies page access tokens from Authentication and refreshes them by opening the login screen,
 * suspending until a login event reports the outcome. refreshToken subscribes a
 * WebkitPageLoginSubscriber listener with WebkitDispatcher, launches the login intent, resumes
 * with the reported result and then unsubscribes. The context is held weakly.
 */
package com.quanerex.android.mivitra.page.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.quanerex.android.authentication.Authentication
import webkit.dispatch.WebkitDispatcher
import app.events8.EventSubscriber
import app.intent2.PackageIntent
import weakref.weak
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MeliWebkitPageAuthenticator(
    context: Context,
    private val webkitPageLoginSubscriber: WebkitPageLoginSubscriber
) : PageAuthTokenProvider {

    private val context: Context? by weak(context)

    override suspend fun refreshToken(): Boolean {
        var subscription: EventSubscriber? = null
        // The listener is registered before the activity starts so that a result arriving quickly
        // is not lost.
        val isLoginSuccess = suspendCoroutine<Boolean> { continuation ->
            subscription = webkitPageLoginSubscriber.subscribe { isLoginSuccess ->
                continuation.resume(isLoginSuccess)
            }.also {
                WebkitDispatcher.subscribeWebkit(it)
            }

            try {
                context?.let {
                    it.startActivity(
                        createLoginIntent(it)
                    )
                } ?: throw NullPointerException("")
            } catch (exception: Exception) {
                continuation.resume(false)
            }
        }
        // This runs after resumption, so the listener is removed whether login succeeded or
        // failed.
        subscription?.let {
            WebkitDispatcher.unsubscribeWebkit(it)
        }
        return isLoginSuccess
    }

    override fun isAuthenticated() = Authentication.getAccessToken() != null

    override fun getAccessToken(): String? = Authentication.getAccessToken()

    private fun createLoginIntent(context: Context): Intent =
        PackageIntent(
            context,
            Uri.parse(LOGIN_URI)
        ).apply {
            putExtra(
                REGISTRATION_URI_EXTRA,
                Uri.parse(REGISTRATION_URI)
            )
        }

    companion object {
        private const val LOGIN_URI = "example://login/"
        private const val REGISTRATION_URI = "example://registration/"
        private const val REGISTRATION_URI_EXTRA = "registration_uri"
    }
}
