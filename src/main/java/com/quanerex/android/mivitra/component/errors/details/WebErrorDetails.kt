package com.quanerex.android.mivitra.component.errors.details

/**
 * Allows adding custom logic and/or data to WebErrors: the Kotlin form of WebErrorDetails.java
 * beside it (whose getters the Kotlin details' properties can't override).
 */
interface WebErrorDetails {
    /** Error headers params; none by default. */
    fun errorHeaders(): Map<String, String> = emptyMap()

    val httpStatusList: List<Int>

    val webviewErrorList: List<Int>

    val chromiumErrorList: List<String>

    val debugInfo: String

    val errorType: String

    val errorValue: Int

    val description: String
}
