/*
 * Creates AndesButton views and keeps them in sync with a brick's data. build makes a full-width,
 * wrap-height button on the Flox activity. bind then observes the brick's live data and reapplies
 * text, style, flags, click handler and icon on each new value.
 */
package com.quanerex.android.flox.andes_components.andes_button

import android.content.Context
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonIconOrientation
import com.quanerex.android.jaltebex.button.size.AndesButtonSize
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import app.ui.assets.DrawableLoader

/**
 *
 * Brick View Builder: AndesButton
 */
class AndesButtonBrickViewBuilder : BrickViewBuilder<AndesButton, AndesButtonBrickData> {

    override fun bind(
        flox: Flox,
        view: AndesButton,
        brick: FloxBrick<AndesButtonBrickData>
    ) {
        // Without an activity there is no lifecycle owner for the observer, so the view is left
        // unbound.
        val safeActivity = flox.safeActivity ?: return
        brick.dataLiveData?.observe(safeActivity) { data: AndesButtonBrickData? ->
            view.setText(data?.text)
            // Missing hierarchy and size fall back to LOUD and LARGE;
            // enabled defaults to true and loading to false.
            view.setHierarchy(AndesButtonHierarchy.a(data?.hierarchy ?: "LOUD"))
            view.setSize(AndesButtonSize.a(data?.size ?: "LARGE"))
            view.setEnabled(data?.enabled ?: true)
            view.setLoading(data?.loading ?: false)
            // The listener is replaced on each emission and captures that emission's data, so a
            // click fires the latest onClick event, or passes null when none is set.
            view.setOnClickListener { flox.performEvent(data?.onClick) }
            // An icon with a blank or missing name is skipped, which leaves any icon set by an
            // earlier emission in place.
            data?.icon?.let { icon ->
                if (!icon.name.isNullOrBlank()) {
                    // the icon is looked up by its name among the app's drawables
                    view.setIcon(DrawableLoader.loadDrawable(view.context, icon.name))
                }
            }
        }
    }

    /**
     * The activity is cast to Context without a null check, so build requires flox.safeActivity to
     * be set.
     */
    override fun build(flox: Flox): AndesButton = AndesButton(flox.safeActivity as Context).apply {
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

    companion object
}
