/*
 * Shows buttons in a one-column Leanback grid and tracks selection and focus. Each grid selection
 * first updates child foregrounds, then the selection fields, then the highlight and window
 * alignment. After FOCUS_DELAY_MS it calls the focus listener if focus is still inside the
 * fragment view, while clicks go to the click listener. With withWrapContent, a one-shot layout
 * listener sizes the grid to its laid-out rows. The public focus, state and getter methods read
 * and write the same selection fields.
 */
package app.tv.buttonlist

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import app.resources.DrawableIds
import app.tv.buttonlist.state.ButtonListState
import app.tv.buttons.ButtonPresenter
import app.ui.button.MPlayButtonAttrs as MPlayButtonConfig
import app.tv.grid.ContentGridPresenter
import compat.ColorResolver
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonComponent
import com.quanerex.android.mplay_tv.app.uicomponents.fragment.buttonlist.model.ButtonWidth
import kotlin.math.max

class ButtonListFragment
    constructor(
        private val manageHighlight: Boolean = false,
        private val buttonOffset: Int = 1,
        private val buttonWidth: ButtonWidth = ButtonWidth.STANDARD,
        private val withWrapContent: Boolean = false,
        private val requireFocus: Boolean = false
    ) : VerticalGridSupportFragment() {

    private val gridHolder = ContentGridPresenter()
    private val buttonAdapter = ArrayObjectAdapter(ButtonPresenter(buttonWidth.widthInPercent))

    // Kept so onDestroyView can remove it if the view goes away before the first layout pass.
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var previousButton: MPlayButtonComponent? = null
    private var selectedButton: MPlayButtonComponent? = null
    private var selectedViewHolder: Presenter.ViewHolder? = null
    private var selectedPosition = 0
    // Tallest row seen so far, in pixels, and the step size for window alignment.
    private var rowHeight = 0

    private var onButtonClickListener: ((MPlayButtonConfig) -> Unit)? = null
    private var onButtonFocusListener: ((MPlayButtonConfig, Int) -> Unit)? = null

    class FocusLayoutListener(
        private val gridView: BaseGridView,
        private val fragment: ButtonListFragment,
    ): ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Removing itself first makes the resize run once, not on each layout the resize
            // triggers. childCount covers only rows laid out at that moment.
            gridView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            resizeGridAfterLayout(fragment, gridView, gridView.childCount)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gridHolder.setNumberOfColumns(1)
        setGridPresenter(gridHolder)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (requireFocus) view.requestFocus()

        adapter = buttonAdapter
        gridHolder.setGridEnabled(true)
        showTitle(false)

        setupGridView()
        setupListeners(view)
    }

    fun setupGridView(): BaseGridView? =
        gridHolder.verticalGridView?.also { grid ->
            if (withWrapContent) {
                globalLayoutListener = FocusLayoutListener(
                    gridView = grid,
                    fragment = this
                )
                grid.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
            }
        }

    fun setupListeners(view: View) {
        setOnItemViewClickedListener { vh, item, _, _ ->
            dispatchItemClick(this, vh, item)
        }
        setOnItemViewSelectedListener { vh, item, _, _ ->
            onItemSelectedDelayed(view, vh, item, this)
        }
    }

    // With manageHighlight off nothing changes. On the first call previousButton is set to the
    // same view, so it is switched off and back on; later calls move the highlight from the
    // previous button to vh. A view that is not an MPlayButtonComponent clears both references.
    fun selectItem(vh: Presenter.ViewHolder, forceHighlight: Boolean = false) {
        if (manageHighlight) {
            if (previousButton == null) previousButton = vh.view as? MPlayButtonComponent
            selectedButton = vh.view as? MPlayButtonComponent
            previousButton?.setHighlight(false)
            selectedButton?.setHighlight(true, forceHighlight)
            previousButton = selectedButton
        }
    }

    fun updateSelection(position: Int, vh: Presenter.ViewHolder) {
        selectedPosition = position
        selectedViewHolder = vh
        // Only grows: rows of 48 then 40 pixels keep 48.
        rowHeight = max(vh.view?.height ?: 0, rowHeight)
    }

    // Positions below buttonOffset get an offset of rowHeight times the position, and any later
    // position stays at rowHeight times buttonOffset. With buttonOffset 2 and rowHeight 48,
    // positions 0, 1 and 5 give 0, 48 and 96.
    fun updateWindowAlignment(position: Int) {
        gridHolder.verticalGridView?.let { grid ->
            IntRange(1, buttonOffset).forEach { n ->
                val index = n - 1
                if (position == index) grid.setWindowAlignmentOffset(rowHeight * index)
            }
            if (position >= buttonOffset) {
                grid.setWindowAlignmentOffset(rowHeight * buttonOffset)
            }
        }
    }

    // Must run before updateSelection, since selectedPosition still holds the old selection.
    // Indices are laid-out children, not adapter positions, and getChildAt gives null for -1.
    // Moving down sets child 1's foreground when position is past buttonOffset and clears it
    // otherwise; moving up or staying clears child 0. From 2 to 3 with buttonOffset 1, child 1
    // gets the drawable.
    fun updateItemForeground(position: Int): Context? =
        context?.also { ctx ->
            val foreground = ColorResolver.getDrawable(ctx, DrawableIds.buttonForeground)
            gridHolder.verticalGridView?.let { grid ->
                val next = if (selectedPosition < position) 1 else -1
                val prev = if (selectedPosition >= position) 0 else -1
                val nextChild = grid.getChildAt(next)
                val prevChild = grid.getChildAt(prev)
                if (position > buttonOffset) {
                    nextChild?.foreground = foreground
                } else {
                    nextChild?.foreground = null
                }
                prevChild?.foreground = null
            }
        }

    fun addButtons(buttons: List<MPlayButtonConfig>) {
        // Inserts at index 0, so later calls put their buttons ahead of existing ones.
        if (buttons.isNotEmpty()) buttonAdapter.addAll(0, buttons)
    }

    // itemCount must not exceed gridView.childCount, since children 0 to itemCount - 1 are read.
    // The height becomes their summed measured heights, so three rows of 48 give 144, and zero
    // items leave the layout untouched.
    fun resizeGrid(gridView: BaseGridView, itemCount: Int) {
        if (itemCount > 0) {
            var totalHeight = 0
            IntRange(0, itemCount - 1).forEach { n ->
                totalHeight += gridView.getChildAt(n).measuredHeight
            }
            val params = gridView.layoutParams
            params.height = totalHeight
            gridView.layoutParams = params
            gridView.requestLayout()
        }
    }

    companion object {
        private const val FOCUS_DELAY_MS = 20L

        private fun notifyFocusedItem(
            gridView: View,
            fragment: ButtonListFragment,
            item: MPlayButtonConfig,
            position: Int,
        ) {
            // No callback runs when focus has left the fragment view during the delay.
            if (gridView.hasFocus()) {
                fragment.onButtonFocusListener?.invoke(item, position)
            }
        }

        private fun onItemSelectedDelayed(
            view: View,
            vh: Presenter.ViewHolder,
            item: Any?,
            fragment: ButtonListFragment,
        ) {
            (item as? MPlayButtonConfig)?.let { config ->
                val position = fragment.buttonAdapter.indexOf(item)
                // Order matters here: the foreground step reads the old selectedPosition, and
                // alignment uses the rowHeight that updateSelection just raised. indexOf gives -1
                // for an item not in the adapter.
                fragment.updateItemForeground(position)
                fragment.updateSelection(position,vh)
                fragment.selectItem(vh)
                fragment.updateWindowAlignment(position)
                // The callback uses the config and position captured now, even if the selection
                // moves before it runs.
                view.postDelayed({ notifyFocusedItem(view, fragment, config, position) }, FOCUS_DELAY_MS)
            }
        }

        private fun resizeGridAfterLayout(
            fragment: ButtonListFragment,
            gridView: BaseGridView,
            childCount: Int,
        ) {
            fragment.resizeGrid(gridView, childCount)
        }

        private fun dispatchItemClick(
            fragment: ButtonListFragment,
            vh: Presenter.ViewHolder,
            item: Any?
        ) {
            (item as? MPlayButtonConfig)?.let { config ->
                fragment.onButtonClickListener?.invoke(config)
            }
        }

        private fun forceSelectItem(fragment: ButtonListFragment, vh: Presenter.ViewHolder) =
            fragment.selectItem(vh, forceHighlight = true)

        private fun requestFocusOnView(fragment: ButtonListFragment) = fragment.view?.requestFocus()
    }

    // Simple state save/restore
    fun saveState() = ButtonListState(selectedButton, previousButton, selectedViewHolder, selectedPosition, rowHeight)

    // Only assigns fields; call restoreFocus afterwards to move the grid to the restored position.
    fun restoreState(state: ButtonListState) {
        selectedButton = state.selectedButton
        previousButton = state.previousButton
        selectedViewHolder = state.selectedViewHolder
        selectedPosition = state.selectedPosition
        rowHeight = state.rowHeight
    }

    override fun onDestroyView() {
        super.onDestroyView()
        globalLayoutListener?.let { listener ->
            gridHolder.verticalGridView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        }
    }

    // Focus management utilities
    fun restoreFocus() {
        // This posted root-view focus request runs after the synchronous grid selection and item
        // focus below. findViewHolderForAdapterPosition gives null when that row is not laid out,
        // and then no item is focused.
        view?.post {
            requestFocusOnView(this)
        }
        gridHolder.verticalGridView?.setSelectedPosition(selectedPosition)
        gridHolder.verticalGridView?.findViewHolderForAdapterPosition(selectedPosition)?.itemView?.requestFocus()
    }

    fun focusItemAt(position: Int) {
        // Uses the holder from the last recorded selection, not one looked up for position, and
        // the forced highlight is posted to a later loop pass.
        setSelectedPosition(position)
        selectedViewHolder?.let { holder ->
            holder.view.post {
                forceSelectItem(this, holder)
            }
        }
    }

    // Calls the focus listener at once, without the delay and focus check of grid selections; an
    // item that is not an MPlayButtonConfig is not reported.
    fun selectPosition(position: Int) {
        setSelectedPosition(position)
        val item = buttonAdapter.get(position) as? MPlayButtonConfig
        item?.let { button ->
            onButtonFocusListener?.invoke(button, position)
        }
    }

    fun onPositionChanged(position: Int) {
        // Apply foreground effects
        applyForegroundAfter(position)

        // Select position in grid
        setSelectedPosition(position)

        // Highlight focused item if enabled
        highlightItem(position)
    }

    // Sets the foreground on adapter items 1 to position - buttonOffset and replaces each so it is
    // rebound, and item 0 is never changed. Position 4 with buttonOffset 1 updates items 1, 2 and
    // 3.
    fun applyForegroundAfter(position: Int): Context? =
        context?.also { ctx ->
            if (position > buttonOffset) {
                val foregroundDrawable = ColorResolver.getDrawable(ctx, DrawableIds.buttonForeground)
                IntRange(1, position - buttonOffset).forEach { n ->
                    val item = buttonAdapter.get(n) as? MPlayButtonConfig
                    item?.foreground = foregroundDrawable
                    buttonAdapter.replace(n, item)
                }
            }
        }

    fun highlightItem(itemPosition: Int) {
        if (manageHighlight) {
            val item = buttonAdapter.get(itemPosition) as? MPlayButtonConfig
            item?.forceHighlight = true
            item?.let { buttonAdapter.replace(itemPosition, it) }
        }
    }

    // Button management utilities
    fun clearButtons() = buttonAdapter.clear()
    fun getItemCount(): Int = buttonAdapter.size()
    fun resetFocus() {
        previousButton?.setHighlight(false)
        gridHolder.verticalGridView?.clearFocus()
    }

    // Getters
    fun getSelectedPosition(): Int = selectedPosition
    // Reads the last recorded holder's view, which can differ from selectedButton, since
    // selectItem leaves that field unset when manageHighlight is off.
    fun getSelectedButton(): MPlayButtonComponent? = selectedViewHolder?.view as? MPlayButtonComponent
    fun getRowHeight(): Int = rowHeight

    fun setRowHeight(height: Int) {
        rowHeight = height
    }

    // Public listeners setup
    fun setOnButtonClickListener(listener: (MPlayButtonConfig) -> Unit) {
        onButtonClickListener = listener
    }

    fun setOnButtonFocusListener(listener: (MPlayButtonConfig, Int) -> Unit) {
        onButtonFocusListener = listener
    }
}
