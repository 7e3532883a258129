/*
 * Converts each storage key-value API outcome into a JavaScript result.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.storage.extensions

import com.quanerex.android.mivitra.core.js.message.JsResult
import kvs.StorageKvsApiResult

/**
 * Success gives an empty result, Data carries its payload, and Failure becomes an error with its
 * reason.
 */
fun StorageKvsApiResult.toJsResult(): JsResult =
    when (this) {
        is StorageKvsApiResult.Success -> JsResult.empty()
        is StorageKvsApiResult.Data -> JsResult { setResult(dataResult) }
        is StorageKvsApiResult.Failure -> JsResult.error(reason)
    }
