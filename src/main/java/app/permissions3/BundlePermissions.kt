/*
 * Reads the map stored under "PERMISSIONS" from a Bundle, using the typed getSerializable on API
 * 33 and later.
 */
package app.permissions3

import android.os.Build
import android.os.Bundle
import java.io.Serializable

@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun Bundle.getPermissions(): Map<String, String?> {
    val permissions =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializable("PERMISSIONS", Serializable::class.java)
        } else {
            getSerializable("PERMISSIONS")
        }
    // A missing entry yields an empty map.
    return (permissions ?: emptyMap<String, String>()) as Map<String, String?>
}
