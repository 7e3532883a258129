package com.quanerex.android.share.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import android.util.Base64
import androidx.core.content.FileProvider
import com.quanerex.android.share.api.models.MimeTypes
import com.quanerex.android.share.api.models.ShareError
import com.quanerex.android.share.api.models.fileExtension
import share.ShareApi
import tracking.context.ProjectContext
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Default implementation [ShareApi] for the native share flows.
 *
 * This class orchestrates input validation, intent creation, optional file
 * persistence and tracking event emission. It is designed to be stateless and
 * can be reused across multiple share operations.
 *
 * Notes when invoking functions:
 * - Preferir `shareBase64FileAsync` (suspend) por respeitar cancelamento
 *   estruturado.
 * - O wrapper síncrono `shareBase64File` executa a lógica via `runBlocking`,
 *   causando bloqueio da thread atual até que a operação termine.
 */
class ShareManager : ShareApi {
    /**
     * Shares a text payload via the native share sheet.
     *
     * @param text The text to share.
     * @param title Optional title for the share sheet.
     * @param context [Activity] used to launch the native chooser.
     * @param options [ProjectContext] Tracking data to enrich emitted events.
     *
     * @return [Result] wrapping success or the [ShareError] that caused the failure.
     */
    override fun shareText(
        text: String,
        title: String?,
        context: Activity,
        options: ProjectContext,
    ) = shareTextInternal(text, title, ActivityIntentLauncher(context), options)

    /**
     * Shares a Base64-encoded file by materializing it on-disk and launching a
     * native chooser.
     */
    override fun shareBase64File(
        base64: String,
        mimeType: MimeTypes,
        fileName: String,
        title: String?,
        context: Activity,
        options: ProjectContext,
    ) = runBlocking { shareBase64FileAsync(base64, mimeType, fileName, title, context, options) }

    /**
     * Shares a web link url.
     *
     * @param url The link to share.
     * @param title Optional title for the share sheet.
     * @param context [Activity] Activity used to launch the native chooser.
     * @param options [ProjectContext] Tracking data to enrich emitted events.
     *
     * @return [Result] wrapping success or a specific [ShareError] on failure.
     */
    override fun shareLink(
        url: String,
        title: String?,
        context: Activity,
        options: ProjectContext,
    ) = shareLinkInternal(url, title, ActivityIntentLauncher(context), options)

    /**
     *  Centralizes the extension appending logic. It checks if the filename
     *  already has the correct extension for the MimeType.
     */
    private fun String.withExtension(mimeType: MimeTypes): String {
        val ext = fileExtension(mimeType)
        // 1. If the name already ends with the correct extension, leave it as is.
        if (this.lowercase().endsWith(".${ext.lowercase()}")) {
            return this
        }
        // 2. Fix for files that come with an incorrect extension (e.g. .jpg or .txt).
        val lastDotIndex = this.indexOf('.')
        // A trailing dot also falls to the append branch: "photo." becomes "photo..png" for
        // extension "png".
        return if (lastDotIndex > 0 && lastDotIndex < this.length - 1) {
            // Keep everything up to and including the first dot, then add the correct extension.
            "${this.substring(0, lastDotIndex + 1)}$ext"
        } else {
            // If there is no extension or the filename is weird, just append it.
            "$this.$ext"
        }
    }

