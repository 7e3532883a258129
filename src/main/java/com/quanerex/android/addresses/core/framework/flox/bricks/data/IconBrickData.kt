/*
 * Describes an icon brick with its name, source type, size and click events. mergeFrom overlays an
 * incoming update onto these fields and then calls the base updateFrom. The nested Type enum
 * decides how a named icon is loaded: ODR fetches it as an on-demand resource, and LOCAL looks it
 * up among the app's drawables. Each type offers two paths: one sets the image straight onto a
 * SimpleDraweeView, and the other hands a Drawable to a renderer supplied by the caller, for any
 * View.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import addresses.constraints2.FloxBrickData
import com.facebook.drawee.view.SimpleDraweeView
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.on.demand.resources.core.ktx.ResourceResult
import com.quanerex.android.on.demand.resources.core.ktx.bindFetchCallback
import com.quanerex.android.on.demand.resources.core.ktx.render
import com.quanerex.android.on.demand.resources.core.ktx.renderWith
import andes.drawable.DrawableCache
import resources.DrawableResources
import okio.buffer
import java.io.Serializable

@Model
data class IconBrickData(
    var name: String? = null,
    internal var type: Type? = null,
    internal var width: Dimension? = null,
    internal var height: Dimension? = null,
    internal var onClick: List<FloxEvent<*>>? = null
) : FloxBrickData(), Serializable {

    /**
     * Each null field in data keeps its current value, and null data leaves all five fields
     * unchanged.
     */
    fun mergeFrom(data: IconBrickData?) {
        name = data?.name ?: name
        type = data?.type ?: type
        width = data?.width ?: width
        height = data?.height ?: height
        onClick = data?.onClick ?: onClick
        super.updateFrom(data)
    }

    /**
     * Different types the icon can be
     * Local: has to be a drawable added in the App
     * ODR: on demand resource dynamic download
     */
    enum class Type {
        ODR {
            override fun loadInto(name: String, view: SimpleDraweeView) {
                view.render(name) {
                    bindFetchCallback {
                        // Only a failed fetch is handled here, by showing the placeholder
                        // drawable.
                        if (it is ResourceResult.Failure) {
                            showPlaceholder(view)
                        }
                    }
                }
            }

            private fun showPlaceholder(view: ImageView) {
                view.setImageResource(DrawableResources.placeholder)
            }

            override fun <V : View> loadInto(name: String, view: V, resourceRenderer: (Drawable) -> Unit) {
                view.renderWith(
                    name,
                    { resourceName, _, source ->
                        // Decodes the fetched resource into a drawable and hands it to the renderer
                        source.buffer().use { stream ->
                            val drawable = Drawable.createFromStream(stream.inputStream(), resourceName)
                            resourceRenderer.invoke(drawable)
                        }
                    }
                )
            }
        },
        LOCAL {
            override fun loadInto(name: String, view: SimpleDraweeView) {
                // Looks up the drawable's resource id by name within the app package and wraps it
                // in a res: URI. An unknown name yields id 0.
                view.setImageURI("res:" + view.context.resources.getIdentifier(name, "drawable", view.context.packageName))
            }

            override fun <V : View> loadInto(name: String, view: V, resourceRenderer: (Drawable) -> Unit) {
                val drawableCache = DrawableCache(view.context)
                // If the cache finds no drawable with that name, the renderer is never invoked.
                drawableCache.getDrawableByName(name)?.let {
                    resourceRenderer.invoke(it)
                }
            }
        };

        /**
         * This generic overload works for any View and leaves applying the drawable to the
         * renderer.
         */
        abstract fun <V : View> loadInto(name: String, view: V, resourceRenderer: (Drawable) -> Unit)
        abstract fun loadInto(name: String, view: SimpleDraweeView)
    }
}
