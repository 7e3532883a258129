/*
 * Builds a Leanback list of carousel rows from hero sections and keeps the rows sorted by section
 * position, even when sections arrive out of order. loadCarousel asks the owner for carousel data
 * through carouselAddedListener. The owner answers by calling addCarousel, which builds a row.
 * When addCarousel adds nothing, it may request the next carousel. Selection records the current
 * item so that notifyContentSelected can pass it on later.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.fragment

import android.os.Bundle
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.RowPresenter
import carouselhandlers.CarouselItemClickedListener
import carouselhandlers.SelectRowRunnable
import carouselmodel.HeroSection
import carouselmodel.MediaItem
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeCarouselDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeDTO
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import posterpresenters.PosterPresenter
import posterpresenters.RankingPosterPresenter
import rowpresenters.CarouselRowPresenter

class CarouselFragment : RowsSupportFragment() {

    /**
     * Shared by all carousels; it becomes the fragment's adapter when the first row is added.
     */
    private var rowsAdapter: ArrayObjectAdapter? = null
    var focusedViewHolder: RowPresenter.ViewHolder? = null
    var home: HomeDTO? = null
    private var contentSelectedListener: ((MediaItem) -> Unit)? = null
    var contentActionListener: ((MediaItem) -> Unit)? = null
    var carouselAddedListener: ((HomeCarouselDTO) -> Unit)? = null
    private var selectedItem: Any? = null
    private var maxPosition = DEFAULT_INDEX
    private var reachedEnd = false

    private var selectedRow: Int? = DEFAULT_INDEX
    /**
     * Section positions of added rows, kept ascending and in the same order as the rows in
     * rowsAdapter.
     */
    private var loadedPositions = arrayListOf<Int>()
    /**
     * Carousel indexes already passed to carouselAddedListener, kept ascending.
     */
    private var requestedPositions = arrayListOf<Int>()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    fun selectRow(position: Int) {
        verticalGridView.post(SelectRowRunnable(this, false, position))
    }

    fun addCarousel(heroSection: HeroSection, position: Int?) {
        // The check is on the fragment's adapter, so each call builds a new rows adapter until the
        // first row is attached.
        if (isAdapterNull()) {
            val config = CarouselRowPresenter(position)
            config.i = false
            config.n = false
            rowsAdapter = ArrayObjectAdapter(config)
        }

        if (maxPosition < heroSection.position) {
            maxPosition = heroSection.position
        }

        // Empty or already loaded sections add no row; instead another carousel may be requested
        // so loading keeps going.
        if (heroSection.items.isEmpty() || loadedPositions.contains(heroSection.position)) {
            loadMoreIfNeeded()
            return
        }

        val row = createRow(heroSection) ?: return
        // Inserting at the same index in both lists keeps them aligned; for example, loaded [1, 3]
        // and position 2 gives index 1.
        val index = findInsertIndex(heroSection.position, loadedPositions)
        rowsAdapter?.add(index, row)
        loadedPositions.add(index, heroSection.position)
        // The first row added attaches the rows adapter to the fragment
        if (adapter != null) {
            rowsAdapter?.b(index)
        } else {
            adapter = rowsAdapter
        }
    }

    fun loadCarousel(position: Int) {
        val carousels = home?.carousels ?: return
        val item = carousels.getOrNull(position) ?: return
        val last = requestedPositions.lastOrNull()
        // Moves on when this index was the last one requested or its section is already shown, so
        // one call can pass several entries. It stops once getOrNull runs past the list.
        if (last == position || loadedPositions.contains(item.position)) {
            loadCarousel(position + 1)
            return
        }

        // An earlier index that was already requested is not sent twice.
        if (requestedPositions.contains(position)) {
            return
        }

        val index = findInsertIndex(position, requestedPositions)
        requestedPositions.add(index, position)
        carouselAddedListener?.invoke(item)
        // Requesting the last index sets reachedEnd, which stops loadMoreIfNeeded.
        if (position >= carousels.size - 1) {
            reachedEnd = true
        }
    }

    private fun createRow(heroSection: HeroSection): ListRow? {
        val presenter = when(heroSection.type) {
            PosterTypes.RANKING -> RankingPosterPresenter()
            else -> PosterPresenter(heroSection.type.key)
        }

        val listRowAdapter = ArrayObjectAdapter(presenter)

        // Items with an empty id are dropped. Ranks follow the original index, so the items a,
        // blank, c get ranks 1 and 3.
        heroSection.items.forEachIndexed { index, item ->
            if (item.id.isNotEmpty()) {
                if (presenter is RankingPosterPresenter) {
                    item.rank = (index + 1).toString()
                }
                listRowAdapter.add(item)
            }
        }

        // For other types with more than ten items, copies of the first visibleItems - 1 items are
        // appended with their id replaced. With visibleItems 5 and twelve items that all have ids,
        // four copies follow, giving 16.
        if (heroSection.type != PosterTypes.RANKING && heroSection.type != PosterTypes.KEEP_WATCHING && heroSection.items.size > 10){
            val items: MutableList<MediaItem> = heroSection.items.take(heroSection.type.visibleItems - 1).toMutableList()

            if (items.size < heroSection.type.visibleItems - 1) {
                items.addAll(items)
            }

            val fakeItems = items.map {
                it.copy(id = "fake_id")
            }

            fakeItems.forEach {
                listRowAdapter.add(it)
            }
         }

        // A blank title yields no row, so addCarousel adds nothing for that section.
        val header = when {
            heroSection.title.isNotEmpty() -> HeaderItem(heroSection.title)
            else -> null
        } ?: return null
        return ListRow(header, listRowAdapter)
    }

    fun notifyContentSelected() {
        (selectedItem as? MediaItem)?.let {
            contentSelectedListener?.invoke(it)
        }
    }

    private fun isAdapterNull() = adapter == null

    private fun findInsertIndex(value: Int, list: List<Int>): Int {
        // Scans from the end for the last entry smaller than value and returns the slot after it,
        // which keeps the list ascending. For [1, 3, 5], the value 4 gives 2; a value not above
        // any entry gives 0; an equal value goes before its match.
        for (i in list.size - 1 downTo 0) {
            list.getOrNull(i)?.let {
                if (value > it) {
                    return i + 1
                }
            }
        }

        return 0
    }

    fun getCurrentRow(): Int {
        return verticalGridView.selectedPosition
    }

    private fun loadMoreIfNeeded() {
        // Requests more only while the end is not reached, fewer rows exist than carousels, and
        // selection is within the last three rows. With 5 rows, a selection of 2 or higher
        // qualifies.
        val loadMore = if (!reachedEnd) {
            (adapter?.size() ?: 0) < (home?.carousels?.size ?: 0)
                    && (mainFragmentAdapter.fragment as RowsSupportFragment).selectedPosition >= (adapter?.size() ?: 0) - 3
        } else {
            false
        }
        if (loadMore) {
            // Continues from the last requested index, or from the row count when nothing has been
            // requested yet.
            val last = requestedPositions.lastOrNull() ?: rowsAdapter?.size() ?: 0
            loadCarousel(last)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val verticalGridView = verticalGridView

        // Selected rows align 32 percent down the window, and the grid edges get no special
        // alignment.
        verticalGridView.setWindowAlignmentOffsetPercent(32f)
        verticalGridView.setItemAlignmentOffsetPercent(32f)
        verticalGridView.setWindowAlignment(BaseGridView.WINDOW_ALIGN_NO_EDGE)

        // The setter also updates the row view holders that already exist
        @Suppress("UNCHECKED_CAST")
        val selectedListener = CarouselItemSelectedListener(this) as BaseOnItemViewSelectedListener<Any?>
        // Stores the selected item before delegating, so notifyContentSelected sees the latest
        // selection.
        onItemViewSelectedListener = BaseOnItemViewSelectedListener<Any?> { itemViewHolder, item, rowViewHolder, row ->
            selectedItem = item
            selectedListener.onItemSelected(itemViewHolder, item, rowViewHolder, row)
        }

        onItemViewClickedListener = CarouselItemClickedListener(this)
    }

    private fun setSelectedAlpha(alpha: Boolean) {
        // The focused row gets full opacity when true and 0.4 otherwise; nothing happens when no
        // row holds focus.
        focusedViewHolder?.view?.alpha = if (alpha) 1f else 0.4f
    }

    fun setOnContentSelectedListener(listener: (MediaItem) -> Unit) {
        // The wrapper restores full opacity on the focused row before each call to the given
        // listener.
        contentSelectedListener = { mediaItem ->
            setSelectedAlpha(true)
            listener(mediaItem)
        }
    }
}
