/*
 * Implements Logger2 by discarding every call and printing only the tag and a fixed label to
 * standard output, and never the arguments.
 */
package errortracking

class NoopErrorTracking : Logger2 {
    /**
     * Prefixed to every printed label.
     */
    private val tag = "NoopErrorTracking"

    override fun removeAllAttributes(group: String) {
        print(message = "$tag removeAllGlobalAttributes()")
    }

    override fun recordCustomError(message: String, attributes: Map<String, Any?>) {
        print(message = "$tag addCustomError()")
    }

    override fun removeAttribute(group: String, key: String) {
        print(message = "$tag removeGlobalAttributes()")
    }

    override fun addBreadcrumb(breadcrumb:  Breadcrumb) {
        print(message = "$tag addBreadcrumbs()")
    }

    /**
     * This prints the same label as recordCustomError, so the output does not show which of the
     * two was called.
     */
    override fun recordError(error: Throwable, attributes: Map<String, Any?>) {
        print(message = "$tag addCustomError()")
    }

    override fun addAttribute(group: String, key: String, value: Any?) {
        print(message = "$tag addGlobalAttributes()")
    }
}
