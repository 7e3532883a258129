/*
 * Creates CanvasImageView instances for image bricks and keeps them in step with the brick's live
 * data. build needs the Flox activity. bind registers an observer tied to that activity's
 * lifecycle, which copies each non-null image field onto the view and then starts the load. The
 * brick's data at bind time is also logged once through ComponentPropertyLogger.
 */
package com.quanerex.android.flox.components.image

import com.quanerex.android.everest_canvas.core.base.size.CanvasScale
import com.quanerex.android.everest_canvas.core.component.CanvasImageView
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.utils.ComponentPropertyLogger

internal class FloxImageBrickViewBuilder : BrickViewBuilder<CanvasImageView, Any?> {

    /**
     * Returns null when Flox has no activity, so no view exists to bind.
     */
    override fun build(flox: Flox): CanvasImageView? =
        flox.appCompatActivity?.let { CanvasImageView(it) }

    override fun bind(flox: Flox, view: CanvasImageView, brick: FloxBrick<Any?>) {
        bindView(flox, view, brick)
    }

    /**
     * Does nothing unless the brick's data (cast to FloxImageData) and the activity are both
     * non-null. The observer runs on every emission while the activity is active.
     */
    private fun bindView(flox: Flox, view: CanvasImageView, brick: FloxBrick<*>) {
        (brick.data as FloxImageData?)?.let { imageJson ->

            flox.appCompatActivity?.let { activity ->
                (brick.dataLiveData as androidx.lifecycle.LiveData<FloxImageData>?)?.observe(activity) { imageData ->
                    view.imageSource = imageData.src
                    // A null field leaves whatever the view already holds, so a value set by
                    // earlier data stays until a later emission overrides it.
                    imageData.circle?.let {
                        view.circle = it
                    }
                    // The order is top-left, top-right, bottom-left, bottom-right. For example,
                    // corners (8, 8, 0, 0) give the array [8, 8, 0, 0], which rounds only the top
                    // edge.
                    imageData.roundedCorners?.let { corners ->
                        view.roundedCorners = floatArrayOf(
                            corners.topLeft,
                            corners.topRight,
                            corners.bottomLeft,
                            corners.bottomRight
                        )
                    }
                    imageData.blur?.let { view.blurRadius = it }
                    imageData.grayscale?.let { view.grayscale = it }
                    imageData.rotate?.let { view.rotateAngle = it }
                    imageData.elevation?.let {
                        view.customElevation = it.value
                    }
                    // Example: "fill" becomes FILL, while "stretch" or null falls back to FIT.
                    imageData.scale?.let { scale ->
                        view.scale = toCanvasScale(scale)
                    }
                    imageData.width?.let { view.imageWidth = it }
                    imageData.height?.let { view.imageHeight = it }
                    imageData.crossfade?.let { view.crossFadeDuration = it }

                    // Called last so the load uses every property set above.
                    view.loadImage()

                }

                // Logs the data the brick held at bind time, not later live updates.
                logImageData(imageJson)
            }
        }
    }

    /**
     * Sends the ten listed properties to the logger under the component name "CanvasImageView";
     * crossfade is not among them.
     */
    private fun logImageData(imageJson: FloxImageData) {

        ComponentPropertyLogger.logProperties(
            "CanvasImageView",
            mapOf(
                "src" to imageJson.src,
                "circle" to imageJson.circle,
                "roundedCorners" to imageJson.roundedCorners,
                "blur" to imageJson.blur,
                "grayscale" to imageJson.grayscale,
                "rotate" to imageJson.rotate,
                "elevation" to imageJson.elevation,
                "scale" to imageJson.scale,
                "width" to imageJson.width,
                "height" to imageJson.height,
            )
        )
    }

    // Missing or unknown values fall back to FIT
    fun toCanvasScale(scale: String?) = when (scale?.uppercase()) {
        "FIT" -> CanvasScale.FIT
        "FILL" -> CanvasScale.FILL
        else -> CanvasScale.FIT
    }
}
