/*
 * Turns an icon name string into an ErrorImageType by exact, case-sensitive match against nine
 * known names. Any other string, including the blank default that ShowErrorScreenAction passes
 * when the page gives no image type, falls back to CUSTOM_ERROR_MOBILE.
 */
package mivitra.errors

import com.quanerex.android.errorhandler.v2.core.errorux.ErrorImageType

class ErrorImageMapper {
    /**
     * Example: "serverError" gives ERROR_SERVER and "customErrorServer" gives CUSTOM_ERROR_SERVER,
     * while "ServerError" matches nothing and gives CUSTOM_ERROR_MOBILE.
     */
    fun toImageType(icon: String) = when (icon) {
        SERVER_ERROR -> ErrorImageType.ERROR_SERVER
        NETWORK_ERROR -> ErrorImageType.ERROR_NETWORK
        // This name and the fallback yield the same type, so an unknown name looks like a mobile
        // custom error.
        CUSTOM_ERROR_MOBILE -> ErrorImageType.CUSTOM_ERROR_MOBILE
        CUSTOM_ERROR_DESKTOP -> ErrorImageType.CUSTOM_ERROR_DESKTOP
        CUSTOM_ERROR_SERVER -> ErrorImageType.CUSTOM_ERROR_SERVER
        CUSTOM_ERROR_BLOCKED -> ErrorImageType.CUSTOM_ERROR_BLOCKED
        CUSTOM_ERROR_NO_LISTINGS -> ErrorImageType.CUSTOM_ERROR_NO_LISTINGS
        CUSTOM_ERROR_NOT_FOUND -> ErrorImageType.CUSTOM_ERROR_NOT_FOUND
        CUSTOM_ERROR_NETWORK -> ErrorImageType.CUSTOM_ERROR_NETWORK
        else -> ErrorImageType.CUSTOM_ERROR_MOBILE
    }

    companion object {
        private const val SERVER_ERROR = "serverError"
        private const val NETWORK_ERROR = "networkError"
        private const val CUSTOM_ERROR_MOBILE = "customErrorMobile"
        private const val CUSTOM_ERROR_DESKTOP = "customErrorDesktop"
        private const val CUSTOM_ERROR_SERVER = "customErrorServer"
        private const val CUSTOM_ERROR_BLOCKED = "customErrorBlocked"
        private const val CUSTOM_ERROR_NO_LISTINGS = "customErrorNoListings"
        private const val CUSTOM_ERROR_NOT_FOUND = "customErrorNotFound"
        private const val CUSTOM_ERROR_NETWORK = "customErrorNetwork"
    }
}
