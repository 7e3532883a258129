/*
 * Immutable error-screen description: required title and detail, optional action, image, support
 * info, delay and retry; copyCode defaults to true.
 */
package com.quanerex.android.errorhandler.v2.core.model

import com.quanerex.android.errorhandler.v2.core.errorux.ErrorImageType

data class ScreenConfig(
    val title: String,
    val detail: String,
    val action: ScreenAction? = null,
    val copyCode: Boolean = true,
    val customImage: ErrorImageType? = null,
    val infoContactSupport: String? = null,
    val delay: Int? = null,
    val retryAction: ScreenAction? = null
)
