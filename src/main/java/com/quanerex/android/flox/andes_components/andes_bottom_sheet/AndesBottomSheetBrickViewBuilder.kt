/*
 * Creates a bottom sheet view from the host activity and then keeps it in step with the brick's
 * data. build and bind both read flox.appCompatActivity, log and stop when it is null. bind
 * registers an observer tied to the activity's lifecycle. Each non-null value it receives fires
 * the open event, applies header, state, peek height, dismissible flag and margin, then sets the
 * first child brick as content.
 */
package com.quanerex.android.flox.andes_components.andes_bottom_sheet

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import bottomsheet.BottomSheetTitleConfig
import bottomsheet.BottomSheetView
import com.quanerex.android.jaltebex.bottomsheet.state.AndesBottomSheetContentMargin
import com.quanerex.android.jaltebex.bottomsheet.state.AndesBottomSheetState
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.utils.FloxLogger
import java.util.Locale

class AndesBottomSheetBrickViewBuilder: BrickViewBuilder<BottomSheetView, AndesBottomSheetBrickData> {
    override fun build(flox: Flox): BottomSheetView? {
        // Without an activity no view can be constructed, so build returns null instead.
        val safeActivity = flox.appCompatActivity ?: run {
            FloxLogger.log(
                flox,
                "When try to build ${AndesBottomSheetBrickViewBuilder::class.java.simpleName}, safeActivity is null"
            )
            return null
        }
        return BottomSheetView(safeActivity)
    }

    override fun bind(
        flox: Flox,
        view: BottomSheetView,
        brick: FloxBrick<AndesBottomSheetBrickData>
    ) {
        val safeActivity = flox.appCompatActivity ?: run {
            FloxLogger.log(
                flox,
                "When try to bind ${AndesBottomSheetBrickViewBuilder::class.java.simpleName}, safeActivity is null"
            )
            return
        }

        bindBrickDataToView(view, brick, safeActivity, flox)
    }

    private fun bindBrickDataToView(
        view: BottomSheetView,
        brick: FloxBrick<AndesBottomSheetBrickData>,
        safeActivity: AppCompatActivity,
        flox: Flox
    ) {
        // A null dataLiveData registers no observer, so the view keeps its defaults. Otherwise the
        // whole block reruns, onOpen included, for each value delivered while the activity is
        // started.
        brick.dataLiveData?.observe(safeActivity, Observer { data ->
            data?.apply {
                view.tag = "ShowAndesBottomSheetEventPerformer"
                flox.performEvent(onOpen)

                view.setHeaderData(buildHeaderData(data, flox::performEvent))
                // A null state falls back to the string EXPANDED, and a null peekHeight to 0.
                view.setState(AndesBottomSheetState.a(state ?: "EXPANDED"))
                view.setPeekHeight(peekHeight ?: 0)
                view.setDismissible(isDismissible)
                applyContentMarginTo(data, view)

                setFirstChildContent(view, brick, flox)
            }
        })
    }

    private fun buildHeaderData(data: AndesBottomSheetBrickData, dispatchEvent: (FloxEvent<*>?) -> Unit): BottomSheetTitleConfig =
            BottomSheetTitleConfig.Builder()
                    .apply {
                        // No header type is mapped yet
                        when(data.header) {
                        }
                    }
                    .build()

    private fun applyContentMarginTo(data: AndesBottomSheetBrickData, view: BottomSheetView) {
            // Matching uses the string upper-cased under Locale.ROOT, so "no_horizontal_margins"
            // selects NO_HORIZONTAL_MARGINS on any device locale. An unknown value such as "wide"
            // falls back to DEFAULT. A null margin skips the call and leaves the view's current
            // margin.
            data.contentMargin?.uppercase(Locale.ROOT)?.let { margin ->
                view.setContentMargin(
                        when (margin) {
                            "NO_HORIZONTAL_MARGINS" -> AndesBottomSheetContentMargin.NO_HORIZONTAL_MARGINS
                            "DEFAULT" -> AndesBottomSheetContentMargin.DEFAULT
                            else -> AndesBottomSheetContentMargin.DEFAULT
                        }
                )
            }
    }


    private fun setFirstChildContent(
        view: BottomSheetView,
        brick: FloxBrick<AndesBottomSheetBrickData>,
        flox: Flox
    ) {
        // Only the first child brick is shown as content
        brick.bricks.firstOrNull()?.let { child ->
            flox.buildBrickView(child)?.let {
                // A brick with no children, or a child for which buildBrickView returns null,
                // leaves the content as it was. Each emission builds a fresh child view.
                view.setContent(it)
            }
        }
    }


}
