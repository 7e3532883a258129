/*
 * Replaces IPv4 and bracketed IPv6 addresses in stack-trace text with a fixed mask.
 */
package app.errors2

import java.util.regex.Pattern

class StackTraceIpSanitizer {

    private val ipAddressPattern = Pattern.compile(
        "\\b(?:\\d{1,3}\\.){3}\\d{1,3}(?::\\d{1,5})?|" +
                "\\[(?:[0-9a-fA-F]{0,4}:){2,7}[0-9a-fA-F]{0,4}]:\\d{1,5}\\b"
    )

    companion object {
        private const val MASKED_VALUE = "xxx.xxx.xxx.xxx"
    }

    fun maskIpAddresses(stackTrace: String): String {
        val matcher = ipAddressPattern.matcher(stackTrace)
        val stringBuffer = StringBuffer(stackTrace.length)
        while (matcher.find()) {
            matcher.appendReplacement(stringBuffer, MASKED_VALUE)
        }
        matcher.appendTail(stringBuffer)
        return stringBuffer.toString()
    }
}
