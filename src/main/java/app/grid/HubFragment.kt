/*
 * Builds a Leanback rows screen from a home configuration, one horizontal row per carousel, and
 * loads further carousels as the selection nears the bottom. loadNextCarousel and loadCarouselAt
 * pick the next carousel index from the home config and pass it to carouselLoadedListener. The
 * caller then feeds a Carousel back through loadCarousel or updateCarouselRow, which build a
 * ListRow with createRow and place it in position order. shownCarouselIds mirrors rowAdapter row
 * by row, and processedCarouselIndexes records which indexes were requested. setHome must run
 * before loading, or the first lookup marks the end as reached.
 */
package app.grid

import android.os.Bundle
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowView
import app.canvas3.CanvasManager
import app.leanback.rows.CenteredGridRowPresenter
import app.monitoring6.MetricsTracker
import app.poster.LivePosterPresenter
import app.poster.OutstandingPosterPresenter
import app.poster.PosterPresenter
import banner.LoginBannerPresenter
import carousel.Carousel
import carousel.CarouselContent
import carousel.CarouselListData
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeCarouselDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeDTO
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import analytics.AnalyticsProvider
import kotlin.math.min

class HubFragment(
    private val infiniteLoop: Boolean = true
) : RowsSupportFragment() {

    /**
     * Source of carousels for loadCarouselAt and canLoadMore; while null, no carousel can be
     * looked up and loading stops.
     */
    private var home: HomeDTO? = null
    private var rowAdapter: ArrayObjectAdapter? = null
    private var headerPresenter: CenteredGridRowPresenter? = null
    private var itemClickListener: ((CarouselContent, Int, Int) -> Unit)? = null
    private var contentClickListener: ((CarouselContent) -> Unit)? = null
    private var selectedRowHolder: RowPresenter.ViewHolder? = null
    private var selectedItem: Any? = null
    /**
     * Nullable because it is read through a safe call on the row view's grid.
     */
    private var lastSelectedPosition: Int? = 0
    /**
     * Largest carousel.position passed to loadCarousel, including skipped carousels; it is only
     * reported through saveState.
     */
    private var highestCarouselIndex = 0
    private var endReached = false
    private val tracker: MetricsTracker by lazy { createDefaultTracker() }
    /**
     * Holds the carousel.position of each displayed row at the same index as rowAdapter, kept
     * ascending by findInsertIndex, so that a position maps to a row index.
     */
    private var shownCarouselIds: MutableList<Int> = mutableListOf()
    /**
     * Home carousel indexes already handed to carouselLoadedListener, kept ascending, so the last
     * entry is the highest requested index.
     */
    private var processedCarouselIndexes: MutableList<Int> = mutableListOf()
    private var carouselLoadedListener: ((HomeCarouselDTO) -> Unit)? = null

    fun setCarouselLoadedListener(listener: (HomeCarouselDTO) -> Unit) {
        carouselLoadedListener = listener
    }

    /**
     * Rows made only of a header item use a 12% offset, and service-backed rows use the 32% offset
     * that setupAlignment sets at start.
     */
    fun updateAlignmentForItem(item: Any?) {
        val content = item as? CarouselContent ?: return
        val shouldOffset = !content.carouselType.hasToService
        val offset = if (shouldOffset) 12f else 32f
        verticalGridView.run {
            windowAlignmentOffsetPercent = offset
            itemAlignmentOffsetPercent = offset
        }
    }

    fun scrollToPosition(position: Int, smooth: Boolean = false) {
        // Posted so it runs after pending layout; it only acts on the row of the last selected
        // holder and does nothing before any selection.
        verticalGridView?.post {
            (selectedRowHolder?.view as? ListRowView)?.gridView?.apply {
                if (smooth) {
                    setSelectedPositionSmooth(position)
                } else {
                    setSelectedPosition(position)
                }
                requestFocus()
            }
        }
    }

    /**
     * Only creates rowAdapter; insertCarouselRow attaches it as the fragment adapter on the first
     * insert.
     */
    fun initAdapter(reposition: Int?) {
        headerPresenter = CenteredGridRowPresenter(reposition).apply {
            shadowEnabled = false
            selectEffectEnabled = false
        }
        rowAdapter = ArrayObjectAdapter(headerPresenter)
    }

    fun populateCarouselItems(
        posterType: Presenter,
        carousel: Carousel,
        arrayObjectAdapter: ArrayObjectAdapter
    ) {
        // Service-backed carousels show one item per content entry, while other types show a
        // single placeholder item built from the type.
        if (carousel.type.hasToService) {
            addCarouselItems(carousel, posterType, arrayObjectAdapter)
        } else {
            addCarouselHeader(carousel, arrayObjectAdapter)
        }
    }

    fun setHome(config: HomeDTO) {
        home = config
    }

    fun addLoopPadding(
        carousel: Carousel,
        arrayObjectAdapter: ArrayObjectAdapter
    ) {
        // Example: visibleItems 5 and 12 entries give 4 trailing copies; with visibleItems 15 and
        // 11 entries, 11 are taken and then doubled to 22.
        val shouldAddLoopPadding =
            infiniteLoop &&
                    carousel.type != PosterTypes.RANKING &&
                    carousel.type != PosterTypes.KEEP_WATCHING &&
                    carousel.content.size > 10


        if (shouldAddLoopPadding) {
            val visibleCount = carousel.type.visibleItems - 1
            val padding = carousel.content.takeLast(visibleCount).toMutableList()
            if (padding.size < carousel.type.visibleItems - 1) padding.addAll(padding)
            // Copies marked as fake pad the row end so it appears to loop
            padding.map { it.copy(id = "fake_id") }
                .forEach { arrayObjectAdapter.add(it) }
        }
    }

    fun addCarouselHeader(
        carousel: Carousel,
        arrayObjectAdapter: ArrayObjectAdapter
    ) {
        val item = CarouselContent(
            carouselType = carousel.type,
            id = carousel.type.key ?: ""
        )
        arrayObjectAdapter.add(item)
    }

    fun addCarouselItems(
        carousel: Carousel,
        posterType: Presenter,
        arrayObjectAdapter: ArrayObjectAdapter
    ) {
        // The index counts skipped entries too, so for content [a, (empty id), c] the rank shown
        // on c is "3".
        carousel.content.forEachIndexed { index, item ->
            if (item.id.isNotEmpty()) {
                if (posterType is OutstandingPosterPresenter) {
                    item.highlight = "${index + 1}"
                }
                arrayObjectAdapter.add(item)
            }
        }
    }

    fun loadMoreIfNeeded() {
        if (canLoadMore()) {
            loadNextCarousel()
        }
    }

    fun insertCarouselRow(listRow: ListRow, carousel: Carousel) {
        // Example: shown positions [0, 2, 5] and position 3 give index 2, so the new row lands
        // between positions 2 and 5.
        val index = findInsertIndex(carousel.position, shownCarouselIds)

        // An index beyond the current row count cannot be inserted, so the carousel is dropped.
        if ((rowAdapter?.size() ?: 0) < index) return

        rowAdapter?.add(index, listRow)
        shownCarouselIds.add(index, carousel.position)

        // The first insert attaches rowAdapter to the fragment; later inserts only notify the
        // range.
        if (adapter != null) {
            rowAdapter?.notifyArrayItemRangeChanged(index, 1)
        } else {
            adapter = rowAdapter
        }
    }

    fun setupAlignment() {
        verticalGridView.run {
            windowAlignmentOffsetPercent = 32f
            itemAlignmentOffsetPercent = 32f
            windowAlignment = 0
        }
    }

    fun loadCarousel(carousel: Carousel, reposition: Int?) {
        if (adapter == null) initAdapter(reposition)

        // Updated before the skip checks, so empty or duplicate carousels still raise the recorded
        // maximum.
        if (highestCarouselIndex < carousel.position) {
            highestCarouselIndex = carousel.position
        }

        // Empty service carousels and positions already on screen get no row; loading moves on
        // instead, if the selection is near the end.
        if ((carousel.type.hasToService && carousel.content.isEmpty()) ||
            shownCarouselIds.contains(carousel.position)
        ) {
            loadMoreIfNeeded()
            return
        }

        createRow(carousel)?.let { insertCarouselRow(it, carousel) }
    }

    fun loadCarouselAt(newPosition: Int) {
        // getOrNull turns an index past the end into null, which marks that all carousels are
        // loaded.
        val carousel = home?.carousels?.getOrNull(newPosition)

        carousel ?: run {
            endReached = true
            return
        }

        // Already the last requested index, or its position is already shown: try the next index
        // recursively.
        if (processedCarouselIndexes.lastOrNull() == newPosition ||
            shownCarouselIds.contains(carousel.position)
        ) {
            loadCarouselAt(newPosition + 1)
            return
        }

        // Requested earlier but not the last one, so its answer is still expected and nothing is
        // sent again.
        if (processedCarouselIndexes.contains(newPosition)) {
            return
        }

        val index = findInsertIndex(newPosition, processedCarouselIndexes)
        processedCarouselIndexes.add(index, newPosition)
        carouselLoadedListener?.invoke(carousel)
    }

    /**
     * Returns true, after dimming the row, when the holder has no row; null otherwise, and callers
     * stop on any non-null value.
     */
    fun onRowHolderMissing(rowHolder: RowPresenter.ViewHolder): Boolean? {
        if (rowHolder.row == null) {
            setRowAlpha(false)
            return true
        }
        return null
    }

    fun createRow(carousel: Carousel): ListRow? {
        val rawTitle = carousel.title
        // Placeholder-type carousels may have a blank title and get an empty header; any other
        // carousel needs a non-empty title or is discarded and reported.
        val isHeaderOptional = !carousel.type.hasToService && rawTitle.isBlank()

        val headerItem = if (isHeaderOptional) HeaderItem("") else createHeaderItem(carousel)
        if (headerItem == null) {
            reportMissingTitle(carousel)
            return null
        }

        val posterType = createPresenter(carousel.type)
        val arrayObjectAdapter = ArrayObjectAdapter(posterType)

        populateCarouselItems(posterType, carousel, arrayObjectAdapter)
        // Padding must come after the real items because it is appended to the same adapter.
        addLoopPadding(carousel, arrayObjectAdapter)

        return ListRow(headerItem, arrayObjectAdapter)
    }

    fun setRowAlpha(isFocused: Boolean) {
        // Only the last selected row is dimmed or restored: 1.0 when focused, 0.4 otherwise.
        selectedRowHolder?.view?.setAlpha(if (isFocused) 1.0f else 0.4f)
    }

    fun notifySelectedItem() {
        val selectedItem = selectedItem
        val item = selectedItem as? CarouselContent ?: return
        notifyItemSelected(item)
    }

    fun requestLayoutAndSelect(itemNewPosition: Int) {
        view?.requestLayout()
        // For target 0, the selection is first posted to 1 and then to 0, so both posted moves run
        // in that order.
        if (itemNewPosition == 0) scrollToPosition(1)
        scrollToPosition(itemNewPosition)
    }

    /**
     * Snapshot of selection and loading progress; restoreState reads back only the selection and
     * resets the rest.
     */
    fun saveState(): CarouselListData {
        return CarouselListData(
            lastSelectedItem = selectedItem,
            lastSelectedItemPosition = lastSelectedPosition,
            lastProcessedCarousel = highestCarouselIndex,
            allCarouselsAreLoaded = endReached,
            carouselPositions = shownCarouselIds,
            processedCarouselIndexes = processedCarouselIndexes,
        )
    }

    fun createHeaderItem(carousel: Carousel): HeaderItem? =
        if (carousel.title.isNotEmpty()) HeaderItem(carousel.title) else null

    private fun createDefaultTracker(): MetricsTracker =
        AnalyticsProvider.getMetricsTracker()

    // Index after the last entry smaller than position, keeping the list ordered
    fun findInsertIndex(position: Int, list: List<Int>): Int {
        // Example: list [1, 4, 7] and position 5 return 2; position 4 returns 1, before the equal
        // entry; an empty list hits the break and returns 0.
        for (i in (list.size - 1).coerceAtLeast(0) downTo 0) {
            if (position > (list.getOrNull(i) ?: break)) return i + 1
        }
        return 0
    }

    /**
     * Only the row currently selected gets a computed index; it finds the previously selected
     * item's contentId in the new content, using the same empty-id filter as addCarouselItems.
     */
    fun computeSelectionIndex(
        carousel: Carousel,
        lastSelected: Int,
        currentIndex: Int
    ): Int {
        if (currentIndex != verticalGridView.selectedPosition) return 0

        val adapter = (rowAdapter?.get(currentIndex) as? ListRow)?.adapter as? ArrayObjectAdapter ?: return 0
        // Reads the old row's adapter, so it must run before the row is replaced.
        val previousCarouselContent = adapter.get(lastSelected) as? CarouselContent
        val oldContentId = previousCarouselContent?.contentId

        // indexOfLast gives -1 when the item is gone, which coerceAtLeast turns into 0.
        return carousel.content.filter { it.id.isNotEmpty() }
            .indexOfLast { it.contentId == oldContentId }
            .coerceAtLeast(0)
    }

    fun createPresenter(it: PosterTypes): Presenter = when (it) {
        PosterTypes.RANKING -> OutstandingPosterPresenter()
        PosterTypes.LIVE_CHANNELS -> LivePosterPresenter()
        PosterTypes.BANNER -> LoginBannerPresenter()
        else -> PosterPresenter(it.key)
    }

    fun getLastSelectedPosition(): Int? {
        return lastSelectedPosition
    }

    fun getSelectedPosition2() = verticalGridView.selectedPosition

    /**
     * True while more carousels exist than rows and the selection is within the last three rows;
     * example: 5 rows and selection 2 gives 2 >= 2, so it loads.
     */
    fun canLoadMore(): Boolean {
        val shouldLoadMore = !endReached && (adapter?.size() ?: 0) < (home?.carousels?.size
            ?: 0) &&
                (verticalGridView.selectedPosition >= ((adapter?.size() ?: 0) - 3))
        return shouldLoadMore
    }

    fun notifyItemSelected(item: Any?) {
        val content = item as? CarouselContent ?: return
        // The item index inside the row falls back to 0 when the selected row has no list view.
        val rowGridView = (selectedRowHolder?.view as? ListRowView)?.gridView
        val itemPosition = rowGridView?.selectedPosition ?: 0
        itemClickListener?.invoke(content, verticalGridView.selectedPosition, itemPosition)
    }

    fun isLastItemSelected(): Boolean =
        verticalGridView.selectedPosition >= (rowAdapter?.size() ?: 0) - 1 && endReached

    fun loadNextCarousel() {
        // Sorted, so lastOrNull is the highest requested index; loadCarouselAt sees it equals the
        // last entry and advances. Example: [0, 1, 2] leads to loadCarouselAt(3). With nothing
        // requested, the row count is used.
        val lastLoadedIndex = processedCarouselIndexes.lastOrNull() ?: (rowAdapter?.size() ?: 0)
        val nextCarouselIndex = lastLoadedIndex
        loadCarouselAt(nextCarouselIndex)
    }

    fun prefetchPosters(arrayObjectAdapter: ArrayObjectAdapter) {
        // The count comes from the first item's visibleItems, capped at 5 below, and loads each
        // poster image through CanvasManager.
        val size = (arrayObjectAdapter.get(0) as? CarouselContent)
            ?.carouselType
            ?.visibleItems ?: 0

        repeat(min(size, 5)) {
            (arrayObjectAdapter.get(it) as? CarouselContent)?.let { carouselContent ->
                context?.let { ctx ->
                    carouselContent.images?.poster?.let { posterUrl ->
                        CanvasManager.getInstance().load(ctx, posterUrl)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Alignment and listeners need verticalGridView, which exists only once the view is
        // created.
        setupAlignment()
        setupListeners()
    }

    fun reportMissingTitle(carousel: Carousel) {
        // Records the discarded carousel's id, or "unknown" when the id is empty.
        tracker.track(
            name = "mplay.androidtv.hub.carousel.discarded.missing_title",
            map = mapOf(
                "carousel_id" to carousel.id.ifEmpty { "unknown" },
            )
        )
    }

    fun removeCarouselRow(carousel: Carousel) {
        if ((rowAdapter?.size() ?: 0) <= 0) return

        // Looks up the row index by position so rowAdapter and shownCarouselIds lose the same
        // entry.
        val index = shownCarouselIds.indexOf(carousel.position)
        if (index < 0) return

        rowAdapter?.removeItems(index, 1)
        shownCarouselIds.remove(carousel.position)
    }

    fun updateCarouselRow(carousel: Carousel, lastSelected: Int, reposition: Int?) {
        if ((rowAdapter?.size() ?: 0) <= 0) return

        val index = shownCarouselIds.indexOf(carousel.position)

        // A carousel with no row yet is loaded as a new one.
        if (index < 0) {
            loadCarousel(carousel, reposition)
            return
        }

        // Computed before replace, because it reads the item from the old row's adapter.
        val newSelectedItemIndex = computeSelectionIndex(carousel, lastSelected, index)
        createRow(carousel)?.let { rowAdapter?.replace(index, it) }

        if (index == verticalGridView.selectedPosition) {
            requestLayoutAndSelect(newSelectedItemIndex)
        }
    }

    // Selecting a padding copy jumps back to the start of the row
    fun skipFakeItem(item: Any?): Boolean? {
        // Before returning to the first item, it prefetches the first posters of the selected row;
        // true tells the caller to ignore this selection.
        if ((item as? CarouselContent)?.id == "fake_id") {
            val selectedAdapter = (rowAdapter?.get(selectedPosition) as? ListRow)?.adapter as? ArrayObjectAdapter
            selectedAdapter?.let { prefetchPosters(it) }
            scrollToPosition(0)
            return true
        }
        return null
    }

    fun restoreState(data: CarouselListData) {
        selectedItem = data.lastSelectedItem
        lastSelectedPosition = data.lastSelectedItemPosition
        // Loading progress is cleared so carousels are requested and inserted again from scratch.
        highestCarouselIndex = 0
        endReached = false
        shownCarouselIds = mutableListOf()
        processedCarouselIndexes = mutableListOf()
    }

    fun setupListeners() {
        setOnItemViewSelectedListener(OnItemViewSelectedListener { _, item, rowHolder, row ->
            handleItemSelected(rowHolder, item, row)
        })

        setOnItemViewClickedListener(OnItemViewClickedListener { itemViewHolder, item, rowHolder, row ->
            handleItemClick(itemViewHolder, item, rowHolder, row)
        })
    }

    private fun handleItemSelected(rowHolder: RowPresenter.ViewHolder, item: Any?, row: Row?) {

        // Padding copies are redirected before anything is recorded, so they never become the
        // saved selection.
        if ((item as? CarouselContent)?.let { skipFakeItem(item) } != null) return
        selectedRowHolder = rowHolder
        selectedItem = item
        lastSelectedPosition = (rowHolder.view as? ListRowView)?.gridView?.selectedPosition

        updateAlignmentForItem(item)

        // A holder without a row stops here, after alignment, so no load or notification happens.
        if (onRowHolderMissing(rowHolder) != null) return

        setRowAlpha(true)
        loadMoreIfNeeded()
        notifyItemSelected(item)
    }

    private fun handleItemClick(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowHolder: RowPresenter.ViewHolder,
        row: Row?
    ) {

        // Clicks on a holder without a row, or on non-CarouselContent items, are ignored.
        if (rowHolder.row == null) return

        val content = item as? CarouselContent ?: return
        contentClickListener?.invoke(content)
    }

    fun setItemClickListener(listener: (CarouselContent, Int, Int) -> Unit) {
        // The wrapper restores the selected row's alpha before forwarding; notifyItemSelected
        // calls it on selection with the row index and the item index.
        itemClickListener = { content, x, y ->
            setRowAlpha(true)
            listener.invoke(content, x, y)
        }
    }

    fun setContentClickListener(listener: (CarouselContent) -> Unit) {
        contentClickListener = listener
    }
}
