/*
 * Shares a URL, text or one base64 file from an Activity and reports the outcome as a ShareResult.
 * share() runs on the injected dispatcher and picks a single payload. It hands that payload to
 * dispatchShare, which tags the call with a ProjectContext and routes it to the ShareManager
 * method for that payload type. Exceptions thrown along the way become failed Results. share()
 * then maps those failures to a ShareResult through the injected ErrorMapper.
 */
package com.quanerex.android.mivitra.pagenativeactions.api

import android.app.Activity
import com.quanerex.android.share.api.models.MimeTypes
import com.quanerex.android.share.api.models.ShareError
import com.quanerex.android.share.api.models.mimeTypeOf
import com.quanerex.android.share.core.ShareManager
import errors.ErrorMapper
import errors.ShareErrorMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import share.args.ShareArguments
import share.args.ShareData
import share.args.ShareResult
import tracking.context.ProjectContext
import utils.valueOrDefault
import java.util.UUID

class ShareNativeApi(
    private val shareErrorHandler: ErrorMapper = ShareErrorMapper(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    private val shareClient = ShareManager()

    /**
     * Every share is tagged with the fixed PROJECT name; a null context becomes an empty string.
     */
    private fun buildShareConfig(context: String?): ProjectContext = ProjectContext.Builder()
        .setProject(PROJECT)
        .setContext(context.orEmpty())
        .build()

    private fun dispatchShare(
        data: ShareData,
        title: String?,
        context: Activity,
        shareContext: String?
    ): Result<Any?> = try {
        val config = buildShareConfig(shareContext)

        // Each branch returns the client's Result as it is, so a failure reported by the client
        // passes through without being thrown.
        when (data) {
            is ShareData.UrlShare -> shareClient.shareLink(data.url, title, context, config)
            is ShareData.TextShare -> shareClient.shareText(data.text, title, context, config)
            is ShareData.FileShare -> shareFile(data, title, context, config)
        }
    } catch (e: Exception) {
        // Any exception from building the config or from sharing becomes a failure instead of
        // escaping to share().
        Result.failure(e)
    }

    @Throws(ShareError.UnsupportedFileType::class)
    private fun shareFile(
        data: ShareData.FileShare,
        title: String?,
        context: Activity,
        config: ProjectContext
    ): Result<Any?> {
        // Null when the payload carries no MIME string, or when mimeTypeOf yields null for it.
        val mimeType: MimeTypes? = data.base64.mimeType?.let { mimeTypeOf(it) }

        if (mimeType == null) {
            // Returns a failed Result whose message holds the raw MIME string, passed through
            // valueOrDefault when it is null.
            return Result.failure(
                Exception("The provided file type is not supported: ${data.base64.mimeType.valueOrDefault()}")
            )
        }

        // Masking with Long.MAX_VALUE clears the sign bit, so the suffix is never negative; for
        // example, bits of -5 become 9223372036854775803.
        val fileName = "melifile" + (UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE)
        return shareClient.shareBase64File(
            data.base64.base64Raw, mimeType, fileName, title, context, config
        )
    }

    /**
     * The whole body runs on the constructor's dispatcher, which is Dispatchers.Default unless
     * another one is injected.
     */
    suspend fun share(arguments: ShareArguments, activity: Activity): ShareResult =
        withContext(dispatcher) {
            // Only one payload is shared, chosen in order: a non-blank url, then non-null text
            // (even if empty), then the first file. An empty files list gives null.
            val resolvedShareData = when {
                !arguments.url.isNullOrBlank() -> ShareData.UrlShare(arguments.url)
                arguments.text != null -> ShareData.TextShare(arguments.text)
                arguments.files != null -> arguments.files.firstOrNull()
                else -> null
            }

            if (resolvedShareData == null) {
                // Returned before any ShareManager call, so nothing is shared when no payload was
                // chosen.
                return@withContext ShareResult.Failure(
                    "Webkit ShareNativeApi Error",
                    "At least one of url, text or files must be provided"
                )
            }

            val result = dispatchShare(
                data = resolvedShareData,
                title = arguments.title,
                context = activity,
                shareContext = arguments.shareStrContext
            )

            // Success discards the Result's value, while a failed Result's exception is turned
            // into a ShareResult by shareErrorHandler.
            return@withContext when {
                result.isSuccess -> ShareResult.Success
                else -> result.exceptionOrNull()?.let {
                    shareErrorHandler.mapError(it)
                }
                    ?: ShareResult.Failure(
                        "Webkit ShareNativeApi Error",
                        "An unknown error occurred while trying to share the content."
                    )
            }
        }

    companion object {
        /**
         * Project name put into every ProjectContext built by buildShareConfig.
         */
        const val PROJECT = "fury_webkit-android"
    }
}
