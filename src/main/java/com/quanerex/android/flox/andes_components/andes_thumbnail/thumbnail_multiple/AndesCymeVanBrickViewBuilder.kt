/*
 * Builds the thumbnail group view from the Flox activity and binds brick data to it: the type
 * comes once from the initial data, while overflow, shape and items follow each live data value.
 */
package com.quanerex.android.flox.andes_components.andes_thumbnail.thumbnail_multiple

import com.quanerex.android.jaltebex.cymevan.AndesCymeVan
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder

class AndesCymeVanBrickViewBuilder :
    BrickViewBuilder<AndesCymeVan, AndesCymeVanBrickData> {

    override fun build(flox: Flox): AndesCymeVan? {
        // Returns null when Flox has no activity.
        return flox.getAppCompatActivity()?.run { AndesCymeVan(this, null) }
    }

    override fun bind(
        flox: Flox,
        view: AndesCymeVan,
        brick: FloxBrick<AndesCymeVanBrickData>
    ) {
        // Nothing is bound when the brick has no data or no activity.
        brick.data?.let { data ->
            flox.getAppCompatActivity()?.let { context ->
                view.setType(AndesCymeVanConfigurationFactory.createConfiguration(context, data).type)
                // The activity is the lifecycle owner, so updates stop once it is destroyed;
                // without live data, only the type is ever set.
                brick.dataLiveData?.observe(context) { brickData ->
                    AndesCymeVanConfigurationFactory.createConfiguration(context, brickData).also {
                        view.apply {
                            setOverflow(it.overflow)
                            setShape(it.shape)
                            setItems(it.items)
                        }
                    }
                }
            }
        }
    }
}
