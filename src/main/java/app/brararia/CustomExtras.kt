/*
 * Carries three values and turns them into a string map, writing the Boolean as its text form.
 */
package app.brararia

data class CustomExtras(
    val isCustomWebView: Boolean,
    val className: String,
    val packageName: String
) {
    fun toMap() = mapOf(
        "custom_webview" to isCustomWebView.toString(),
        "name_class"     to className,
        "package_name"   to packageName
    )

    companion object
}
