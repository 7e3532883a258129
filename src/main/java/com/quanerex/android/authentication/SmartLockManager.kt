/*
 * Wraps the Play services Credentials API to read, save and remove stored sign-in credentials and
 * to report each read outcome. requestCredentials turns the CredentialRequest result into an
 * authentication event on the main dispatcher, then sends its name to SmartLockTracker on the IO
 * dispatcher. Saving and disabling auto sign-in both go through executeCredentialTask, which picks
 * the client call from which of its two arguments are set.
 */
package com.quanerex.android.authentication

import android.app.Application
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task
import app.concurrency.DefaultDispatchers
import app.concurrency.DispatcherSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import app.tracking6.SmartLockTracker

/**
 * Class that accesses Google Smart Lock for Passwords APIs and encapsulates the success and error handling of the
 * incoming results of such requests.
 */
internal class SmartLockManager(applicationContext: Application) {
    private val application: Application = applicationContext

    private val credentialRequest = CredentialRequest(applicationContext)

    private val schedulerProvider: DispatcherSet = DefaultDispatchers()

    private val analyticsTracker: SmartLockTracker = SmartLockTracker()

    /**
     * Disables auto sign in
     */
    fun disableAutoSignIn() {
        // With both arguments null, executeCredentialTask skips its save and delete branches and
        // returns the client's disableAutoSignIn task, which is not observed here.
        executeCredentialTask()
    }

    /**
     * Creates a credential instance from the smart lock parameters.
     *
     * @param args an instance of [AuthenticationCallback] that represents a [Credential]
     * @return a [Credential] built from [args]
     */
    private fun buildCredential(args: AuthenticationCallback): Credential {
        return Credential.Builder(args.username)
            .setPassword(args.password)
            .build()
    }

    /**
     * Requests the stored user credentials to use Smart Lock and tracks the result.
     */
    fun requestCredentials() {

        // A new scope is made for each call and is not kept, so nothing in this class cancels a
        // running request.
        CoroutineScope(schedulerProvider.mainDispatcher).launch {

            val signInEvent = try {
                val credential = credentialRequest.getCredential()
                SmartLockSingleCredentialEvent(credential)
            } catch (e: ResolvableApiException) {
                SmartLockResolutionRequiredEvent(e)
            } catch (e: ApiException) {
                SmartLockFailedCredentialsEvent(e.statusCode)
            } catch (e: TimeoutCancellationException) {
                // trackCredentialEvent reads 500 back as "timeOut" and 501 as "exception"; every
                // other error code is named "api_exception".
                SmartLockFailedCredentialsEvent(500)
            } catch (e: Exception) {
                SmartLockFailedCredentialsEvent(501)
            }

            // Only tracking moves to the IO dispatcher; the credential lookup above runs on the
            // main dispatcher.
            withContext(schedulerProvider.ioDispatcher) {
                trackCredentialEvent(signInEvent)
            }
        }
    }

    /**
     * Saves the user credentials to use Smart Lock.
     */
    fun saveCredential(authenticationCredential: AuthenticationCallback) {

        // Passing these options makes executeCredentialTask take its save branch, with a client
        // built from them.
        val hintRequest = CredentialsOptions.Builder()
            .forceEnableSaveDialog()
            .build()

        val credential = buildCredential(authenticationCredential)

        (executeCredentialTask(hintRequest, credential) as Task<Any>)
            .addOnCompleteListener(SmartLockResultHandler())
    }

    /**
     * Options plus a credential save it, a credential alone deletes it, and with neither the
     * result is disableAutoSignIn; options without a credential fall through to the later checks.
     */
    private fun executeCredentialTask(
        hintRequest: CredentialsOptions? = null,
        credential: Credential? = null,
    ): Task<*> {

        var credentialTask: Task<*>? = null

        hintRequest?.also {
            credentialTask = if (credential != null) {
                Credentials.getClient(application, it).save(credential)
            } else {
                null
            }

            if (credentialTask != null) {
                return credentialTask!!
            }
        }

        // Reached when no save was started; this client is built without options.
        val credentialsClient = Credentials.getClient(application)

        credential?.also {
            credentialTask = credentialsClient.delete(credential)

            if (credentialTask != null) {
                return credentialTask!!
            }
        }

        return credentialsClient.disableAutoSignIn()
    }

    /**
     * Tracks the incoming result of the Smart Lock request.
     */
    private fun trackCredentialEvent(event: AuthenticationEvent) {

        // Any event that is neither of the first two types must be a
        // SmartLockFailedCredentialsEvent, since the else branch casts to it.
        val eventName = when (event) {
            is SmartLockSingleCredentialEvent -> "success"
            is SmartLockResolutionRequiredEvent -> "resolution_required"
            else -> {
                when ((event as SmartLockFailedCredentialsEvent).errorCode) {
                    500 -> "timeOut"
                    501 -> "exception"
                    else -> "api_exception"
                }
            }
        }

        // The status name is sent with the logged-in state as read at tracking time.
        analyticsTracker.trackLoginStatus(eventName, Authentication.isLoggedIn())
    }

    companion object {
        private val smartLockErrors = listOf(
            AuthenticationError.INVALID_PWD,
            AuthenticationError.USER_NOT_FOUND,
            AuthenticationError.EMPTY_CREDENTIALS
        )
    }
}
