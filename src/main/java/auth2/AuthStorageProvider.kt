/*
 * Lazily creates a TokenStorage over the private "authentication_preference" preferences and
 * reuses it on later calls.
 */
package auth2

import android.content.Context

open class AuthStorageProvider {
    private var tokenStore: TokenStorage? = null

    fun getTokenStore(context: Context): TokenStorage {
        // The context is used only on the first call, and later calls return the cached store even
        // when given another context.
        if (tokenStore == null) {
            tokenStore = TokenStorage(context.getSharedPreferences("authentication_preference", Context.MODE_PRIVATE))
        }
        return tokenStore!!
    }
}
