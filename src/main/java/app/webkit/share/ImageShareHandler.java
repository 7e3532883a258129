/*
 * Downloads an image and saves it to the device gallery, reporting success, an error or a denied
 * permission to a result callback. startDownload begins the download for the request given at
 * construction, and this object receives the downloader's result.
 */
package app.webkit.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.quanerex.android.mivitra.webkitcomponent.commands.RequestActionData;

import imageshare.ImageSaver;
import app.webview.ResultCallback2;

public class ImageShareHandler implements ShareCallback, ShareEvents {

    public final RequestActionData request;
    public final ResultCallback2 callback;
    /**
     * The downloader is built during field initialization with this as its callback, before the
     * constructor body sets request and callback; those fields are read only later, when a
     * download starts or a result arrives.
     */
    public final ImageDownloader downloader = new ImageDownloader(this);

    public ImageShareHandler(RequestActionData request, ResultCallback2 callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onBitmapReady(
            Bitmap bitmap,
            Context context
    ) {
        new ImageSaver().saveImageToGallery(bitmap, context);
        callback.onResult("success", null);
    }

    @Override
    public void onError(Context context) {
        callback.onResult(null, "error");
    }

    @Override
    public void onPermissionDenied(Context context) {
        // A denied permission uses the error slot with its own value, permission, so callers can
        // tell it apart from a download error.
        callback.onResult(null, "permission");
    }

    @Override
    public void startDownload(Context context) {
        downloader.download(context, request);
    }
}
