package com.quanerex.android.authentication

import android.app.Application
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import com.google.android.gms.auth.api.credentials.CredentialRequest as SmartLockRequest

/**
 * Asks Smart Lock for the password credential saved for this app. Fails with the API's exception
 * (resolvable when the user must pick one) or with a timeout when Play services don't answer.
 */
internal class CredentialRequest(private val application: Application) {

    suspend fun getCredential(): Credential = withTimeout(TIMEOUT_MILLIS) {
        val request = SmartLockRequest.Builder().setPasswordLoginSupported(true).build()
        Credentials.getClient(application).request(request).await().credential!!
    }

    private companion object {
        const val TIMEOUT_MILLIS = 5_000L
    }
}
