package totp

import com.quanerex.android.authentication.Authentication

/**
 * Builds the standard "Authorization: Bearer <accessToken>" value.
 */
fun bearerToken(): String {
    val accessToken = Authentication.getAccessToken()
    // Throws a NullPointerException when no access token is available instead of sending "Bearer
    // null".
    return "Bearer " + accessToken!!
}
