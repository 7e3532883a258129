/*
 * Checks whether an installed activity can open a URI, optionally requiring the best match to
 * reach a minimum priority.
 */
package utils

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import app.intent2.PackageIntent

fun Context.canHandleUri(uri: Uri, minProveedPriority: Int? = null): Boolean {
    val intent = PackageIntent(this, uri)
    val resolveInfoList = packageManager
        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

    // Only the first ResolveInfo is compared: with a minimum of 5 and a first priority of 3 the
    // result is false, even if a later entry has 10.
    return if (minProveedPriority != null) {
        resolveInfoList.isNotEmpty() &&
                resolveInfoList[0].priority >= minProveedPriority
    } else {
        resolveInfoList.isNotEmpty()
    }
}
