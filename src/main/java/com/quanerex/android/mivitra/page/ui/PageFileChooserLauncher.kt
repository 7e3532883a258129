/*
 * Lets a web page pick files or capture a photo or video, then hands the chosen URIs back through
 * a callback. The flow runs from launch into createChooserIntent, which asks for camera permission
 * and builds the chooser. The chooser is started through PageNavigator, and listenOnActivityResult
 * then waits on a dispatcher topic for the matching result. processResult filters the returned
 * URIs and copies content URIs into cache files. captureUri is shared state: it is set when an
 * image capture intent is built, used as the fallback result, and cleared once a result is
 * processed.
 */
package com.quanerex.android.mivitra.page.ui

import android.app.Activity
import android.content.ClipData
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.fragment.app.FragmentActivity
import com.quanerex.android.mivitra.core.config.webview.FileChooserLauncher
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.page.navigation.PageNavigator
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler.ForcedModalFactory
import com.quanerex.android.mivitra.pagenativeactions.api.PermissionsNativeApi
import com.quanerex.android.mivitra.utils.FileUriValidator
import com.quanerex.android.mivitra.utils.coroutines.SingleChannel
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.enums.OptionType
import com.quanerex.android.mobile_permissions.permissions.models.ForcedModal
import webkit.dispatch.WebkitDispatcher
import net.oblafen.ImageUriProvider
import app.mivitra.zendara.MessageResources
import pageresources.TextResources
import weakref.weakReference
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PageFileChooserLauncher(
    activity: FragmentActivity,
    private val navigation: PageNavigator,
    private val imageUriBuilder: ImageUriProvider,
    private val permissionsNativeApi: PermissionsNativeApi,
    scope: CoroutineScope
) : FileChooserLauncher {

    /**
     * Scope and activity are read through the weakReference delegate and may be null, so each use
     * checks for null and skips its step when either is gone.
     */
    private val scope by weakReference(scope)
    private val activity by weakReference(activity)
    /**
     * Holds the photo's output location between createImageCaptureIntent and the result. It stays
     * null for video capture and for picker-only launches.
     */
    private var captureUri: Uri? = null
    /**
     * Built on first use in processResult, so the application context it gets is the one present
     * at that moment, or null if the activity is gone.
     */
    private val uriChecker by lazy {
        FileUriValidator(this.activity?.applicationContext)
    }

    override fun launch(
        mimeTypes: List<String>,
        mode: Mode,
        isCaptureEnabled: Boolean,
        onChosenFiles: (List<Uri>) -> Unit
    ) {
        val context = activity

        // Read before the coroutine starts, and null when no activity is available; createChooser
        // accepts a null title.
        val chooserTitle =
            context?.getString(TextResources.messageSelectFile)

        Intent(Intent.ACTION_GET_CONTENT).run pickerFileIntent@{
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == Mode.MULTIPLE)
            addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            val isVideoInput = mimeTypes.any { it.contains("video") }
            if (isVideoInput) {
                type = "video/*"
            }

            // A coroutine is needed because the permission request suspends. If the scope is gone,
            // nothing runs and onChosenFiles is never called.
            scope?.launch {
                val currentActivity = activity ?: return@launch
                val chooserIntent = createChooserIntent(
                    currentActivity,
                    this@pickerFileIntent,
                    isCaptureEnabled,
                    isVideoInput,
                    chooserTitle
                )
                // A null intent means capture was required but the camera was refused. The
                // callback then gets an empty list so the page is not left waiting.
                if (chooserIntent != null) {
                    navigation.startExternalIntent(chooserIntent, PAGE_INPUT_FILE_REQUEST_CODE)
                    // Suspends here until a result with this request code arrives.
                    listenOnActivityResult(onChosenFiles)
                } else {
                    JsResult.error("Permission not granted.")
                    onChosenFiles(emptyList())
                }
            }
        }
    }

    @Suppress("LongMethod", "ReturnCount")
    private suspend fun createChooserIntent(
        activity: FragmentActivity,
        intent: Intent,
        isCaptureEnabled: Boolean,
        isVideoInput: Boolean,
        chooserTitle: String?
    ): Intent? {
        val forcedModal = buildForcedModal(activity)

        val analyticsEventProperties = buildAnalyticsEventProperties("camera_input_context")

        // Permission is asked on every launch. A refusal only stops the chooser when capture is
        // enabled; otherwise a plain file chooser is still returned.
        val isPermissionGranted = permissionsNativeApi.permissionRequest(
            Permission.Camera,
            forcedModal,
            analyticsEventProperties
        )

        if (!isPermissionGranted && isCaptureEnabled) {
            return null
        }

        // Without capture, the picker intent is wrapped directly.
        var chooserIntent = Intent.createChooser(intent, chooserTitle)
        if (isCaptureEnabled) {
            // The capture intent is offered next to the file picker in a fresh chooser.
            val captureIntent = if (isVideoInput) createVideoCaptureIntent() else createImageCaptureIntent()
            chooserIntent = Intent.createChooser(Intent(), chooserTitle)
            // EXTRA_INTENT replaces the empty target, so the file picker becomes the main choice
            // and the capture intent is listed as an extra option.
            chooserIntent.putExtra(Intent.EXTRA_INTENT, intent)
            chooserIntent.putExtra(Intent.EXTRA_TITLE, chooserTitle)
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(captureIntent))
        }
        return chooserIntent
    }

    private fun buildAnalyticsEventProperties(context: String): Map<OptionType, String> {
        return mapOf(
            OptionType.PROJECT to "webkit-android",
            OptionType.CONTEXT to context
        )
    }

    private fun buildForcedModal(activity: FragmentActivity): ForcedModal {
        val titleText = activity.getString(MessageResources.messageForceFileChooserTitle)
        val description = activity.getString(MessageResources.messageForceFileChooserDescription)
        return ForcedModalFactory.create(titleText, description)
    }

    private fun createVideoCaptureIntent(): Intent {
        return Intent(MediaStore.ACTION_VIDEO_CAPTURE)
    }

    private fun createImageCaptureIntent(): Intent {
        // Assigning captureUri here is what lets listenOnActivityResult fall back to the photo
        // when the result bundle carries no data URI.
        captureUri = imageUriBuilder.createImageUri(activity?.applicationContext)
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
        }
    }

    // Copies content URIs into a temporary cache file and returns its file URI.
    @Suppress("TooGenericExceptionCaught")
    private fun resolveContentUri(activity: FragmentActivity, uri: Uri): Uri {
        // Non-content URIs, such as file: URIs, are returned unchanged.
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) {
            return uri
        }

        return try {
            val contentResolver = activity.contentResolver
            // Example: a type of "image/jpeg" gives "jpg", so the copy becomes a file like
            // "chosenfile<random>.jpg" in the cache dir. An unknown or missing type gives null and
            // keeps the original URI.
            val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri))
            if (ext == null) {
                uri
            } else {
                val tempFile = File.createTempFile("chosenfile", ".$ext", activity.cacheDir)
                val inputStream = contentResolver.openInputStream(uri)
                inputStream.use {
                    tempFile.outputStream().use {
                        inputStream?.copyTo(it)
                    }
                }
                Uri.fromFile(tempFile)
            }
        } catch (ex: IOException) {
            uri
        }
    }

    private suspend fun listenOnActivityResult(onChosenFiles: (List<Uri>) -> Unit) {
        // Receives the single bundle that matches this launcher's request code.
        val channel = SingleChannel<Bundle>()
        var resultCode: Int? = null
        var data: Uri? = null
        var clipData: ClipData? = null
        // Every bundle posted on the topic reaches this lambda. Only one whose request code equals
        // PAGE_INPUT_FILE_REQUEST_CODE is sent, and that send releases receive below.
        val subscriber: (Bundle) -> Unit = { bundle ->
            scope?.launch(Dispatchers.Main) {
                val requestCode = bundle.getInt("request_code")
                resultCode = bundle.getInt("result_code")
                // A missing "data" parcelable means the camera wrote to EXTRA_OUTPUT, so the
                // stored captureUri stands in for it.
                data = bundle.getParcelable("data") ?: captureUri
                clipData = bundle.getParcelable("clip_data")

                if (requestCode == PAGE_INPUT_FILE_REQUEST_CODE) {
                    channel.send(bundle)
                }
            }
        }
        // The finally block removes the subscription even if the waiting coroutine is cancelled.
        WebkitDispatcher.subscribe("page_for_result_topic", subscriber)
        try {
            channel.receive()?.let {
                // resultCode is assigned before the bundle is sent, so it is set by the time
                // receive returns.
                processResult(resultCode!!, data, clipData, onChosenFiles)
            }
        } finally {
            WebkitDispatcher.unsubscribe("page_for_result_topic", subscriber)
        }
    }

    private fun processResult(
        resultCode: Int,
        data: Uri?,
        clipData: ClipData?,
        onChosenFiles: (List<Uri>) -> Unit
    ) {
        val context = activity
        // The capture URI belongs to this result only, so a later one cannot fall back to it.
        captureUri = null
        if (resultCode == Activity.RESULT_OK && context != null) {
            // Order of precedence: clipData from multi-select or single-item clips first, then the
            // single data URI, then an empty list. For example, three clip items with one rejected
            // give a list of two.
            clipData?.let {
                val itemCount = it.itemCount
                val transformedData = arrayListOf<Uri>()
                for (i in 0 until itemCount) {
                    val uri = it.getItemAt(i).uri
                    // Each item is kept only if FileUriValidator accepts it; accepted content URIs
                    // are replaced by cache copies.
                    if (uriChecker.isAllowedFileUri(uri!!)) {
                        transformedData.add(resolveContentUri(context, uri))
                    }
                }
                onChosenFiles(transformedData)
            } ?: data?.let {
                if (uriChecker.isAllowedFileUri(it)) {
                    onChosenFiles(listOf(resolveContentUri(context, it)))
                } else {
                    onChosenFiles(emptyList())
                }
            } ?: run {
                captureUri = null
                onChosenFiles(emptyList())
            }
        } else {
            // A cancelled pick or a missing activity still invokes the callback once, with an
            // empty list.
            onChosenFiles(emptyList())
        }
    }

    private companion object {
        /**
         * The same code is passed to startExternalIntent and checked by the subscriber, which ties
         * results to this launcher.
         */
        const val PAGE_INPUT_FILE_REQUEST_CODE = 115
    }
}
