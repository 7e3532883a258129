@file:JvmName("AnimationBindings")

package app.lottie

import android.widget.ImageView
import canvas2.CanvasOptions
import app.navigation3.Destination
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.quanerex.android.everest_canvas.animation.component.CanvasAnimationView
import okio.buffer
import okio.Source
import animationloader.JsonLoader
import imageloader.RemoteResources

fun playLottieWithSource(cacheKey: String?, view: LottieAnimationView, source: Source) {
    playLottieAnimation(cacheKey, view, source)
}

/**
 * Loads and sets an image on the ImageView
 *
 * @param nameResource resource name
 */
fun ImageView.setImageFromResource(nameResource: String) {
    RemoteResources.createImageLoader().load(nameResource).into(this)
}

/**
 * Loads a Lottie animation into the LottieAnimationView
 *
 * @param jsonResource resource name of the lottie json
 */
fun LottieAnimationView.loadLottieFromJson(jsonResource: String) {
    (RemoteResources.createJsonBuilder().load(jsonResource) as JsonLoader)
        .into(this, LottieLoadListener())
}
/**
 * Loads and plays a Canvas animation on the CanvasAnimationView
 *
 * @param jsonResource resource name of the canvas json
 */
fun CanvasAnimationView.loadCanvasAnimation(jsonResource: String) {
    // Auto start plus reverse makes the animation begin on load and play back and forth, fully
    // opaque.
    val canvasOptions = CanvasOptions()
        .setAutoStart(true)
        .setReverse(true)
        .setOpacity(1.0f)

    load(
        Destination.OnDemandResource(jsonResource),
        canvasAnimationOptions = canvasOptions
    )
}
/**
 * Plays a Lottie animation on the LottieAnimationView in an endless loop
 *
 * @param cacheKey name passed to the view together with the animation data
 * @param source source the animation data is read from
 */
fun playLottieAnimation(cacheKey: String?, view: LottieAnimationView, source: Source) {
    // The buffered source is closed by use once playback has been started, even if setting the
    // data throws.
    source.buffer().use { bufferedSource ->
        view.setAnimationFromJson(
            bufferedSource.readUtf8(),
            cacheKey,
        )
        // Repeat count is set before playback starts so the first run already loops endlessly.
        view.setRepeatCount(LottieDrawable.INFINITE)
        view.playAnimation()
    }
}
