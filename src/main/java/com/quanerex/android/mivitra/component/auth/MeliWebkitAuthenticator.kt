/*
 * Implements AuthTokenProvider by starting a login screen and waiting for its outcome through a
 * dispatcher event. login subscribes a LoginSubscriber listener to login_finish before it starts
 * the activity, so a result sent early is still heard. It then suspends on the deferred and
 * unsubscribes in finally, so the listener is removed even on cancellation or failure. The token
 * checks read the access token straight from Authentication.
 */
package com.quanerex.android.mivitra.component.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.quanerex.android.authentication.Authentication
import webkit.dispatch.WebkitDispatcher
import app.intent2.PackageIntent
import kotlinx.coroutines.CompletableDeferred

class MeliWebkitAuthenticator(
    private val context: Context,
    private val loginSubscriber: LoginSubscriber
) : AuthTokenProvider {

    override suspend fun login(): Boolean {
        val intent = createLoginIntent()
        val deferred = CompletableDeferred<Boolean>()
        val listener = loginSubscriber.createListener(deferred)
        WebkitDispatcher.subscribe("login_finish", listener)
        context.startActivity(intent)
        // Suspends until the listener completes the deferred with the login outcome
        val result = try {
            deferred.await()
        } finally {
            WebkitDispatcher.unsubscribe("login_finish", listener)
        }
        return result
    }

    /**
     * Authenticated here means only that a token is present; its validity is not checked.
     */
    override fun isAuthenticated(): Boolean {
        return Authentication.getAccessToken() != null
    }

    override fun getAccessToken(): String? {
        return Authentication.getAccessToken()
    }

    /**
     * The registration URI goes into the login intent as a Uri extra under registration_uri.
     */
    fun createLoginIntent(): Intent {
        return PackageIntent(context, Uri.parse("meli://login/"))
            .apply {
                putExtra("registration_uri", Uri.parse("meli://registration/"))
            }
    }
}
