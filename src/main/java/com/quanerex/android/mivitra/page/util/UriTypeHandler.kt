package com.quanerex.android.mivitra.page.util

import android.net.Uri
import net.oblafen.UriPredicates

/**
 * Helper to check some common patterns and functions to some handle URI.
 */
class UriTypeHandler(val validator: UriPredicates) {

    /**
     * This method will evaluate the URI and return the type to process it;
     */
    fun resolveUriType(uri: Uri): UriType {
        // The first matching predicate wins, so the order matters. A URI that matches several
        // predicates gets the earliest type.
        return when {
            validator.isLocal(uri) -> UriType.BROWSER
            validator.isPlayable(uri) -> UriType.RESERVED_SCHEMES
            validator.isVideo(uri) -> UriType.SAME_APP
            validator.isImage(uri) -> UriType.INTERNAL_APP
            validator.isSecure(uri) -> UriType.AUTHORIZED_WEB_VIEW
            else -> UriType.UNKNOWN
        }
    }

    enum class UriType {
        SAME_APP, INTERNAL_APP, BROWSER, AUTHORIZED_WEB_VIEW, RESERVED_SCHEMES, UNKNOWN
    }
}
