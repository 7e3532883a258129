/*
 * Hides the accessToken value in a URL string and leaves the rest unchanged.
 */
package com.quanerex.android.mivitra.pagenativeactions.utils

object AccessTokenRedactor {
    /**
     * The lazy match stops at the first & or at the end of input. For example,
     * a=1&accessToken=xyz&b=2 becomes a=1&accessToken=hidden&b=2.
     */
    private val ACCESS_TOKEN_PATTERN = Regex("\\baccessToken=.*?(&|$)")

    fun redactAccessToken(currentUrl: String): String = if (currentUrl.contains("accessToken")) {
        ACCESS_TOKEN_PATTERN.replace(currentUrl, "accessToken=hidden$1")
    } else {
        currentUrl
    }
}
