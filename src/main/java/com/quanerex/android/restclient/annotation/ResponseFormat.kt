package com.quanerex.android.restclient.annotation

/**
 * Supported response produce types.
 * */
internal enum class ResponseFormat {

    /**
     * JSON is the default produce type; CUSTOM leaves parsing to the caller.
     */
    JSON,

    CUSTOM
}
