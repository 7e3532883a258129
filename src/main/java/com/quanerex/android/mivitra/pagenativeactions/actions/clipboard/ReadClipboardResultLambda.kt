package com.quanerex.android.mivitra.pagenativeactions.actions.clipboard

import com.quanerex.android.mivitra.core.js.message.JsResult

/**
 * A lambda responsible for sending the [JsResult] object back to the mobile page
 * containing the result of the Clipboard reading.
 *
 * @param clipboardText The [String] which will hold the result.
 */
internal class ReadClipboardResultLambda(
    private val clipboardText: String
) : (JsResult) -> Unit {

    /**
     * The page reads the clipboard text from the "value" key of the map result, so renaming that
     * key changes what the page receives.
     */
    override fun invoke(result: JsResult) {
        result.setResultMap(
            mapOf(
                "value" to clipboardText
            )
        )
    }
}
