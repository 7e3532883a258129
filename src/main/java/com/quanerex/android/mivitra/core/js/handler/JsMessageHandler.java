package com.quanerex.android.mivitra.core.js.handler;

import com.quanerex.android.mivitra.core.js.message.JsMessage;

import kotlin.coroutines.Continuation;

/**
 * Implementations are asked canHandle first; handle runs as a suspending call and should only get
 * messages it accepted.
 */
public interface JsMessageHandler {

    /**
     * check if the js message can be processed or not
     *
     * @param  message jsMessage from javascript
     * @return      true if it can be processed
     */
    boolean canHandle(final JsMessage message);

    /**
     * process the js message or reject it
     *
     * @param message jsMessage from javascript
     */
    Object handle(final JsMessage message, Continuation $completion);
}
