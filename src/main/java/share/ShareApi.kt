package share

import android.app.Activity
import com.quanerex.android.share.api.models.MimeTypes
import tracking.context.ProjectContext

/**
 * The native share flows that [com.quanerex.android.share.core.ShareManager] implements; each
 * returns success or the share error that stopped it.
 */
interface ShareApi {
    fun shareText(text: String, title: String?, context: Activity, options: ProjectContext): Result<Unit>

    fun shareBase64File(
        base64: String,
        mimeType: MimeTypes,
        fileName: String,
        title: String?,
        context: Activity,
        options: ProjectContext,
    ): Result<Unit>

    fun shareLink(url: String, title: String?, context: Activity, options: ProjectContext): Result<Unit>
}
