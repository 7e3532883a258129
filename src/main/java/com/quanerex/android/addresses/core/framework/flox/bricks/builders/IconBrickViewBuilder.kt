/*
 * Builds a Fresco SimpleDraweeView for "addresses_icon" bricks. update runs the base update first,
 * then loads the image named in the data through its type. It then sets the view's size and
 * attaches the click bricks.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.ViewGroup
import addresses.flox.bridge.dispatchBricks
import com.facebook.drawee.view.SimpleDraweeView
import com.quanerex.android.addresses.core.framework.flox.bricks.data.IconBrickData
import com.quanerex.android.flox.engine.Flox
import addresses.flox.ComponentType

@ComponentType(dataType = IconBrickData::class, keys = ["addresses_icon"])
internal class IconBrickViewBuilder : BaseBrickViewBuilder<SimpleDraweeView, IconBrickData> {

    override fun build(flox: Flox): SimpleDraweeView =
        SimpleDraweeView(flox.currentContext).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun update(flox: Flox, view: SimpleDraweeView, data: IconBrickData) {
        super.update(flox, view, data)

        // The image loads only when both name and type are present; otherwise the current image
        // stays.
        data.name?.let { name ->
            data.type?.loadInto(name, view)
        }

        val layoutParams = view.layoutParams as ViewGroup.LayoutParams
        // A missing width or height falls back to WRAP_CONTENT on every update, so an earlier
        // explicit size is not kept.
        layoutParams.width = data.width?.getDimensionPixelSize(flox.currentContext) ?: ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = data.height?.getDimensionPixelSize(flox.currentContext) ?: ViewGroup.LayoutParams.WRAP_CONTENT
        // The params are assigned again so the view picks up the changed size.
        view.layoutParams = layoutParams

        // Without onClick, any click listener set by an earlier update stays attached.
        data.onClick?.let { onClick ->
            view.setOnClickListener { onClick.dispatchBricks(flox) }
        }
    }
}
