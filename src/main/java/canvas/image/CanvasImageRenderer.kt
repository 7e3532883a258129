/*
 * Turns flat lists of image display settings into a CanvasConfig and hands it, with the target
 * view and URL, to a CanvasService2, which defaults to PicassoCanvasService. There are two paths:
 * one sets an optional custom shape on the style, and the other sets a visibility flag in its
 * place; otherwise both set the same fields. Each render method checks the URL, builds its config
 * through the matching build method, then calls load with the view's context. The class keeps no
 * state beyond the service, so calls do not affect each other.
 */
package canvas.image

import canvasloader.CanvasService2
import canvasloader.PicassoCanvasService
import android.widget.ImageView
import app.canvas.CanvasElevation
import app.canvas2.CanvasConfig
import app.canvas2.CanvasStyle
import app.image2.ImageLoadListener
import com.quanerex.android.everest_canvas.core.base.size.CanvasScale
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.CanvasMetrics

internal class CanvasImageRenderer(
    private val canvasRenderer: CanvasService2 = PicassoCanvasService()
) {

    /**
     * Rotation, Float opacity, padding, dimensions and shape go into a CanvasStyle, while delay,
     * duration, reverse, the Int configOpacity and the tag go onto the builder. The two opacities
     * are separate settings at different levels.
     */
    fun buildCanvasRequest(
        width: Float,
        height: Float,
        scale: CanvasScale,
        customShape: String?,
        padding: FloatArray,
        rotation: Float,
        delay: Int,
        duration: Int,
        interactive: Boolean,
        strokeWidth: Float,
        opacity: Float,
        fill: CanvasElevation?,
        reverse: Boolean,
        configOpacity: Int,
        tag: String?,
        zIndex: Int?
    ): CanvasConfig {
        val builder = CanvasConfig.CanvasConfigBuilder()
        val canvasStyle = CanvasStyle().apply {
            setRotation(rotation)
            // customShape is applied only when it is non-null, so a null leaves the CanvasStyle
            // default in place.
            customShape?.let { setCustomShape(it) }
            setOpacity(opacity)
            setFill(fill)
            setInteractive(interactive)
            setStrokeWidth(strokeWidth)
            // padding must hold at least four entries, read as indexes 0 to 3 in that order; a
            // shorter array throws ArrayIndexOutOfBoundsException.
            setPadding(padding[0], padding[1], padding[2], padding[3])
            setDimensions(width, height, scale)
            // zIndex here and tag below are optional: a null skips the setter instead of passing
            // null through.
            zIndex?.let { setZIndex(it) }
        }

        builder
            .setDelayMs(delay)
            .setDurationMs(duration)
            .setReverse(reverse)
            .setOpacity(configOpacity)
            .setStyle(canvasStyle)
        tag?.let { builder.setTag(it) }

        return builder.build()
    }

    /**
     * Mirrors buildCanvasRequest but sets visibility instead of a custom shape, and has the same
     * four-entry padding requirement.
     */
    fun buildCanvasRequestWithStyle(
        width: Float,
        height: Float,
        scale: CanvasScale,
        visible: Boolean,
        padding: FloatArray,
        rotation: Float,
        delay: Int,
        duration: Int,
        interactive: Boolean,
        strokeWidth: Float,
        opacity: Float,
        fill: CanvasElevation?,
        reverse: Boolean,
        configOpacity: Int,
        tag: String?,
        zIndex: Int?
    ): CanvasConfig {
        val builder = CanvasConfig.CanvasConfigBuilder()
        val canvasStyle = CanvasStyle().apply {
            setRotation(rotation)
            // visible is always set, unlike the optional customShape in the other builder.
            setVisible(visible)
            setOpacity(opacity)
            setFill(fill)
            setInteractive(interactive)
            setStrokeWidth(strokeWidth)
            setPadding(padding[0], padding[1], padding[2], padding[3])
            setDimensions(width, height, scale)
            zIndex?.let { setZIndex(it) }
        }

        builder
            .setDelayMs(delay)
            .setDurationMs(duration)
            .setReverse(reverse)
            .setOpacity(configOpacity)
            .setStyle(canvasStyle)
        tag?.let { builder.setTag(it) }

        return builder.build()
    }

    /**
     * url is typed Any? and passed to load unchanged, so this method puts no limit on its form
     * beyond being non-null.
     */
    fun renderImage(
        view: ImageView,
        url: Any?,
        width: Float,
        height: Float,
        scale: CanvasScale,
        customShape: String?,
        padding: FloatArray,
        rotation: Float,
        delay: Int,
        duration: Int,
        interactive: Boolean,
        strokeWidth: Float,
        opacity: Float,
        fill: CanvasElevation?,
        zIndex: Int?,
        imageLoadListener: ImageLoadListener?,
        reverse: Boolean,
        configOpacity: Int,
        tag: String?,
        canvasMetrics: CanvasMetrics
    ) {

        // A null url returns before any config is built, so no load happens and this code never
        // calls the listener.
        if (url == null) return
        val canvasRequest = buildCanvasRequest(
            width = width,
            height = height,
            scale = scale,
            customShape = customShape,
            padding = padding,
            rotation = rotation,
            delay = delay,
            duration = duration,
            interactive = interactive,
            strokeWidth = strokeWidth,
            opacity = opacity,
            fill = fill,
            reverse = reverse,
            configOpacity = configOpacity,
            tag = tag,
            zIndex = zIndex
        )

        // The view supplies both the context and the target; the last argument is always null
        // here.
        canvasRenderer.load(view.context, url, view, canvasRequest, imageLoadListener, canvasMetrics, null)
    }

    /**
     * Same flow as renderImage, but builds its request with buildCanvasRequestWithStyle, so
     * visible takes the place of customShape.
     */
    fun renderImageWithStyle(
        view: ImageView,
        url: Any?,
        width: Float,
        height: Float,
        scale: CanvasScale,
        visible: Boolean,
        padding: FloatArray,
        rotation: Float,
        delay: Int,
        duration: Int,
        interactive: Boolean,
        strokeWidth: Float,
        opacity: Float,
        fill: CanvasElevation?,
        zIndex: Int?,
        imageLoadListener: ImageLoadListener?,
        reverse: Boolean,
        configOpacity: Int,
        tag: String?,
        canvasMetrics: CanvasMetrics
    ) {
        if (url == null) return
        val canvasRequest = buildCanvasRequestWithStyle(
            width = width,
            height = height,
            scale = scale,
            visible = visible,
            padding = padding,
            rotation = rotation,
            delay = delay,
            duration = duration,
            interactive = interactive,
            strokeWidth = strokeWidth,
            opacity = opacity,
            fill = fill,
            reverse = reverse,
            configOpacity = configOpacity,
            tag = tag,
            zIndex = zIndex
        )

        canvasRenderer.load(view.context, url, view, canvasRequest, imageLoadListener, canvasMetrics, null)
    }
}
