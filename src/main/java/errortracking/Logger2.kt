package errortracking

/**
 * An error tracking service: errors, breadcrumbs and grouped global attributes.
 */
interface Logger2 {
    fun removeAllAttributes(group: String)

    fun recordCustomError(message: String, attributes: Map<String, Any?>)

    fun removeAttribute(group: String, key: String)

    fun addBreadcrumb(breadcrumb: Breadcrumb)

    fun recordError(error: Throwable, attributes: Map<String, Any?>)

    fun addAttribute(group: String, key: String, value: Any?)
}
