package selvovia.internal

import android.content.Context
import android.net.ConnectivityManager
import app.widget.SelvoViaServiceProvider
import app.widget.api.WidgetApi

/**
 * Used only when the caller passes no base URL; the trailing slash is kept as part of the base
 * path.
 */
private const val DEFAULT_PRODUCTION_URL = "https://api.shop.example/portable-widget/"

/**
 * Creates a WidgetApi instance.
 * 
 * @param context The context used to obtain the ConnectivityManager
 * @param baseUrl Optional base URL. If null, uses the default production URL.
 */
internal fun createApi(context: Context, baseUrl: String?): WidgetApi {
    return buildApi(context, baseUrl)
}

internal fun buildApi(context: Context, baseUrl: String?): WidgetApi {
    // The system service lookup needs a Context, which is why a Context is threaded through from
    // the provider.
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // A null baseUrl falls back to DEFAULT_PRODUCTION_URL, so the service always gets a non-null
    // URL.
    return SelvoViaServiceProvider.instance
        .getService(connectivityManager, baseUrl ?: System.getProperty("portable_widget.api.url") ?: DEFAULT_PRODUCTION_URL)
}
