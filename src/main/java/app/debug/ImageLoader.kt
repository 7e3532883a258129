/*
 * Turns an image name into a localized resource name and fetches it through RemoteResources image
 * loaders. The name is first mapped through IconMapper by id, then the StyleIds.template string is
 * appended, and that result is what gets requested. loadFeedbackImage decodes the fetched bytes
 * into a bitmap for the feedback screen, while loadImageInto loads straight into an ImageView and
 * can hide an extra view on success. Both loaders report failures as an "ODR_ERROR" event carrying
 * a lowercased message and the failing resource name.
 */
package app.debug

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import app.analytics2.IconMapper
import app.color.Colors
import app.feedback.FeedbackScreen
import app.logging4.ErrorReporter
import app.resources5.StyleIds
import imageloader.RemoteResources
import imageloader.ResourceErrorListener
import imageloader.ResourceListener
import okio.Source
import okio.buffer
import view.factory.Feedback
import java.util.Locale

fun formatWithTemplate(resourceName: String?, context: Context): String {
    // A null resourceName still yields a string, because Kotlin's nullable plus writes "null" in
    // front of the template text.
    return resourceName + context.resources.getString(StyleIds.template)
}

fun localizeName(name: String, context: Context): String {
    return formatWithTemplate(IconMapper.getInstance().getStringById(name), context)
}

fun loadFeedbackImage(context: Context, imageName: String, feedBackScreen: FeedbackScreen) {
    RemoteResources.createImageLoader()
        .load(localizeName(imageName, context))
        .setErrorListener(object : ResourceErrorListener {
            override fun onError(resourceName: String, cause: Throwable) {
                // Inside the anonymous listener, javaClass is the listener object's own class, not
                // a class of the calling code.
                ErrorReporter.getInstance().report(
                    context,
                    "ODR_ERROR",
                    mapOf(
                        "verbose" to "${javaClass.simpleName}: ${cause.message}".lowercase(
                            Locale.getDefault()
                        ),
                        "image" to resourceName
                    )
                )
            }

            override fun onSuccess(resourceName: String, source: Source) {
                // The whole Source is buffered and read as an InputStream, decoded into a bitmap
                // and paired with the DEFAULT button state.
                feedBackScreen.setFeedbackScreenAsset(
                    Feedback.Asset(
                        BitmapDrawable(context.resources, BitmapFactory.decodeStream(source.buffer().inputStream())),
                        Colors.AdButtonState.DEFAULT
                    )
                )
            }
        })
        .fetch()
}

fun loadImage(context: Context, name: String?, imageView: ImageView) {
    // A null name returns before any loader is created, so nothing is fetched or reported.
    name ?: return
    loadImageInto(context, name, imageView, null)
}

fun loadImageInto(context: Context, imageName: String, imageView: ImageView,
                   listener: ResourceListener? = null,
                  view: View? = null
                  ) {
    val request = RemoteResources.createImageLoader()
        .load(localizeName(imageName, context))
        .setErrorListener(object : ResourceErrorListener {
            override fun onError(resourceName: String, cause: Throwable) {
                ErrorReporter.getInstance().report(
                    context,
                    "ODR_ERROR",
                    mapOf(
                        "verbose" to "${javaClass.simpleName}: ${cause.message}".lowercase(
                            Locale.getDefault()
                        ),
                        "image" to resourceName
                    )
                )
            }

            override fun onSuccess(resourceName: String, source: Source) {
                // This hides the caller's optional view once the image arrives; with no view
                // given, success has no effect here.
                view?.visibility = View.GONE
            }
        })
    // The extra listener is attached only when supplied, and it is set before into(), which is the
    // last call made on the request.
    listener?.let { request.setListener(it) }
    request.into(imageView)
}
