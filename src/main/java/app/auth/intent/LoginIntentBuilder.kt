package app.auth.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import okhttp3.Request
import okhttp3.Response

/**
 * The intent that opens this app's login (`meli://login`) for the given client: after a logout
 * that asks for a new login, or to exchange a single sign-on ticket. The login screen reads the
 * client id and any extra query parameters from the URI; the URL of the request that led to the
 * logout goes as `go`.
 */
class LoginIntentBuilder(
    private val clientId: String,
    private val managerContext: Context,
    private val context: Context? = null,
    private val request: Request? = null,
    private val call: Response? = null,
    private val queryParameters: Map<String, String>? = null
) {

    fun buildLoginIntent(): Intent {
        val uri = Uri.parse(LOGIN_URI).buildUpon().appendQueryParameter(CLIENT_ID, clientId)
        (request ?: call?.request)?.let { uri.appendQueryParameter(GO, it.url.toString()) }
        queryParameters?.forEach { (key, value) -> uri.appendQueryParameter(key, value) }
        return Intent(Intent.ACTION_VIEW, uri.build())
            .setPackage((context ?: managerContext).packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    private companion object {
        const val LOGIN_URI = "meli://login"
        const val CLIENT_ID = "client_id"
        const val GO = "go"
    }
}
