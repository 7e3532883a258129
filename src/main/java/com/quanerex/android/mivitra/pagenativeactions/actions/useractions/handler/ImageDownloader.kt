/*
 * Checks that a Context is present and then passes the request and the finish listener to
 * ImageDownloadService, returning whatever imageRequest produces.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler

import android.content.Context
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.service.ImageDownloadService
import com.quanerex.android.mivitra.pagenativeactions.model.RequestActionData
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import imagedownload.ImageDownloadFinishListener

class ImageDownloader(private val listener: ImageDownloadFinishListener) {

    /**
     * A new ImageDownloadService is created for each ImageDownloader.
     */
    private val imageDownloadService: ImageDownloadService = ImageDownloadService()

    /**
     * With a null context, this returns an error JsResult carrying
     * ZendaRaStrings.fragmentContextTag and never calls the service.
     */
    suspend fun fetch(context: Context?, data: RequestActionData?) =
        if (context == null) {
            JsResult.error(ZendaRaStrings.fragmentContextTag)
        } else {
            imageDownloadService.imageRequest(
                data,
                context,
                listener
            )
        }
}
