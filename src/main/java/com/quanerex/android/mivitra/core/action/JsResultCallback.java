package com.quanerex.android.mivitra.core.action;

import com.quanerex.android.mivitra.core.js.message.JsResult;

/**
 * listener interface that receive a JsResponse
 */
public interface JsResultCallback {


    /**
     * invoked when a resutl is ready
     *
     * @param callbackId identifier of the call
     * @param jsResponse jsResponse
     */
    void onResult(String callbackId, JsResult jsResponse);
}
