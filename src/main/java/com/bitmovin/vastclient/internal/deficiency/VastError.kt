package com.bitmovin.vastclient.internal.deficiency

/**
 * VAST error codes, as filled into an Error URL's [ERRORCODE] macro.
 */
enum class VastError(val errorCode: Int, val errorMessage: String) {
    XmlParsingError(100, "XML parsing error."),
    GeneralWrapperError(300, "General Wrapper error."),
    WrapperErrorTimeout(301, "Timeout of VAST URI provided in Wrapper element."),
    WrapperErrorTooManyWrappers(302, "Wrapper limit reached."),
    WrapperErrorNoVastResponse(303, "No VAST response after one or more Wrappers."),
    UndefinedError(900, "Undefined Error."),
}
