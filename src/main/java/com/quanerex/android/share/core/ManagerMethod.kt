/*
 * Maps six sharing operations to the string names carried by each constant's value property.
 */
package com.quanerex.android.share.core

enum class ManagerMethod(val value: String) {
    SHARE_TEXT("shareText"),
    SHARE_LINK("shareLink"),
    SHARE_BITMAP_IMAGE("shareBitmapImage"),
    SHARE_BASE64_FILE("shareBase64File"),
    SHARE_STORED_FILE("shareStoredFile"),
    SHARE_URL_FILE("shareUrlFile")
}
