package com.bitmovin.vastclient.ad

import com.bitmovin.vastclient.internal.deficiency.VastError
import vasterror.VastErrorWrapper

/** The VAST answer held no Ad element. */
object NoAds : VastErrorWrapper {
    override val vastError = VastError.WrapperErrorNoVastResponse
}

/** Fetching and resolving the VAST answer took longer than its timeout. */
class Timeout : VastErrorWrapper {
    override val vastError = VastError.WrapperErrorTimeout
}

/** The VAST answer could not be parsed. */
data class ParseError(val message: String) : VastErrorWrapper {
    override val vastError = VastError.XmlParsingError
}
