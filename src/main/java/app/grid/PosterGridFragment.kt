/*
 * Shows any items, drawn by the given presenter, in a Leanback vertical grid. The column count is
 * kept in the fragment arguments, so the no-argument constructor can recreate the fragment.
 * onCreate builds the grid presenter from those arguments, attaches the adapter and registers
 * listeners. These listeners find each item's position with adapter.indexOf and pass it to
 * replaceable callbacks, which do nothing by default. Selecting an item near the end calls
 * notifyCountChanged, which reports the adapter size only when it has changed. A window-wide focus
 * listener, added in onViewCreated and removed in onDestroyView, reports focus moving onto a
 * PosterComponent with a null item.
 */
package app.grid

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridPresenter
import app.poster.PosterPresenter2
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.PosterComponent

class PosterGridFragment(
    customPresenter: Presenter,
    numColumns: Int = 5
) : VerticalGridSupportFragment() {

    /**
     * The system recreates the fragment through this constructor and then hands back its saved
     * arguments, which hold the column count; the grid shows posters.
     */
    constructor() : this(PosterPresenter2())

    /**
     * Runs for both constructors, so the arguments always hold a column count, with 5 on the
     * no-argument path.
     */
    init {
        arguments = Bundle().apply { putInt(ARG_NUM_COLUMNS, numColumns) }
    }

    /**
     * Last position found by the selection listener, which is -1 if the item was not in the
     * adapter. The global focus handler reuses it.
     */
    private var selectedPosition = 0

    /**
     * Size at the last report. Because it starts at 0, an empty adapter never triggers a report.
     */
    private var lastItemCount = 0

    private val sliderPresenter = VerticalGridPresenter()

    /**
     * Kept so that onDestroyView can unregister the same instance.
     */
    private var onGlobalFocusChangeListener: ViewTreeObserver.OnGlobalFocusChangeListener? = null

    private val adapter: ArrayObjectAdapter = ArrayObjectAdapter(customPresenter)

    private var onItemFocusedListener: (Any?, Int) -> Unit = ::ignoreItem
    private var onItemClickedListener: (Any?, Int) -> Unit = ::ignoreSelection
    private var onCountChangedListener: (Int) -> Unit = ::ignorePosition

    fun addItems(items: List<Any>) {
        items.forEach { adapter.add(it) }
    }

    fun replaceItems(items: List<Any>) {
        // The grid is detached while the adapter is cleared and refilled, then reattached, so it
        // takes up the new list only when it is reattached.
        setAdapter(null)
        adapter.clear()
        adapter.addAll(0, items)
        setAdapter(adapter)

        setSelectedPosition(0)
    }

    /**
     * Example with 50 items, so the last position is 49. Position 30 gives 50 > 49, which is true,
     * and position 29 gives 49 > 49, which is false. With fewer than 21 items this is never true.
     */
    fun shouldLoadMore(position: Int): Boolean {
        val lastPosition = adapter.size() - 1
        return lastPosition >= SDK_LOAD_MORE_THRESHOLD &&
            position + SDK_LOAD_MORE_THRESHOLD > lastPosition
    }

    /**
     * Example: if the size grows from 40 to 60, the listener gets 60 once, and further calls at 60
     * do nothing.
     */
    fun notifyCountChanged() {
        val currentSize = adapter.size()
        if (currentSize == lastItemCount) return
        lastItemCount = currentSize
        onCountChangedListener(lastItemCount)
    }

    fun setOnItemFocusedListener(event: (Any?, Int) -> Unit) {
        onItemFocusedListener = event
    }

    fun setOnItemClickedListener(event: (Any?, Int) -> Unit) {
        onItemClickedListener = event
    }

    fun setOnCountChangedListener(event: (Int) -> Unit) {
        onCountChangedListener = event
    }

    fun setupGrid() {
        sliderPresenter.apply {
            setShadowEnabled(true)
            // requireArguments cannot fail here, because init has always set the bundle.
            numberOfColumns = requireArguments().getInt(ARG_NUM_COLUMNS)
        }
        setGridPresenter(sliderPresenter)
        setAdapter(adapter)
    }

    private fun setupListeners() {
        setOnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
            if (item == null) return@setOnItemViewSelectedListener
            selectedPosition = adapter.indexOf(item)
            if (view?.hasFocus() == true) {
                onItemFocusedListener(item, selectedPosition)
            }

            // Checked whether or not the view has focus, so selections without focus can still
            // signal a load.
            if (shouldLoadMore(selectedPosition)) {
                notifyCountChanged()
            }
        }

        setOnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
            if (item == null) return@setOnItemViewClickedListener
            val clickedPosition = adapter.indexOf(item)
            onItemClickedListener(item, clickedPosition)
        }
    }

    /**
     * The presenter, adapter and listeners are set before the base class builds the view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupGrid()
        setupListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onGlobalFocusChangeListener?.let { listener ->
            view?.viewTreeObserver?.removeOnGlobalFocusChangeListener(listener)
        }
        onGlobalFocusChangeListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listen for focus changes across the whole window to detect when a PosterComponent gains focus.
        val listener = ViewTreeObserver.OnGlobalFocusChangeListener { oldFocus, newFocus ->
            handleGlobalFocusChanged(oldFocus,newFocus)
        }

        onGlobalFocusChangeListener = listener
        view.viewTreeObserver.addOnGlobalFocusChangeListener(listener)
    }

    private fun handleGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        when {
            (oldFocus is PosterComponent) || newFocus !is PosterComponent -> return
            view?.hasFocus() == true -> onItemFocusedListener(null, selectedPosition)
        }
    }

    companion object {
        private const val SDK_LOAD_MORE_THRESHOLD = 20
        private const val ARG_NUM_COLUMNS = "numColumns"

        private fun ignoreItem(item: Any?, position: Int) {}
        private fun ignoreSelection(item: Any?, position: Int) {}
        private fun ignorePosition(position: Int) {}
    }
}
