/*
 * Creates and binds the code-entry textfield view for a brick. build makes the view only when Flox
 * has an activity; otherwise it logs an error and returns null. bind seeds the text from the
 * brick's current value, then observes the brick's live data on that activity. Each non-null
 * emission rebinds the data, reapplies the style when flagged and sets the complete and change
 * listeners again. Typed text flows back through handleBrickValueUpdate into the form manager.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.code

import codeview.AndesTextfieldCodeView
import com.quanerex.android.jaltebex.textfield.style.AndesTextfieldCodeStyle
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.utils.FloxLogger

class AndesTextfieldCodeBrickViewBuilder : BrickViewBuilder<AndesTextfieldCodeView, AndesTextfieldCodeBrickData> {
    companion object;

    override fun build(flox: Flox): AndesTextfieldCodeView? =
        flox.appCompatActivity?.let { AndesTextfieldCodeView(it) } ?: run {
            FloxLogger.logError(
                flox,
                "Activity AndesTextfieldCode is null"
            ); null
        }

    override fun bind(
        flox: Flox,
        view: AndesTextfieldCodeView,
        brick: FloxBrick<AndesTextfieldCodeBrickData>
    ) {
        val activity = flox.appCompatActivity ?: kotlin.run {
            FloxLogger.logError(
                flox,
                "Activity AndesTextfieldCode is null"
            ); return
        }

        // Falls back to empty text when there is no data or value, before any live-data emission
        // arrives.
        view.setText(brick.data?.value ?: "")

        brick.dataLiveData?.observe(activity) { data ->
            if (data != null) {
                view.bindData(data, flox::performEvent)
                // The flag defaults to true, so the first observed data applies a style. Clearing
                // it on the emitted object makes later emissions skip setStyle until updateFrom
                // receives digits again.
                if (data.styleDidChangeOnUpdate) {
                    // Style is applied on the first data and whenever the digits change
                    view.setStyle(toStyle(data.digits))

                    // Clean up internal flag for future updates
                    data.styleDidChangeOnUpdate = false
                }

                // These listeners read brick.data rather than the emitted data, and they are set
                // again on every emission.
                view.bindOnComplete(brick.data?.onComplete, flox::performEvent)

                view.bindOnChange(
                    brick.data?.onChange, flox::performEvent
                ) { value ->
                    handleBrickValueUpdate(brick, value, flox)
                }
            }
        }
    }

    /**
     * Null text is dropped; any other text goes to the form manager with performEvent as its event
     * callback.
     */
    private fun handleBrickValueUpdate(brick: FloxBrick<AndesTextfieldCodeBrickData>, value: String?, flox: Flox) {
        value?.run {
            flox.formManager.updateBrickValue(brick, this, flox::performEvent)
        }
    }

    /**
     * Falls back to THREESOME when digits are null or fromString throws, so an unknown digits
     * string never stops binding.
     */
    private fun toStyle(digits: String?): AndesTextfieldCodeStyle =
        digits?.let { runCatching { AndesTextfieldCodeStyle.fromString(it) }.getOrNull() } ?: AndesTextfieldCodeStyle.THREESOME
}
