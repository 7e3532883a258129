/*
 * Stores access and refresh tokens plus the HeaderToken and TokenUpdated flags in
 * SharedPreferences, behind RequestConfig. When prefs is null, every getter returns false or an
 * empty string and every setter does nothing.
 */
package auth2

import android.content.SharedPreferences

 class TokenStorage(private val prefs: SharedPreferences?) : RequestConfig {
    override fun getHeaderToken(): Boolean {
        return prefs?.getBoolean("HeaderToken", false) ?: false
    }

    fun clearTokens() {
        // These are two separate asynchronous edits, and the HeaderToken and TokenUpdated flags
        // are left unchanged.
        prefs?.edit()?.remove("RefreshToken")?.apply()
        prefs?.edit()?.remove("AccessToken")?.apply()
    }

    fun setAccessToken(token: String) {
        prefs?.edit()?.putString("AccessToken", token)?.apply()
    }

    fun setRefreshToken(token: String) {
        prefs?.edit()?.putString("RefreshToken", token)?.apply()
    }

    override fun getAccessToken(): String {
        return prefs?.getString("AccessToken", "") ?: ""
    }

    override fun setHeaderToken(headerToken: Boolean) {
        prefs?.edit()?.putBoolean("HeaderToken", headerToken)?.apply()
    }

    override fun hasRefreshToken(): Boolean {
        // This checks only that the key exists, so a stored empty refresh token still counts as
        // present.
        return prefs?.contains("RefreshToken") == true
    }

    override fun getRefreshToken(): String {
        return prefs?.getString("RefreshToken", "") ?: ""
    }

    override fun isTokenUpdated(): Boolean {
        return prefs?.getBoolean("TokenUpdated", false) ?: false
    }

    override fun setTokenUpdated(tokenUpdated: Boolean) {
        prefs?.edit()?.putBoolean("TokenUpdated", tokenUpdated)?.apply()
    }

    /**
     * There is no separate key for an updated token, so this returns the current access token.
     */
    override fun getUpdatedToken(): String = getAccessToken()
}
