package app.webkit4

import android.net.Uri
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

class UrlPattern(
    val host: String?,
    val path: String,
    val hostPattern: String? = null,
) {
    private val compiledPattern: Lazy<Pattern?> = lazy { compileOrNull(buildPatternString()) }

    fun wildcardToRegex(element: String) = if (element.endsWith("*")) {
        element.removeSuffix("*") + ".*"
    } else {
        element
    }

    fun buildPatternString() =
        if (host == null) wildcardToRegex(path) else
            host.removePrefix("https://") + wildcardToRegex(path)

    val pattern: Pattern?
        get() = compiledPattern.value

    fun compileOrNull(regex: String): Pattern? =
        try {
            Pattern.compile(regex)
        } catch (exception: PatternSyntaxException) {
            null
        }

    /**
     * Chooses what to match: the path alone when host is null or empty, the host alone when path
     * is empty, and otherwise host and path joined.
     */
    fun matches2(input: Uri): Boolean {
        val p = pattern ?: return false

        return if (host.isNullOrEmpty()) {
            p.matcher(input.path ?: return false).matches()
        } else if (path.isEmpty()) {
            p.matcher(input.host.toString()).matches()
        } else {
            p.matcher(input.host + input.path).matches()
        }
    }
}
