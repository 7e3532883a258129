/*
 * Handles retrieve_zip_code bridge calls: it takes a zip code or a location from a map argument
 * and hands it to the hosting zip code finder activity after replying ok to the web callback. A
 * non-blank zip code takes priority over a location. When neither is usable, the callback gets an
 * error result and the activity reports the error.
 */
package app.zipcode.bridge

import app.bridge.handlers.BridgeHandler
import app.locale.SiteLocaleProvider
import app.webview.ResultCallback2
import app.webview.WebViewHost
import com.quanerex.android.addresses.zipcode.views.ZipCodeFinderWebViewActivity

class RetrieveZipCodeHandler : BridgeHandler {

    companion object {
        const val ZIPCODE = "zip_code"
        const val LOCATION = "location"
        private const val RESULT = "result"
        private const val RESULT_OK = "ok"
        private const val ZIPCODE_REQUIRED_MISSING_ERROR = "No zipcode or location were sent"
        private const val ZIPCODE_REQUIRED_MISSING_ERROR_RESULT =
            "Expected an object like {\"topic\": \"my_topic\", \"event_method\": \"my_method\"}"
    }

    /**
     * A non-map argument skips every branch, so the callback is never answered.
     */
    override fun handle(linker: WebViewHost, args: Any, callback: ResultCallback2) {
        (args as? Map<String, Any>)?.let { arguments ->
            val zipCode = arguments[ZIPCODE] as String?
            val location = arguments[LOCATION] as String?
            when {
                // Blank counts as missing, so a zip code made only of spaces falls through to the
                // location check.
                !zipCode.isNullOrBlank() -> {
                    callback.onResult(mapOf(Pair(RESULT, RESULT_OK)), null)
                    // Digits are filtered by site before searching; e.g. on MLB 01310-100 becomes
                    // 01310100, and on other sites it passes unchanged.
                    val zipCodeDigits = ZipCodeHelper.filterDigits(SiteLocaleProvider.getInstance().getSiteId(), zipCode)
                    var zipCodeCallback: ZipCodeFinderWebViewActivity = linker as ZipCodeFinderWebViewActivity
                    zipCodeCallback.searchZipCode(zipCodeDigits)
                }
                !location.isNullOrBlank() -> {
                    callback.onResult(mapOf(Pair(RESULT, RESULT_OK)), null)
                    var zipCodeCallback: ZipCodeFinderWebViewActivity = linker as ZipCodeFinderWebViewActivity
                    zipCodeCallback.updateLocation(location)
                }
                else -> {
                    // Reached when both values are null or blank.
                    callback.onResult(mapOf(Pair(RESULT, ZIPCODE_REQUIRED_MISSING_ERROR_RESULT)), ZIPCODE_REQUIRED_MISSING_ERROR)
                    var zipCodeCallback: ZipCodeFinderWebViewActivity = linker as ZipCodeFinderWebViewActivity
                    zipCodeCallback.reportError(Throwable(ZIPCODE_REQUIRED_MISSING_ERROR))
                }
            }
        }
    }
}
