/*
 * Caches the token used to send tracks in a process-wide singleton, first in memory and then in
 * persistent storage through MelidataStorageManager. Callers call init once, then ensureAuthToken
 * or getAuthToken, which both reload the stored copy when memory is empty. Only requestAuthToken
 * contacts the retriever and stores a success in both places, and clearAuthToken empties both.
 */
package com.quanerex.android.melidata.storage

import android.content.Context
import android.util.Log
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.melidata.MeliDataTrackeable
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.StatisticsTracker
import com.quanerex.android.restclient.adapter.bus.entity.RequestException
import okhttp3.Response

internal class AuthTokenManager private constructor() {

    private lateinit var mApplicationContext: Context
    private lateinit var meliDataTrackeable: MeliDataTrackeable
    private var authToken: String? = null

    /**
     * Must run before any other method, because each one reads the lateinit context and would
     * throw if it were unset.
     */
    fun init(applicationContext: Context, meliDataTrackeable: MeliDataTrackeable) {
        this.mApplicationContext = applicationContext
        this.meliDataTrackeable = meliDataTrackeable
    }
    // Ask again if don't have any auth token
    // Login is in the right status
    fun ensureAuthToken(): Boolean {
        if (authToken.isNullOrEmpty()) {
            authToken = MelidataStorageManager.accessor.loadAuthToken(mApplicationContext)
        }
        // A request is made only when no token exists anywhere and a valid login session exists;
        // without a session this returns true with no token, so true does not promise a token.
        if (authToken.isNullOrEmpty() && AuthenticationManager.isInitialized() && Authentication.getSession()?.isValid() == true) {
            return requestAuthToken()
        }
        return true
    }

    fun getAuthToken(): String? {
        if (authToken.isNullOrEmpty()) {
            authToken = MelidataStorageManager.accessor.loadAuthToken(mApplicationContext)
        }
        return authToken
    }

    fun requestAuthToken(): Boolean {
        Log.i("MELIDATA_AUTH_TOKEN", "Requesting new token to send tracks")
        // Taken before the request, so recorded errors carry the start time of the attempt.
        val now = System.currentTimeMillis()

        try {
            // A null response makes the !! throw, which the generic catch below turns into false.
            val authTokenResponse = Melidata.getInstance().authTokenRetriever.fetchAuthToken("{}")!!
            if (authTokenResponse.authToken.isNullOrEmpty()) {
                Log.e("AUTH_TOKEN_ERROR", "Status Code: 200 but the token is empty")
                return false
            } else {
                authToken = authTokenResponse.authToken
                Log.i("MELIDATA_AUTH_TOKEN", "Successfully retrieved token to send tracks")
                MelidataStorageManager.accessor.storeAuthToken(mApplicationContext, authToken!!)
                return true
            }
        } catch (e: RequestException) {
            // With a response the server answered with an error code, which is only logged;
            // failures without one are also recorded with the statistics tracker.
            if (e.response != null) {
                val response: Response = e.response!!
                Log.e("AUTH_TOKEN_ERROR", "Status Code: " + response.code + " msg: " + e.message)
            } else if (e.cause != null) {
                StatisticsTracker.getSharedInstance().recordError(e.cause.toString(), now)
                Log.w(Melidata::class.java.simpleName, "AuthTokenRequest Failed. Cause: " + e.cause.toString() + " msg: " + e.message)
            } else {
                StatisticsTracker.getSharedInstance().recordError(e.message ?: "error", now)
                Log.w(Melidata::class.java.simpleName, "AuthTokenRequest Failed.")
            }
        } catch (e: Exception) {
            Log.e("AUTH_TOKEN_ERROR", e.message ?: "error")
        }

        return false
    }

    fun clearAuthToken() {
        authToken = null
        MelidataStorageManager.accessor.clearAuthToken(mApplicationContext)
    }

    companion object {
        @Volatile
        private var instance: AuthTokenManager? = null

        /**
         * Double-checked locking: volatile lets the unlocked read see a complete instance, and the
         * second check inside the lock stops two threads from each creating one.
         */
        @JvmStatic
        val sharedInstance: AuthTokenManager
            get() = instance ?: synchronized(this) {
                instance ?: AuthTokenManager().also { instance = it }
            }
    }
}
