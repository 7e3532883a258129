package com.quanerex.android.mivitra.core.action;

import kotlin.coroutines.Continuation;

/**
 * Declares a native handler for actions coming from to the embed view.
 */
public interface ActionHandler {

    /**
     * Executes the native action request.
     *
     * @param action action to execute.
     */
    Object handleAction(NativeActionRequest action, Continuation $completion);
}
