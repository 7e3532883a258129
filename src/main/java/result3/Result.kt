/*
 * Pairs a ResultStatus with an optional payload that defaults to null.
 */
package result3

import com.quanerex.android.app_monitoring.setup.infra.data.remote.result.ResultStatus

internal data class Result(
    val status: ResultStatus,
    val data: Any? = null
)
