/*
 * Builds AndesThumbnail views for Flox bricks and binds data to them. build(flox, brick) hands
 * this builder to BrickViewBuilders.buildView. build(flox) creates a wrap-content thumbnail only
 * when the Flox has an appCompatActivity. bind casts the view and then applies the brick's data
 * through a configuration that AndesThumbnailConfigurationFactory builds from that activity.
 */
package flox.andesthumbnail

import android.view.View
import android.view.ViewGroup
import com.quanerex.android.jaltebex.thumbnail.AndesThumbnail
import com.quanerex.android.flox.andes_components.andes_thumbnail.AndesThumbnailConfigurationFactory
import com.quanerex.android.flox.andes_components.andes_thumbnail.thumbnail.AndesThumbnailBrickData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilders

public class AndesThumbnailViewBuilder : BrickViewBuilder<View, Any?> {

    public override fun bind(flox: Flox, view: View, brick: FloxBrick<Any?>) {
        // The unchecked cast throws ClassCastException if the view passed in is not an
        // AndesThumbnail.
        configureThumbnail(flox, view as AndesThumbnail, brick)
    }

    public override fun build(flox: Flox, brick: FloxBrick<Any?>): View {
        return BrickViewBuilders.buildView(this, flox, brick)
    }

    /**
     * Returns null when flox has no appCompatActivity, so no view is created.
     */
    override fun build(flox: Flox): AndesThumbnail? {
        return flox.appCompatActivity?.run {
            AndesThumbnail(this, null)
        }?.apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun configureThumbnail(flox: Flox, view: AndesThumbnail, brick: FloxBrick<*>) {
        // Null data returns without touching the view. Non-null data of another type makes this
        // cast throw.
        val data = brick.data as AndesThumbnailBrickData? ?: return

        // Without an activity nothing is applied, and the view keeps whatever settings it already
        // had.
        flox.appCompatActivity?.let { activity ->
            val configuration = AndesThumbnailConfigurationFactory.createConfiguration(
                activity,
                data
            )
            // The seven configuration properties are passed to the view's setters one by one in
            // this order. The let blocks hand on each value exactly as it is.
            with(view) {
                configuration.accentColor.let {
                    this.setAccentColor(it)
                }
                configuration.assetType.let {
                    this.setAssetType(it)
                }
                configuration.hierarchy.let {
                    this.setHierarchy(it)
                }
                configuration.size.let {
                    this.setSize(it)
                }
                configuration.state.let {
                    this.setState(it)
                }
                configuration.thumbnailShape.let {
                    this.setThumbnailShape(it)
                }
                configuration.scaleType.let {
                    this.setScaleType(it)
                }
            }
        }
    }
}
