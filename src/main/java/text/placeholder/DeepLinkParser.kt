package text.placeholder

import android.net.Uri

/**
 * Reads a deep link's query parameters into a map, in their order; a parameter given twice keeps
 * its first value.
 */
class DeepLinkParser(private val uri: Uri?) {

    constructor(deepLink: String) : this(Uri.parse(deepLink))

    fun parse(): MutableMap<String, String> {
        val params = LinkedHashMap<String, String>()
        if (uri == null || !uri.isHierarchical) return params
        for (name in uri.queryParameterNames) {
            uri.getQueryParameter(name)?.let { params[name] = it }
        }
        return params
    }
}
