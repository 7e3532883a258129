/*
 * Masks IPv4 addresses (with an optional port) and bracketed IPv6 addresses with a port inside
 * stack-trace text, swapping each match for one fixed placeholder.
 */
package com.quanerex.android.security.attestation.commons.utils

import java.util.regex.Pattern

internal class IpAddressMasker {
    private val ipPattern: Pattern =
        Pattern.compile("\\b(?:\\d{1,3}\\.){3}\\d{1,3}(?::\\d{1,5})?|\\[(?:[0-9a-fA-F]{0,4}:){2,7}[0-9a-fA-F]{0,4}]:\\d{1,5}\\b")

    fun maskIpAddresses(stackTrace: String): String {
        val matcher = ipPattern.matcher(stackTrace)
        val result = StringBuffer(stackTrace.length)
        while (matcher.find()) {
            val fakeIp = "xxx.xxx.xxx.xxx"
            // appendReplacement treats $ and backslash specially, but this placeholder contains
            // neither.
            matcher.appendReplacement(result, fakeIp)
        }
        matcher.appendTail(result)
        return result.toString()
    }

    companion object

}
