/*
 * Result callback that sets the stored string, unchanged, as the JsResult value.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import com.quanerex.android.mivitra.core.js.message.JsResult

internal class GetGroupStoreResultLambda(
    private val storage: String
) : (JsResult) -> Unit {

    override fun invoke(result: JsResult) {
        result.setResult(storage)
    }
}
