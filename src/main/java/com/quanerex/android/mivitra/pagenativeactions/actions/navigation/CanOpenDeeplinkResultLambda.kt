package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import com.quanerex.android.mivitra.core.js.message.JsResult

/**
 * A lambda responsible for sending the [JsResult] object back to the mobile page
 * containing the result of the deeplink validation.
 *
 * @param canOpen the [Boolean] which will hold the result.
 */
internal class CanOpenDeeplinkResultLambda(
    private val canOpen: Boolean
) : (JsResult) -> Unit {

    override fun invoke(result: JsResult) {
        // The page receives the result as a plain boolean value rather than a map.
        result.setResult(canOpen)
    }
}
