package com.quanerex.android.errorhandler.v2.tracks.dto

/**
 * The error UX intake's answer to posted traces (its body is not read). Written from its callers
 * (TraceApi, SendTraces, ErrorUxTrackingDecorator).
 */
class Response
