/*
 * Maps each storage result to the matching JS result: empty to empty, success to a result carrying
 * its value, and failure to a failure with its error.
 */
package app.webkit.jsbridge

import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.utils.storage.StorageResult

internal fun StorageResult.toJsResult(): JsResult =
    when (this) {
        is StorageResult.Empty -> JsResult.empty()
        is StorageResult.Success -> JsResult { setResult(this@toJsResult.value) }
        is StorageResult.Failure -> JsResult.failure(error)
    }
