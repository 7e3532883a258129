package com.quanerex.android.mivitra.core.action

import com.quanerex.android.mivitra.core.js.message.JsResult

/**
 * Native action performed from the embed to the bridge: the Kotlin form of NativeAction.java beside
 * it (whose execute takes a Continuation, which Kotlin actions can't override with their suspend
 * execute). [T] is the context the action works with; the engine hands every action its context.
 */
interface NativeAction<T> {

    /** the scope of the action */
    val actionScope: ActionContext

    /** the action to process */
    val action: String

    /**
     * Executes the native action.
     *
     * @param request       data sended by the user.
     * @param webKitContext the webview context.
     */
    suspend fun execute(request: NativeActionRequest, webKitContext: T): JsResult?
}
