/*
 * Selects the Lottie JSON or image path in GetRemoteResourceUseCase.
 */
package com.quanerex.android.errorhandler.v2.core.model

internal enum class RemoteResourceType(val type: String) {
    JSON("json"),
    IMAGE("image");
}
