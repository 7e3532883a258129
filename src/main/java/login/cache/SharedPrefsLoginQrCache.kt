/*
 * Keeps a QR login challenge and its login transaction in SharedPreferences for four minutes, so a
 * pending login can be resumed. saveChallenge stores the challenge and a timestamp, and saveLogin
 * stores challenge, transaction id and login response with a fresh timestamp. loadCachedLogin
 * returns data only while the timestamp is younger than the limit and all three values are
 * present. With null preferences, every call does nothing or returns null.
 */
package login.cache

import android.content.SharedPreferences
import androidx.core.content.edit
import app.login.cache.CachedLoginData
import app.login.cache.LoginQrCache
import com.google.gson.Gson
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.ChallengeQrResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.LoginTransactionResponse

class SharedPrefsLoginQrCache(
    private val preferences: SharedPreferences?,
    private val gson: Gson = Gson()
) : LoginQrCache {

    companion object {
        private const val KEY_TRANSACTION_ID = "transaction_id"
        private const val KEY_QR_DATA = "qr_preferences"
        private const val KEY_LOGIN_DATA = "login_data"
        private const val KEY_CACHE_TIMESTAMP = "cache_timestamp"

        /**
         * 4 × 60 × 1000 = 240000 ms, and a timestamp exactly this old already counts as expired.
         */
        private const val CACHE_DURATION_MS = 4 * 60 * 1000L
    }

    override fun saveChallenge(qr: ChallengeQrResponse) {
        try {
            val qrDataJson = gson.toJson(qr)
            val timestamp = System.currentTimeMillis()

            preferences?.edit {
                putString(KEY_QR_DATA, qrDataJson)
                putLong(KEY_CACHE_TIMESTAMP, timestamp)
                apply()
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun saveLogin(
        qr: ChallengeQrResponse,
        transactionId: String,
        login: LoginTransactionResponse
    ) {
        try {
            val qrDataJson = gson.toJson(qr)
            val loginDataJson = gson.toJson(login)
            val timestamp = System.currentTimeMillis()

            preferences?.edit {
                putString(KEY_QR_DATA, qrDataJson)
                putString(KEY_TRANSACTION_ID, transactionId)
                putString(KEY_LOGIN_DATA, loginDataJson)
                putLong(KEY_CACHE_TIMESTAMP, timestamp)
                apply()
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun loadCachedLogin(): CachedLoginData? {
        return try {

            if (preferences == null) return null

            val timestamp = preferences.getLong(KEY_CACHE_TIMESTAMP, 0L)
            val currentTime = System.currentTimeMillis()

            // Zero means no timestamp was ever saved, or it has been cleared.
            if (timestamp == 0L) {
                return null
            }

            // For example, saved at 1000000 and read at 1240000 gives 240000, which equals the
            // limit, so the entry is cleared and null is returned.
            if (currentTime - timestamp >= CACHE_DURATION_MS) {
                clear()
                return null
            }

            val qrDataJson = preferences.getString(KEY_QR_DATA, null)

            if (qrDataJson == null) {
                return null
            }

            // If no transaction id is stored, as after saveChallenge alone on an empty store, this
            // returns null without clearing, so the challenge stays.
            val transactionId = preferences.getString(KEY_TRANSACTION_ID, null)
            if (transactionId == null) {
                return null
            }

            val loginDataJson = preferences.getString(KEY_LOGIN_DATA, null)

            if (loginDataJson == null) {
                return null
            }

            val qrData = gson.fromJson(qrDataJson, ChallengeQrResponse::class.java)
            val loginData = gson.fromJson(loginDataJson, LoginTransactionResponse::class.java)


            CachedLoginData(
                qrResponse = qrData,
                transactionId = transactionId,
                loginResponse = loginData,
                timestamp = timestamp
            )
        } catch (e: Exception) {
            // Any failure, such as malformed JSON, wipes all four keys so the bad entry is not
            // read again.
            clear()
            null
        }
    }

    override fun clearCache() {
        clear()
    }

    private fun clear() {
        preferences?.edit {
            remove(KEY_QR_DATA)
            remove(KEY_CACHE_TIMESTAMP)
            remove(KEY_TRANSACTION_ID)
            remove(KEY_LOGIN_DATA)
            apply()
        }
    }
}
