package results

import android.os.Bundle
import java.io.Serializable

/**
 * The permission API's answer in a dispatched bundle: each permission name with its grant result
 * (written from PermissionResultApiRegistry's call).
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun Bundle.getPermissions(): Map<String, Int> =
    (getSerializable("PERMISSIONS") as? Map<String, Int>) ?: emptyMap()
