/*
 * Turns an android.resource URI that names a resource by type and name into one that names it by
 * numeric id. It looks the id up in the owning package's resources. convert casts its input to Uri
 * and delegates to toResourceUri, which returns null for a URI of any other shape.
 */
package app.canvas.uri

import android.net.Uri
import com.quanerex.android.everest_canvas.core.base.request.ActionRequest

class AndroidResourceUriConverter : Converter {
    override fun convert(value: Any, request: ActionRequest): Any? = toResourceUri(uri = value as Uri, request = request)

    private fun isAndroidResourceUri(uri: Uri): Boolean {
        return uri.scheme == "android.resource" &&
            !uri.authority.isNullOrBlank() &&
            uri.pathSegments.size == 2
    }

    fun toResourceUri(uri: Uri, request: ActionRequest): Uri? {
        if (!isAndroidResourceUri(uri)) return null
        val packageName = uri.authority ?: ""
        val resources = request.context.packageManager.getResourcesForApplication(packageName)
        val (type, name) = uri.pathSegments
        val resId = resources.getIdentifier(name, type, packageName)
        check(resId != 0) { "Invalid android.resource URI: $uri" }
        return Uri.parse("android.resource://$packageName/$resId")
    }
}
