package com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.annotation.VisibleForTesting
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.model.RequestActionData
import imagedownload.ImageDownloadFinishListener
import imageshare.ImageSaver
import app.mivitra.zendara.MessageResources

class ImageShareAction : ImageDownloadFinishListener {

    /**
     * Passing this at construction registers the listener before fetchImage can run.
     */
    private val imageDownloader: ImageDownloader = ImageDownloader(this)
    private val imageSaver = ImageSaver()

    override fun onError(context: Context) = JsResult.error("Could not download image. Check if image exists")

    override fun onSuccess(
        bitmap: Bitmap,
        context: Context,
        data: RequestActionData?
    ): JsResult {
        // Sharing runs synchronously, so success is returned once the chooser has been started,
        // not when the user picks a target.
        shareImage(bitmap, context, data)
        return JsResult.success()
    }

    private fun shareImage(
        bitmap: Bitmap,
        context: Context,
        data: RequestActionData?
    ) {
        val shareIntent = createShareIntent(bitmap, context, data)
        val chooserTitle = getChooserTitle(context)
        launchChooser(context, shareIntent, chooserTitle)
    }

    private fun createShareIntent(
        bitmap: Bitmap,
        context: Context,
        data: RequestActionData?
    ) = baseIntent().putExtra(
        Intent.EXTRA_STREAM,
        imageSaver.saveBitmapForSharing(bitmap, context, data?.filename)
    )

    private fun getChooserTitle(context: Context) = context.resources.getText(MessageResources.shareChooserTitle)

    suspend fun fetchImage(context: Context?, data: RequestActionData?) = imageDownloader.fetch(context, data)

    @VisibleForTesting
    fun baseIntent() = Intent().apply {
        action = Intent.ACTION_SEND
        type = "image/*"
    }

    @VisibleForTesting
    fun launchChooser(
        context: Context,
        shareIntent: Intent,
        chooserTitle: CharSequence
    ) = context.startActivity(
        Intent.createChooser(
            shareIntent,
            chooserTitle
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
