/*
 * Builds an AndesTextfield for a brick and wires it to that brick's AndesTextfieldBrickData. build
 * creates the view only when Flox holds an activity, and otherwise logs and returns null. bind
 * casts its generic arguments for bindView. bindView seeds the text, observes later data updates
 * on the activity's lifecycle, applies the right and left content, and sends each change to both
 * the form manager and onChange.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.simple

import android.view.View
import android.widget.LinearLayout
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.flox.andes_components.andes_textfield.simple.model.AndesTextfieldBrickData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.utils.FloxLogger

class AndesTextfieldBrickViewBuilder : BrickViewBuilder<View, Any?> {

    @Suppress("DEPRECATION")
    override fun build(flox: Flox): AndesTextfield? {
        val safeActivity = flox.appCompatActivity
        return if (safeActivity != null) {
            AndesTextfield(safeActivity).apply {
                // Width matches the parent, and the weight of 1.0 lets the field take spare space
                // when its parent is a LinearLayout.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
                )
            }
        } else {
            FloxLogger.log(flox, "When try to build AndesTextfield, safeActivity is null")
            null
        }
    }

    /**
     * A view that is not an AndesTextfield makes the cast throw; the brick cast is unchecked, so
     * its data type is not checked here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun bind(flox: Flox, view: View, brick: FloxBrick<Any?>) =
        bindView(flox, view as AndesTextfield, brick as FloxBrick<AndesTextfieldBrickData>)

    fun bindView(flox: Flox, view: AndesTextfield, brick: FloxBrick<AndesTextfieldBrickData>) {

        val safeActivity = flox.appCompatActivity

        if (safeActivity == null) {
            FloxLogger.log(flox, "When try to build AndesTextfield, safeActivity is null")
        } else {

            val textfieldData = brick.data

            // Both null data and a null value show an empty field.
            view.setText(textfieldData?.value ?: "")

            // Observers
            brick.dataLiveData
                ?.observe(safeActivity) { bricksData ->
                    bricksData?.let { view.bindBrickData(it, flox::performEvent) }
            }

            // View
            view.applyRightContent(brick, flox.formManager, flox::performEvent)
            view.applyLeftContent(brick)

            // Events
            view.attachTextWatcher(
                { value -> flox.formManager.updateBrickValue(brick, value, flox::performEvent) },
                { flox.performEvent(brick.data?.onChange) }
            )
        }
    }

    companion object
}
