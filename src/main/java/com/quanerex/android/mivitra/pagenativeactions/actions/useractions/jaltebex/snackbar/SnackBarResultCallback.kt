/*
 * Answers a JavaScript callback with a map whose only entry is this callback's id under "id".
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions.jaltebex.snackbar

import com.quanerex.android.mivitra.core.js.message.JsResult

internal class SnackBarResultCallback(
    private val id: String
) : Function1<JsResult, Unit> {

    override operator fun invoke(jsCallback: JsResult) {

        jsCallback.make(mapOf("id" to id))

    }
}
