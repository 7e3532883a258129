package canvasloader

import android.widget.ImageView
import app.canvas2.CanvasConfig
import app.canvas3.CanvasManager
import app.image2.ImageLoadListener

/**
 * Loads [source] into [view] through the app's [CanvasManager], with the options [configure] sets
 * and the load's stages reported to [listener].
 */
fun canvasLoadImage(
    view: ImageView,
    source: String,
    configure: CanvasConfig.CanvasConfigBuilder.() -> Unit,
    listener: ImageLoadListener,
) {
    val config = CanvasConfig(CanvasConfig.CanvasConfigBuilder().apply(configure))
    CanvasManager.getInstance().loadInternal(view.context, source, view, config, listener)
}
