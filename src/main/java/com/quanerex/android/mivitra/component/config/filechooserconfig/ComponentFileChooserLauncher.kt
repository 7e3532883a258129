/*
 * Opens a system picker for web file inputs and returns the chosen files as URIs through a
 * callback. launchFileChooser builds a GET_CONTENT intent. In the given scope it then asks for
 * camera permission, wraps the intent in a chooser, and adds a photo or video capture option when
 * capture is enabled. It launches the chooser through the registrar and awaits the result.
 * handleChosenFiles filters the returned URIs through FileUriValidator and converts them with
 * FileChooserUriHelper. cameraImageUri carries the photo output location from createCameraIntent
 * to handleChosenFiles, so overlapping launches would share it.
 */
package com.quanerex.android.mivitra.component.config.filechooserconfig

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import com.quanerex.android.mivitra.component.WebKitResourceIds
import com.quanerex.android.mivitra.core.config.webview.FileChooserLauncher
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler.ForcedModalFactory
import com.quanerex.android.mivitra.pagenativeactions.api.PermissionsNativeApi
import com.quanerex.android.mivitra.pagenativeactions.utils.registerforactivity.ActivityResultRegistrar
import com.quanerex.android.mivitra.utils.FileUriValidator
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.enums.OptionType
import com.quanerex.android.mobile_permissions.permissions.models.ForcedModal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.mivitra.zendara.MessageResources
import weakref.weak

class ComponentFileChooserLauncher(
    context: Context,
    private val fileChooserHandler: FileChooserUriHelper,
    private val permissionsNativeApi: PermissionsNativeApi,
    private val activityLauncher: ActivityResultRegistrar?,
    scope: CoroutineScope
) : FileChooserLauncher {

    /**
     * Set when a photo capture option is built and reset after the next result is handled; it
     * stands in for the result URI when the picker returns no data.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Held weakly: if the scope is gone, nothing is launched and onChosenFiles is never called; if
     * the context is gone, titles are null and results come back empty.
     */
    private val scope: CoroutineScope? by scope.weak()
    private val context: Context? by context.weak()

    /**
     * The application context is taken eagerly at construction, so the lazily built validator does
     * not depend on the weakly held context.
     */
    private val fileUtils by context.applicationContext.let { appContext ->
        lazy { FileUriValidator(appContext) }
    }

    override fun launchFileChooser(
        mimeTypes: List<String>,
        mode: FileChooserLauncher.Mode,
        isCaptureEnabled: Boolean,
        onChosenFiles: (List<Uri>) -> Unit
    ) {
        val title = context?.getString(WebKitResourceIds.select_file)
        val fileIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }

        fileIntent.apply {
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            // putExtra returns the intent, so both URI permission flags land on the same intent.
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == FileChooserLauncher.Mode.MULTIPLE)
                .addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val isVideo =
                mimeTypes.any { it.contains("video") }
            if (isVideo) {
                type = "video/*"
            }
            scope?.launch {
                val finalIntent = createChooserIntent(
                    fileIntent,
                    isCaptureEnabled,
                    isVideo,
                    title) ?: run {
                        JsResult.error("Permission not granted.")
                        return@launch onChosenFiles.invoke(emptyList())
                    }
                // With no registrar, nothing is launched and the callback is never called.
                activityLauncher?.let { launcher ->
                    launcher.launch(finalIntent)
                    handleChosenFiles(launcher.awaitResult(), onChosenFiles)
                }
            }
        }
    }

    private suspend fun createChooserIntent(
        fileIntent: Intent,
        isCaptureEnabled: Boolean,
        isContainsVideo: Boolean,
        chooserTitle: String?
    ): Intent? {
        val permissionModal = createPermissionModal()
        val trackingOptions = getTrackingOptions()

        // Camera permission is requested even when capture is disabled; a denial only blocks the
        // chooser when capture is enabled.
        val isPermissionAllowed =
            permissionsNativeApi.permissionRequest(
                Permission.Camera,
                permissionModal,
                trackingOptions)

        // No chooser when capture is requested but the camera permission was denied
        if (!isPermissionAllowed && isCaptureEnabled) return null

        var finalIntent = Intent.createChooser(fileIntent, chooserTitle)

        if (isCaptureEnabled) {
            val captureIntent = if (isContainsVideo) createVideoIntent() else createCameraIntent()
            // The capture chooser wraps an empty intent and then supplies the file intent through
            // EXTRA_INTENT, with the capture intent as an initial option, so the user can pick
            // either files or the camera.
            finalIntent = Intent.createChooser(Intent(), chooserTitle).apply {
                putExtra(Intent.EXTRA_INTENT, fileIntent)
                putExtra(Intent.EXTRA_TITLE, chooserTitle)
                putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(captureIntent))
            }
        }
        return finalIntent
    }

    private fun createCameraIntent(): Intent {
        // The output URI is stored here because the photo is written to EXTRA_OUTPUT, and the
        // result may carry no data URI.
        cameraImageUri = fileChooserHandler.createImageUri(context?.applicationContext)
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        }
    }

    private fun createVideoIntent(): Intent {
        // No output location is set for video, so the recording's URI has to come back in the
        // result data.
        return Intent(MediaStore.ACTION_VIDEO_CAPTURE)
    }

    private fun createPermissionModal(): ForcedModal {
        val title = context?.getString(MessageResources.message_modal_title).orEmpty()
        val message = context?.getString(MessageResources.message_modal_subtitle).orEmpty()
        return ForcedModalFactory.createForcedModal(title, message)
    }

    /**
     * With the default context this yields {PROJECT=webkit-android, CONTEXT=camera_input_context}.
     */
    private fun getTrackingOptions(
        context: String = "camera_input_context"
    ): Map<OptionType, String> {
        return mapOf(
            OptionType.PROJECT to "webkit-android",
            OptionType.CONTEXT to context
        )
    }

    private fun handleChosenFiles(result: ActivityResult, onChosenFiles: (List<Uri>) -> Unit) {
        val intent = result.data
        // Without result data, fall back to the camera output URI
        val finalUri = intent?.data ?: cameraImageUri
        // Reset right after reading, whatever the result code turns out to be.
        cameraImageUri = null
        val clipData = intent?.clipData
        // A cancelled result or a lost context reports an empty list.
        if (result.resultCode == Activity.RESULT_OK && context != null) {
            // Multiple selection arrives in clipData, which takes precedence over the single data
            // URI; disallowed URIs are dropped silently, so three items with one rejected yield
            // two URIs, and all rejected yield an empty list.
            if (clipData != null) {
                val uris = mutableListOf<Uri>()
                for (i in 0 until clipData.itemCount) {
                    val uri = clipData.getItemAt(i).uri
                    if (fileUtils.isAllowedFileUri(uri)) {
                        val fileUri = fileChooserHandler.toFileUri(context, uri)
                        uris.add(fileUri)
                    }
                }
                onChosenFiles.invoke(uris)
            } else if (finalUri != null) {
                // A single URI comes either from the result data or from the camera output, and it
                // passes the same validator check before conversion.
                if (fileUtils.isAllowedFileUri(finalUri)) {
                    val fileUri = fileChooserHandler.toFileUri(context, finalUri)
                    onChosenFiles.invoke(listOf(fileUri))
                } else {
                    onChosenFiles.invoke(emptyList())
                }
            } else {
                // Clearing keeps a later result from reusing an old camera URI; it is also
                // cleared once read above.
                cameraImageUri = null
                onChosenFiles.invoke(emptyList())
            }
        } else
            onChosenFiles.invoke(emptyList())
    }
}
