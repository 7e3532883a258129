package app.auth.intent

import android.net.Uri

/**
 * The home deep link that the logout block screen sends the user to when it closes.
 */
class HomeUriBuilder(private val clientId: String) {

    fun buildHomeUri(): Uri = Uri.parse(HOME_URI).buildUpon()
        .appendQueryParameter(CLIENT_ID, clientId)
        .build()

    private companion object {
        const val HOME_URI = "mplay-tv://home"
        const val CLIENT_ID = "client_id"
    }
}
