package com.quanerex.android.mivitra.component.errors

/**
 * Enum mapping SDK error source identifiers to their numeric codes.
 *
 * Each enum constant represents a specific error source within the Webkit component.
 */
enum class ComponentErrorCodes {
    /** Error during regular URL redirection. Code: 21 */
    REDIRECTION_ERROR_URL {
        // Codes come from the companion constants, not ordinal, so reordering constants keeps each
        // code stable.
        override fun code() = REDIRECTION_ERROR_VALUE_URL
    },

    /** Error during deeplink URL redirection. Code: 20 */
    REDIRECTION_ERROR_DEEPLINK {
        override fun code() = REDIRECTION_ERROR_VALUE_DEEPLINK
    },

    /** Error requesting the resource catalog. Code: 30 */
    CATALOG_REQUEST_ERROR {
        override fun code() = CATALOG_REQUEST_ERROR_VALUE
    },

    /** Error requesting a resource. Code: 31 */
    RESOURCE_REQUEST_ERROR {
        override fun code() = RESOURCE_REQUEST_ERROR_VALUE
    },

    /** Error from the client initiating the request. Code: 32 */
    CALLER_REQUEST_ERROR {
        override fun code() = CALLER_REQUEST_ERROR_VALUE
    },

    /** Bad request error. Code: 40 */
    BAD_REQUEST_ERROR {
        override fun code() = BAD_REQUEST_ERROR_VALUE
    },

    /** Internal SDK error. Code: 60 */
    SDK_ERROR {
        override fun code() = SDK_ERROR_VALUE
    },

    /** WAF (Web Application Firewall) block error. Code: 33 */
    WAF_ERROR {
        // WAF uses 33, between the request error codes, though declared after SDK_ERROR.
        override fun code() = WAF_ERROR_VALUE
    },

    /** URL validation error. Code: 80 */
    URL_VALIDATION_ERROR {
        override fun code() = URL_VALIDATION_ERROR_VALUE
    },
    /**
     * The semicolon ends the constant list, required before the abstract member.
     */
    ;

    /**
     * Returns the numeric error code associated with this error source.
     */
    abstract fun code(): Int

    /**
     * Codes are distinct; keep them unique when adding a source so reported codes stay
     * unambiguous.
     */
    companion object {
        private const val REDIRECTION_ERROR_VALUE_DEEPLINK = 20
        private const val REDIRECTION_ERROR_VALUE_URL = 21
        private const val CATALOG_REQUEST_ERROR_VALUE = 30
        private const val RESOURCE_REQUEST_ERROR_VALUE = 31
        private const val CALLER_REQUEST_ERROR_VALUE = 32
        private const val BAD_REQUEST_ERROR_VALUE = 40
        private const val SDK_ERROR_VALUE = 60
        private const val WAF_ERROR_VALUE = 33
        private const val URL_VALIDATION_ERROR_VALUE = 80
    }
}
