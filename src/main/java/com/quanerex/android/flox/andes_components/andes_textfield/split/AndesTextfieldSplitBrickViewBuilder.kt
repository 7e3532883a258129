/*
 * Creates and binds an AndesTextfield for a split textfield brick; both steps need the Flox
 * activity and log when it is absent. bind sets the initial text, re-binds on each live-data
 * update, attaches both dropdowns, and sends typed text to the form manager and onChange.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.split

import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.flox.andes_components.andes_textfield.split.model.AndesTextfieldSplitBrickData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.utils.FloxLogger

internal class AndesTextfieldSplitBrickViewBuilder : BrickViewBuilder<AndesTextfield, AndesTextfieldSplitBrickData> {

    companion object;

    override fun build(flox: Flox): AndesTextfield? {
        val safeActivity = flox.appCompatActivity
        return if (safeActivity != null) {
            AndesTextfield(safeActivity)
        } else {
            FloxLogger.log(flox, "When try to build AndesTextfield, safeActivity is null")
            null
        }
    }

    override fun bind(flox: Flox, view: AndesTextfield, brick: FloxBrick<AndesTextfieldSplitBrickData>) {
        val safeActivity = flox.appCompatActivity ?: run {
            FloxLogger.log(flox, "When try to build AndesTextfield, safeActivity is null")
            return
        }
        val brickData = brick.data
        // Missing brick data or value leaves the field empty rather than null.
        view.text = brickData?.value ?: ""

        // Observing with the activity as owner ties updates to its lifecycle; null emissions are
        // skipped.
        brick.dataLiveData?.observe(safeActivity) { safeData ->
            safeData?.let {
                view.bindBrickData(safeData, flox::performEvent)
            }
        }

        view.setLeftDropdown(brick, safeActivity, flox.formManager, flox::performEvent)
        view.setRightDropdown(brick, safeActivity, flox.formManager, flox::performEvent)
        // The first callback saves each new value through the form manager; the second fires
        // onChange, read from brick.data when called.
        view.bindTextWatcher({ value ->
            run {
                with(flox) {
                    formManager.updateBrickValue(brick, value, flox::performEvent)
                }
            }
        }, {
            flox.performEvent(brick.data?.onChange)
        })
    }
}
