/*
 * Shows MediaDetailComponent2 items in a one-column Leanback vertical grid built from an
 * AlignedGridPresenter and a MediaDetailPresenter-backed adapter. onCreate installs the presenter
 * and adapter, and onViewCreated wires the grid's click and selection events to the UnaryFunction
 * and BinaryFunction callbacks. Callers fill the grid through setItemsAndScroll, which defers the
 * change to the grid view's queue and can move the selection. selectedId holds the last reported
 * season number, so selecting another item of the same season reports nothing.
 */
package app.grid

import android.os.Bundle
import android.view.View
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import app.callback.BinaryFunction
import app.callback.UnaryFunction
import app.media.MediaDetailComponent2
import app.mediadetail.MediaDetailPresenter
import app.tv.grid.AlignedGridPresenter

class ItemGridFragment : VerticalGridSupportFragment() {

    private var onItemSelectedListener: UnaryFunction? = null
    private var onItemClickedListener: BinaryFunction? = null

    private var selectedId: Int = 0
    private val gridPresenter = AlignedGridPresenter()
    private var adapter: ArrayObjectAdapter = ArrayObjectAdapter(MediaDetailPresenter())

    fun setItemsAndScroll(
        items: List<MediaDetailComponent2>,
        index: Int? = null,
        offset: Int = 0,
        forceFocus: Boolean = true
    ) {
        // Before the grid view holder exists, the call returns at once and the given items are
        // dropped.
        val grid = gridPresenter.viewHolder?.gridView ?: return
        grid.post {
            if (index == null) {
                items.forEach { adapter.add(it) }
            } else if (index == 0 || index in 0..adapter.size()) {
                // Read before the insert, so it still points at the item that was selected
                // beforehand.
                val selectedPosition = grid.selectedPosition
                adapter.addAll(index, items)

                // Example with forceFocus false: item 5 is selected and 3 items go in at index 2,
                // so the selection moves to 8 and stays on the same item.
                if (forceFocus) scrollToItem(index + offset) else {
                    // Keep the selection on the same item when items are inserted before it.
                    if (index < selectedPosition) {
                        scrollToItem(selectedPosition + items.size)
                    }
                }
            }
        }
    }

    fun clearItems() {
        adapter.clear()
    }

    fun notifySelection(item: MediaDetailComponent2) {
        // Because selectedId starts at 0, selecting an item whose seasonNumber is 0 first does not
        // notify.
        if (selectedId != item.seasonNumber) {
            selectedId = item.seasonNumber
            // selectedId changes even without focus, so a later focused selection of the same
            // season will not notify.
            if (view?.hasFocus() == true) {
                onItemSelectedListener?.invoke(item.seasonNumber)
            }
        }
    }

    fun setOnItemSelectedListener(listener: UnaryFunction) {
        onItemSelectedListener = listener
    }

    fun setOnItemClickedListener(listener: BinaryFunction) {
        onItemClickedListener = listener
    }

    /**
     * Posts to the fragment view, then again to the grid, so the selection change runs after work
     * already queued on both.
     */
    fun scrollToItem(position: Int) {
        view?.post {
            gridPresenter.viewHolder?.gridView?.let { grid ->
                grid.post { grid.setSelectedPosition(position, 0) }
            }
        }
    }

    private fun setupListeners() {
        setOnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
            (item as? MediaDetailComponent2)?.let {
                // This is -1 when the clicked item is not in the adapter.
                val position = adapter.indexOf(it)
                onItemClickedListener?.invoke(it, position)
            }
        }
        setOnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
            (item as? MediaDetailComponent2)?.let(::notifySelection)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gridPresenter.apply {
            numberOfColumns = 1
            setShadowEnabled(false)
        }
        setGridPresenter(gridPresenter)
        setAdapter(adapter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }
}
