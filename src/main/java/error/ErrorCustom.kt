/*
 * Holds display options for an error: image type, support text and a copyCode flag.
 */
package error

import com.quanerex.android.errorhandler.v2.core.errorux.ErrorImageType

/**
 * Only copyCode is non-null.
 */
data class ErrorCustom(
    val errorImageType: ErrorImageType?,
    val infoContactSupport: String?,
    val copyCode: Boolean,
)
