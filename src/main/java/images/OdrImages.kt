package images

import android.widget.ImageView
import app.canvas2.CanvasConfig
import app.canvas3.CanvasManager

/**
 * Loads the drawable [drawableRes] into this view through the app's [CanvasManager], with the
 * options [configure] sets.
 */
fun ImageView.loadOdrImage(drawableRes: Int, configure: (CanvasConfig.CanvasConfigBuilder) -> Unit) {
    val builder = CanvasConfig.CanvasConfigBuilder().also(configure)
    CanvasManager.getInstance().loadWithOptions(context, drawableRes, this, CanvasConfig(builder))
}
