package countryconfig

import android.content.Context

/**
 * The site's web address, under which the web-view labs page lives. Written from its caller
 * (WebViewUrlProvider): no country config in the tree holds a web address, so it is read from
 * the setting `webview.labs.url` (an address ending in "/"); unset, there is none.
 */
class CountryConfigDataSource(context: Context) {
    val baseUrl: String?
        get() = System.getProperty("webview.labs.url")
}
