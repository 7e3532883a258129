/*
 * Stores KYC state as strings in the "kyc_preferences" store: IV data, KYC data, a session id, a
 * transaction id and the current challenge id. The IV and KYC objects are saved as Gson JSON.
 * Saving either also removes a per-identity copy of the same key suffixed with the user id or,
 * failing that, the transaction id. getSessionId creates and saves a random UUID when none is
 * stored. One instance is cached in the companion and reused.
 */
package app.debug

import android.content.Context
import android.net.Uri
import app.analytics2.StringUtils
import com.google.gson.Gson
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.remedy.models.IVData
import com.quanerex.android.remedy.models.KycData
import preferences.PreferencesStore
import java.util.UUID

class KycPreferences private constructor(context: Context) : PreferencesStore(context, "kyc_preferences") {

    fun hasKycData(): Boolean {
        return contains(KYC_DATA_KEY)
    }

    fun clearIvData() {
        remove(IV_DATA_KEY)
    }

    /**
     * Removes the key only when it exists.
     */
    private fun clearKeyIfPresent(key: String) {
        if (contains(key))
            remove(key)
    }

    fun saveIvDataFromDeeplink(uriDeeplink: Uri) {
        // A missing or non-"true" status parameter becomes false; challenge_id may be null.
        val status = uriDeeplink.getQueryParameter("status").toBoolean()
        val challengeId = uriDeeplink.getQueryParameter("challenge_id")
        val data = IVData(status, challengeId)
        putString(IV_DATA_KEY, Gson().toJson(data))
        // Example: with user id "42" the old key "IV_DATA:42" is removed; with neither a user id
        // nor a transaction id the id is "" and nothing is removed.
        val authOrTransactionId = getAuthOrTransactionId()
        if (!StringUtils.isNullOrEmpty(authOrTransactionId)) {
            clearKeyIfPresent(IV_DATA_KEY + authOrTransactionId)
        }
    }

    fun setCurrentChallengeId(challengeId: String?) {
        putString(CHALLENGE_ID_KEY, challengeId)
    }

    fun saveKycData(kycData: KycData) {
        putString(KYC_DATA_KEY, Gson().toJson(kycData))
        val authOrTransactionId = getAuthOrTransactionId()
        if (!StringUtils.isNullOrEmpty(authOrTransactionId)) {
            clearKeyIfPresent(KYC_DATA_KEY + authOrTransactionId)
        }
    }

    fun setSessionId(session: String) {
        putString(KYC_SESSION_KEY, session)
    }

    fun setTransactionId(transactionId: String?) {
        putString(TRANSACTION_ID_KEY, transactionId)
    }

    private fun generateSessionId(): String {
        val sessionId = UUID.randomUUID().toString()
        setSessionId(sessionId)
        return sessionId
    }

    fun getIvData(): IVData {
        val ivData = getString(IV_DATA_KEY)
        // No stored JSON gives a default IVData instead of null.
        return if (ivData == null) IVData()
        else Gson().fromJson(ivData, IVData::class.java)
    }

    fun getAuthOrTransactionId(): String {
        val userId = Authentication.getUserId()
        // Falls back to the stored transaction id when no user id is available, which can be "".
        return userId ?: kycTransactionId
    }

    val kycTransactionId: String
        get() {
            val transactionId = getString(TRANSACTION_ID_KEY)
            return transactionId ?: ""
        }

    fun getCurrentChallengeId(): String? {
        val challengeId = getString(CHALLENGE_ID_KEY)
        // Returns "" rather than null when nothing is stored.
        return challengeId ?: ""
    }

    fun getKycData(): KycData {
        val kycData = getString(KYC_DATA_KEY)
        // Expects KYC_DATA_KEY to be present; hasKycData reports whether it is.
        return Gson().fromJson(kycData, KycData::class.java)
    }

    fun getSessionId(): String {
        val sessionId = getString(KYC_SESSION_KEY)
        // A missing or empty id is replaced by a new UUID that is also saved, so later calls
        // return the same value.
        return if (StringUtils.isNullOrEmpty(sessionId)) generateSessionId()
        else sessionId
    }

    companion object Factory {
        private const val IV_DATA_KEY = "IV_DATA:"
        private const val KYC_DATA_KEY = "KYC_DATA:"

        private const val KYC_SESSION_KEY = "KYC_SESSION_ID:"
        private const val TRANSACTION_ID_KEY = "KYC_TRANSACTION_ID:"
        private const val CHALLENGE_ID_KEY = "KYC_CURRENT_CHALLENGE_ID:"

        //Shared Preferences
        private var instance: KycPreferences? = null

        val factory get() = this

        @JvmStatic
        fun getOrCreate(context: Context): KycPreferences = getInstance(context)

        @JvmStatic
        fun getInstance(context: Context): KycPreferences {
            // The first call creates and caches the instance; later calls return it and ignore the
            // context they pass.
            var cached = instance
            if (cached == null) {
                cached = KycPreferences(context)
                instance = cached
            }
            return cached
        }
    }
}
