/*
 * Builds an AndesButton with a progress indicator for a Flox brick, then binds it to the brick's
 * live data so each new data value restyles the button, resets its progress settings and replaces
 * its click listener. A tap disables the button and starts the progress. With an onClick event,
 * the event is dispatched and its callback moves the indicator to the cancel state and fires
 * onComplete. Without one, an extension on the button runs with the builder's coroutine scope. A
 * state of "CANCEL" in the data restores the button and fires onCancel.
 */
package com.quanerex.android.flox.andes_components.andes_button_progress_bar

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonIconOrientation
import com.quanerex.android.jaltebex.button.size.AndesButtonSize
import com.quanerex.android.jaltebex.buttonprogress.status.AndesButtonProgressAction
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.utils.AdSeekGate
import com.quanerex.android.flox.utils.FloxCoroutineScope
import kotlinx.coroutines.Dispatchers

class AndesButtonProgressBarBrickViewBuilder : BrickViewBuilder<View, Any?> {
    override fun build(flox: Flox, brick: FloxBrick<Any?>): View {
        return super.build(flox, brick)
    }

    override fun build(flox: Flox): AndesButton = AndesButton(flox.appCompatActivity as Context)

    override fun bind(flox: Flox, view: View, brick: FloxBrick<Any?>) = bindView(flox, view as AndesButton, brick)

    /**
     * One main-thread scope per builder instance, shared by every button this builder binds.
     */
    private var scope: FloxCoroutineScope = FloxCoroutineScope(Dispatchers.Main)

    fun bindView(flox: Flox, view: AndesButton, brick: FloxBrick<*>) {
        // With no activity there is no lifecycle owner, so nothing is observed. The observer stops
        // with the activity's lifecycle.
        val activity = flox.appCompatActivity ?: return
        brick.dataLiveData?.observe(activity, Observer<Any?> { data ->
            val brickData = data as AndesButtonProgressBarBrickData?
            view.text = brickData?.text ?: ""
            view.hierarchy = AndesButtonHierarchy.a(brickData?.hierarchy ?: "loud")
            view.size =
                AndesButtonSize.a(brickData?.size ?: "large")
            view.isEnabled = brickData?.enabled ?: true
            setIcon(view, brickData)

            // With no data the indicator runs from 0 to 200 over 2000 ms.
            view.setProgressIndicatorDuration(brickData?.duration ?: 2000L)
            view.setProgressIndicatorFrom(brickData?.from ?: 0)
            view.setProgressIndicatorTo(brickData?.to ?: 200)
            // valueOf throws IllegalArgumentException when the upper-cased state is not a constant
            // name.
            view.setProgressStatus(
                AndesButtonProgressAction.valueOf(
                    brickData?.state?.uppercase() ?: "IDLE"
                )
            )
            view.setProgressLoadingText(brickData?.progressText ?: "")

            handleCancel(brickData, view, flox)
            // The listener is replaced on each emission, so a tap uses the latest data.
            view.setOnClickListener { onClick(view, brickData, flox, this, it) }
        })
    }

    private fun handleCancel(
        brickData: AndesButtonProgressBarBrickData?,
        view: AndesButton,
        flox: Flox
    ) {
        if (brickData?.state == "CANCEL") {
            view.setProgressStatus(AndesButtonProgressAction.CANCEL)
            view.isEnabled = true
            brickData?.onCancel?.also { flox.performEvent(it) }
        }
    }

    private fun setIcon(
        buttonToSet: AndesButton,
        brickData: AndesButtonProgressBarBrickData?
    ) {
        brickData?.icon?.also { icon ->
            if (icon.name?.isNotBlank() == true) {
                buttonToSet.setIcon(
                    suspend { AdSeekGate.loadDrawable(buttonToSet.context, icon.name.orEmpty()).await() },
                    AndesButtonIconOrientation.a(icon.orientation ?: "LEFT"),
                )
            }
        }
    }

    private fun onClick(
        thisApply: AndesButton,
        brickData: AndesButtonProgressBarBrickData?,
        flox: Flox,
        builder: AndesButtonProgressBarBrickViewBuilder,
        view: View
    ) {
        // Blocks repeat taps while progress runs. showCancelProgress or handleCancel enables the
        // button again.
        thisApply.isEnabled = false
        thisApply.setProgressStatus(AndesButtonProgressAction.START)

        brickData?.onClick?.also {
            // The lambda given as performer is what calls showCancelProgress.
            flox.dispatchEventWithPerformer(it) {
                showCancelProgress(
                    thisApply,
                    brickData,
                    flox
                )
            }
        } ?: thisApply.launchOnCompleteWithNullOnClick(
            data = brickData,
            floxEvent = { flox.performEvent(it) },
            floxCoroutineScope = builder.scope
        )
    }

    private fun showCancelProgress(
        thisApply: AndesButton,
        brickData: AndesButtonProgressBarBrickData,
        flox: Flox,
    ) {
        // The new run starts from the current value. For example, at 120 of 0..200 it animates 120
        // to 200 over 1000 ms.
        thisApply.setProgressIndicatorFrom(thisApply.getProgressIndicatorValue())
        thisApply.setProgressIndicatorTo(brickData.to ?: 200)
        thisApply.setProgressIndicatorDuration(1000)
        thisApply.setProgressStatus(AndesButtonProgressAction.CANCEL)
        thisApply.isEnabled = true
        brickData.onComplete?.also { flox.performEvent(it) }
    }

    companion object
}
