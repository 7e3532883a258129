/*
 * Turns a share failure into ShareResult.Failure, holding a NordicShareError name and the
 * throwable's message. ShareError subtypes are grouped into four categories, and any other
 * throwable is reported as DataError.
 */
package errors

import com.quanerex.android.mivitra.pagenativeactions.actions.share.error.NordicShareError
import com.quanerex.android.share.api.models.ShareError
import share.args.ShareResult

class ShareErrorMapper : ErrorMapper {
    override fun mapError(result: Throwable): ShareResult {
        return when (result) {
            is ShareError -> ShareResult.Failure(
                result.toNordicError().name,
                result.message
            )
            else -> ShareResult.Failure(
                NordicShareError.DataError.name,
                result.message
            )
        }
    }

    /**
     * Text and URL problems map to TypeError. File, base64 and tracking-option problems map to
     * DataError, and unsupported file types map to NotAllowedError. Any unlisted subtype maps to
     * UnknownError.
     */
    private fun ShareError.toNordicError() =
        when(this) {
            is ShareError.EmptyText, is ShareError.InvalidURL -> NordicShareError.TypeError
            is ShareError.CantCreateFileFromBase64,
            is ShareError.FileInvalidLocalPath,
            is ShareError.TrackingOptionsEmpty,
            is ShareError.TrackingOptionCannotBeEmpty
            -> NordicShareError.DataError
            is ShareError.UnsupportedFileType -> NordicShareError.NotAllowedError
            else -> NordicShareError.UnknownError
        }
}
