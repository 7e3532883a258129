package destinations

import android.net.Uri

/**
 * The app's home, where the two-factor screens send the user back.
 */
class HomeDestination {
    fun get(): Uri = Uri.parse("mercadopago://home")
}
