/*
 * Thin entry point that passes a download request and its context to an image client, which
 * reports the decoded image or an error to the callback given at construction.
 */
package app.webkit.share;

import android.content.Context;

import com.quanerex.android.mivitra.webkitcomponent.commands.RequestActionData;

public class ImageDownloader {

    public final ShareCallback callback;

    /**
     * createService runs during field initialization, so the client's service exists before
     * download can be called.
     */
    public final ImageRetrofitClient client =
            new ImageRetrofitClient().createService();

    public ImageDownloader(ShareCallback callback) {
        this.callback = callback;
    }

    public void download(
            Context context,
            final RequestActionData data
    ) {
        client.downloadImage(data,context,callback);
    }
}
