package app.web.permissions

import com.quanerex.android.mivitra.core.permissions.WebViewPermission
import com.quanerex.android.mobile_permissions.permissions.Permission

/**
 * Converts a list of WebViewPermission to an array of Permission.
 * @return Array of corresponding Permission types.
 */
fun List<WebViewPermission>.toPermissions(): Array<Permission> {
    // The when lists every WebViewPermission, so adding a value fails to compile until it is
    // mapped here.
    return map { permission ->
        when (permission) {
            WebViewPermission.VoiceCapture -> Permission.RecordAudio
            WebViewPermission.VideoCapture -> Permission.Camera
        }
    }.toTypedArray()
}

/**
 * Uses each permission's own value string rather than the mapped Permission names.
 */
fun List<WebViewPermission>.toPermissionNames(): Array<String> =
    map { it.value }.toTypedArray()
