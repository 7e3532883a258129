/*
 * Turns the country's base URL into a webview deep link and returns it as a success state, or
 * returns an error state when there is no usable base URL.
 */
package app.session5

import app.featureflags.result.Action2
import app.featureflags.result.ViewState
import countryconfig.CountryConfigDataSource
import app.url.UrlEncoder

class WebViewUrlProvider(
    private val countryConfigDataSource: CountryConfigDataSource
) : SessionProvider {

    override fun getSession(): ViewState {
        // A null base URL and an empty one both fall through to the error state with LoadDefault.
        return countryConfigDataSource.baseUrl?.takeIf { it.isNotEmpty() }?.let {
            val rawUrl = "${it}gz/labs"
            // The whole URL is encoded so that it travels as a single url query parameter value.
            val encodedUrl = UrlEncoder.INSTANCE.encode(rawUrl)
            val redirectionUrl =
                "meli://webview/?url=$encodedUrl&search_mode=none"
                    ViewState.ViewStateSuccess(redirectionUrl)
                } ?: ViewState.ViewStateError(Action2.LoadDefault)
    }
}
