package app.web.intercept

import app.weberror.WebkitErrorInfo
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult

/**
 * Processes an error reported by the web view: the Kotlin form of Processor.java beside it (whose
 * Continuation parameter the interceptors' suspend functions can't override).
 */
interface Processor {
    suspend fun process(errorInfo: WebkitErrorInfo): InterceptionResult
}