    internal suspend fun saveInStorage(
        content: Any,
        fileName: String,
        context: Context,
    ): Uri {
        // Runs on the IO dispatcher, so a cancelled caller stops before or between blocking calls
        // rather than after the launch.
        return withContext(Dispatchers.IO) {
            // Ensure deletion of the previous folder (this intermediate folder might not be necessary but ensures cleanup)
            File(context.cacheDir, SHARE_STORAGE).deleteRecursively()

            // Create the storage folder if it is missing
            val shareStoragePath = "${context.cacheDir.absolutePath}/$SHARE_STORAGE"
            // The whole folder is wiped first, so only one shared file exists at a time, and a URI
            // from an earlier share may no longer resolve once a new share starts.
            val storageDir = File(shareStoragePath)
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }

            // The file name is joined to the folder path as given; a name with separators would
            // resolve outside the plain folder layout.
            val destinationFile = File(shareStoragePath, fileName)
            // Content of any type other than ByteArray, Bitmap or InputStream writes nothing and
            // still yields an empty file and a URI.
            FileOutputStream(destinationFile).use { fos ->
                when (content) {
                    is ByteArray -> fos.write(content)
                    is Bitmap -> content.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    is InputStream -> content.copyTo(fos)
                }
                fos.flush() // Ensure everything is written
                // `use` also closes the stream, so this close runs twice; closing a
                // FileOutputStream again has no effect.
                fos.close()
            }

            // Get the URI pointing to the saved file
            FileProvider.getUriForFile(context, "${context.packageName}$PROVIDER_AUTHORITY", destinationFile)
        }
    }

    private fun startShareIntent(
        title: String?,
        mimeType: MimeTypes,
        flags: Int?,
        extraKey: String,
        extraValue: Any,
        intentLauncher: IntentLauncher,
    ) {
        // Creates the action intent
        val action = Intent().apply {
            // Only single-item ACTION_SEND is built; the extra must be a String or Parcelable, and
            // anything else throws, which callers turn into a ShareError through their catch
            // blocks.
            this.action = Intent.ACTION_SEND
            // Use when to handle the type correctly.
            when (extraValue) {
                is String -> putExtra(extraKey, extraValue)
                is Parcelable -> putExtra(extraKey, extraValue)
                else -> throw IllegalArgumentException("Unsupported extra value type: ${extraValue::class.simpleName}")
            }
            // The type set here is what the chooser uses to filter target apps.
            this.type = mimeType.value
            flags?.let { this.addFlags(it) }
        }

        // Add the title if it is not null
        title?.let { action.putExtra(Intent.EXTRA_TITLE, it) }

        // Trigger the chooser
        val chooserIntent = Intent.createChooser(action, null)
        // We use the centralized function to launch it
        intentLauncher.launch(chooserIntent)

    }


    suspend fun shareBase64FileAsync(
        base64: String,
        mimeType: MimeTypes,
        fileName: String,
        title: String?,
        activity: Activity,
        options: ProjectContext,
    ): Result<Unit> = shareBase64FileCommon(base64, mimeType, fileName, title, activity, ActivityIntentLauncher(activity), options)

    private suspend fun shareBase64FileCommon(
        base64: String,
        mimeType: MimeTypes,
        fileName: String,
        title: String?,
        context: Context,
        intentLauncher: IntentLauncher,
        options: ProjectContext,
    ): Result<Unit> {
        // Every early exit inside the labelled block returns a Result, so the fold below tracks
        // failures from validation, decoding and thrown exceptions alike.
        val result: Result<Unit> = try {
            run share@{
                // Validate all inputs
                val validation = with(ShareValidator) {
                    // All three validations run before the first failure is picked, so the
                    // reported error follows list order: base64, then file name, then tracking
                    // options.
                    firstFailure(listOf(
                        validateBase64(base64),
                        validateFileName(fileName),
                        validateTrackingOptions(options),
                    ))
                }
                if (validation.isFailure) {
                    return@share validation
                }

                // Decode Base64
                val bytes = try {
                    // A string that passes validation can still fail decoding here; a very large
                    // payload can also run out of memory, which is caught so it is reported as a
                    // share error instead of crashing.
                    Base64.decode(base64, Base64.DEFAULT)
                } catch (e: IllegalArgumentException) {
                    return@share Result.failure(ShareError.CantCreateFileFromBase64)
                } catch (e: OutOfMemoryError) {
                    return@share Result.failure(ShareError.CantCreateFileFromBase64)
                }

                // Validate decoded bytes
                if (bytes.isEmpty()) {
                    // Decoding can succeed with zero bytes, which would otherwise produce an empty
                    // file to share.
                    return@share Result.failure(ShareError.CantCreateFileFromBase64)
                }

                // Prepare file name with extension
                val preparedFileName = fileName.withExtension(mimeType)

                // Save file (suspend function - cancellation handled by withContext)
                val fileUri = saveInStorage(bytes, preparedFileName, context.applicationContext)

                // Share intent
                startShareIntent(
                    title,
                    mimeType,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION,
                    Intent.EXTRA_STREAM,
                    fileUri,
                    intentLauncher,
                )

                // Tracking
                ShareTracker.createTrackingEvent(mimeType, ManagerMethod.SHARE_BASE64_FILE, options)
                Result.success(Unit)
            }
        } catch (e: Exception) {
            // A CancellationException is an Exception, so cancellation during saving is caught
            // here and reported as a failure instead of propagating.
            Result.failure(ShareError.create(e, "shareBase64File"))
        }
        // Non-ShareError failures are wrapped so callers and tracking always see a ShareError.
        return result.fold(
            onSuccess = { Result.success(it) },
            onFailure = { error ->
                // Convert to typed domain error
                val shareError = error as? ShareError
                    ?: ShareError.create(error, "shareBase64File")

                ShareTracker.trackError(shareError, mimeType, ManagerMethod.SHARE_BASE64_FILE, options)
                Result.failure(shareError)
            },
        )
    }

    private fun shareLinkInternal(
        url: String,
        title: String?,
        intentLauncher: IntentLauncher,
        options: ProjectContext,
    ): Result<Unit> {
        val result: Result<Unit> = try {
            val validation = with(ShareValidator) {
                firstFailure(listOf(
                    validateUrl(url),
                    validateTrackingOptions(options),
                ))
            }
            if (validation.isFailure) {
                validation
            } else {
                // The read-URI flag has no effect on a text extra; it is kept for symmetry with
                // file sharing.
                startShareIntent(title, MimeTypes.TEXT_PLAIN, Intent.FLAG_GRANT_READ_URI_PERMISSION, Intent.EXTRA_TEXT, url, intentLauncher)

                // Tracking fires right after the chooser starts, not after the user picks a
                // target, so it records an attempt and not a completed share.
                ShareTracker.createTrackingEvent(MimeTypes.TEXT_PLAIN, ManagerMethod.SHARE_LINK, options)
                Result.success(Unit)
            }
        } catch (e: Exception) {
            Result.failure(ShareError.create(e, "shareLink"))
        }
        return result.fold(
            onSuccess = { Result.success(it) },
            onFailure = { error ->
                val shareError = error as? ShareError
                    ?: ShareError.create(error, "shareLink")

                ShareTracker.trackError(shareError, MimeTypes.TEXT_PLAIN, ManagerMethod.SHARE_LINK, options)
                Result.failure(shareError)
            },
        )
    }

    private fun shareTextInternal(
        text: String,
        title: String?,
        intentLauncher: IntentLauncher,
        options: ProjectContext,
    ): Result<Unit> {
        val result: Result<Unit> = try {
            val validation = with(ShareValidator) {
                firstFailure(listOf(
                    validateText(text),
                    validateTrackingOptions(options),
                ))
            }
            if (validation.isFailure) {
                validation
            } else {
                // Text sharing passes no flags, because nothing here grants access to a URI.
                startShareIntent(title, MimeTypes.TEXT_PLAIN, null, Intent.EXTRA_TEXT, text, intentLauncher)

                ShareTracker.createTrackingEvent(MimeTypes.TEXT_PLAIN, ManagerMethod.SHARE_TEXT, options)
                Result.success(Unit)
            }
        } catch (e: Exception) {
            Result.failure(ShareError.create(e, "shareText"))
        }
        return result.fold(
            onSuccess = { Result.success(it) },
            onFailure = { error ->
                val shareError = error as? ShareError
                    ?: ShareError.create(error, "shareText")

                ShareTracker.trackError(shareError, MimeTypes.TEXT_PLAIN, ManagerMethod.SHARE_TEXT, options)
                Result.failure(shareError)
            },
        )
    }

    /**
     * Launching from the Activity keeps the chooser in its task; FLAG_ACTIVITY_NEW_TASK would be
     * needed if a non-Activity context were used.
     */
    private class ActivityIntentLauncher(private val activity: Activity) : IntentLauncher {
        override fun launch(intent: Intent) {
            activity.startActivity(intent)
        }
    }

    /** Launches the chooser intent built for a share operation. */
    interface IntentLauncher {
        fun launch(intent: Intent)
    }

    companion object {
        private const val SHARE_STORAGE = "share_storage"
        /**
         * Appended to the package name to form the FileProvider authority, so the manifest
         * provider entry must declare exactly that authority or getUriForFile throws.
         */
        private const val PROVIDER_AUTHORITY = ".provider.share"
    }

}
