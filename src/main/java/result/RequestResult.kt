package result

import com.quanerex.android.app_monitoring.setup.infra.data.remote.result.ResultStatus

/**
 * A remote call's outcome; a failure carries its Throwable in data.
 */
class RequestResult(val status: ResultStatus, val data: Any? = null)
