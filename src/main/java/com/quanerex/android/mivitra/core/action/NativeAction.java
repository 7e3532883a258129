package com.quanerex.android.mivitra.core.action;

import com.quanerex.android.mivitra.core.action.api.WebKitActionContext;

import kotlin.coroutines.Continuation;

/**
 * Native action performed from the embed to the bridge.
 */
public interface NativeAction {

    /**
     * the action scope
     *
     * @return the scope of the action
     */
    ActionContext getActionScope();

    /**
     * the action to process
     *
     * @return the action
     */
    String getAction();

    /**
     * Executes the native action.
     *
     * @param request       data sended by the user.
     * @param webKitContext the webview context.
     */
    Object execute(
        final NativeActionRequest request,
        final WebKitActionContext webKitContext,
        Continuation $completion
    );
}
