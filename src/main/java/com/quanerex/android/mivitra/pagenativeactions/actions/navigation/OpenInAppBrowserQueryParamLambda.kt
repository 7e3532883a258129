package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

/**
 * A lambda function to format a [Pair] of query params into a string with the format "key=value".
 */
internal object OpenInAppBrowserQueryParamLambda : (Pair<String, String>) -> String {

    /**
     * Key and value are joined without URL encoding, so ("q", "a b") gives "q=a b".
     */
    override fun invoke(param: Pair<String, String>): String {
        val (key, value) = param

        return "$key=$value"
    }
}
