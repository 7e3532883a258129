package errors

import com.bitmovin.vastclient.internal.deficiency.VastError
import vasterror.VastErrorWrapper

/**
 * A request that got no 2xx answer; code 0 when no HTTP answer came at all.
 */
sealed class HttpError : VastErrorWrapper {
    override val vastError: VastError get() = VastError.UndefinedError

    data class Details(val message: String, val code: Int) : HttpError()
}
