/*
 * Downloads an image, opens the system share sheet for it, and then reports the outcome to a
 * result callback. share starts the download, and the downloader calls back into onBitmapReady or
 * onError on this object. On success, the bitmap is saved through ImageSaver to get a Uri, wrapped
 * in an ACTION_SEND intent and shown in a chooser before success is reported. On failure, only an
 * error result is sent.
 */
package app.webkit.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.quanerex.android.mivitra.webkitcomponent.commands.RequestActionData;

import app.network.headers.ErrorIds;
import imageshare.ImageSaver;
import app.webview.ResultCallback2;

public class ImageShareDispatcher implements ShareCallback {

    public final RequestActionData data;
    public final ResultCallback2 callback;
    public final ImageSaver bitmapSaver;
    public final ImageDownloader downloader;

    public ImageShareDispatcher(ResultCallback2 callback, RequestActionData data) {
        this.data = data;
        this.callback = callback;
        this.bitmapSaver = new ImageSaver();
        // Passing this makes the dispatcher the download's callback, so results come back to
        // onBitmapReady and onError.
        this.downloader = new ImageDownloader(this);
    }

    /**
     * The download uses the data passed here, while the saved file's name comes from the data
     * given to the constructor.
     */
    public void share(Context context, RequestActionData data) {
        downloader.download(context, data);
    }

    @Override
    public void onBitmapReady(
            Bitmap bitmap,
            Context context
    ) {
        shareBitmap(bitmap, context);
        // Success is reported once the chooser has been asked to start, not after the user picks a
        // share target.
        callback.onResult("success", null);
    }

    @Override
    public void onError(Context context) {
        // One callback carries both outcomes: success fills the first argument and failure fills
        // the second.
        callback.onResult(null, "error");
    }

    public final void shareBitmap(
            Bitmap bitmap,
            Context context
    ) {
        Intent intent = createShareIntent(bitmap, context);
        CharSequence title = getShareTitle(context);
        startChooser(context, intent, title);
    }

    public final Intent createShareIntent(
            Bitmap bitmap,
            Context context
    ) {
        Uri uri = bitmapSaver.saveBitmapForSharing(
                bitmap,
                context,
                data.getFilename()
        );

        return buildSendIntent()
                .putExtra(Intent.EXTRA_STREAM, uri);
    }

    public final Intent buildSendIntent() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        return intent;
    }

    public final CharSequence getShareTitle(Context context) {
        return context.getResources()
                .getText(ErrorIds.genericErrorId);
    }

    public final void startChooser(
            Context context,
            Intent intent,
            CharSequence title
    ) {
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an Activity,
        // such as an application context; without the flag, Android refuses that launch.
        context.startActivity(
                Intent.createChooser(intent, title)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

}
