package app.leak

import shark.Leak

/**
 * The regex is compiled once, on first use, and then reused.
 */
val watchReasonPattern: Regex by lazy { createWatchReasonPattern() }

/**
 * Retrieve the information on the trace trying to find specific instances of patterns
 * to filter out more information on the leak
 * @param regex pre-compiled expressions to filter leak
 * @param leakTrace the leak information as a string
 * @return Group as a string or {@code NOT FOUND} if its missing in the leak
 */
fun extractGroup(regex: Regex, leakTrace: String): String {
    // Only the first match is used, and only its first capture group; the text is trimmed of
    // common indentation first.
    return regex.find(leakTrace.trimIndent())?.groups?.get(1)?.value ?: "NOT FOUND"
}

fun Leak.findWatchReason() = extractGroup(watchReasonPattern, this.toString())

/**
 * Creates regex expressions to parse and capture information from a leak
 * @returns pre-compiled regex expressions
 */
fun createWatchReasonPattern() =
    "\\(ObjectWatcher was watching this because ([\\w.]+)".toRegex()
