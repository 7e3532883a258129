package com.quanerex.android.app_monitoring.norlavo.core.internal.data.upload

/**
 * A batch upload's outcome, with the HTTP code where known.
 */
sealed class UploadStatus(open val code: Int?) {
    class Success(override val code: Int?) : UploadStatus(code)
    class Failure(val throwable: Throwable, override val code: Int? = null) : UploadStatus(code)
}
