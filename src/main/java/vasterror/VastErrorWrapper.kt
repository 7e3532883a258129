package vasterror

import com.bitmovin.vastclient.internal.deficiency.VastError

/**
 * Why loading a VAST answer failed, with the VAST error it is reported as.
 */
interface VastErrorWrapper {
    val vastError: VastError
}
