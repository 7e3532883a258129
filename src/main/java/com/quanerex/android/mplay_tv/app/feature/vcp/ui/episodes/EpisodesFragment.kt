/*
 * Shows a TV episodes screen with a column of season buttons and one episode grid that holds every
 * loaded season back to back. Arguments supply the seasons, the parent track and the last-watched
 * markers. onCreate reads them, builds EpisodesViewModel and starts collecting its states and
 * effects; onViewCreated then attaches the two child fragments. Focusing a season or scrolling the
 * grid emits SeeAnotherSeasonIntent through the intents flow, and ShowSeasonEpisodesUiEffect
 * answers it by inserting that season's episodes at the season's offset in episodeCounts.
 * readSeasonsArgs must run before createViewModel, and initDebounce needs viewLifecycleOwner, so
 * it runs only once the view exists.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.ui.episodes

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import app.ui.binding.TabsBinding
import app.ui.button.MPlayButtonAttrs
import app.tv.buttonlist.ButtonListFragment
import app.common.callback.OnFinishListener
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.player.PlayerActivity
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.EpisodesViewModel
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.episodes.model.Season
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonType
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayGravityType
import com.quanerex.android.mplay_tv.app.utils.coroutines.DebounceUtils
import app.episode.Episode
import app.grid.ItemGridFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.media.MediaDetailComponent2
import app.resources.StringResources
import app.season.state.SeasonEffectBase
import app.season.state.SeasonIntent
import app.season.state.SeasonUiEffect
import episodes.vcp.EpisodesViewModelProvider

class EpisodesFragment :
    Fragment(),
    OnFinishListener {

    private var binding: TabsBinding? = null
    private var episodesListFragment: ItemGridFragment? = null
    private var seasonsFragment: ButtonListFragment? = null
    private var selectedSeason: Season? = null
    /**
     * Created with no replay and no buffer, so an intent emitted while the view model is not
     * collecting is dropped.
     */
    private val intents = MutableSharedFlow<SeasonIntent>()
    private val debounceUtils = DebounceUtils()

    private lateinit var parentTrack: VCPTrackParent

    private val title: String by lazy {
        arguments?.getString(ARG_TITLE).orEmpty()
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so this is null only when arguments is null;
     * without the argument it looks for a season numbered 0.
     */
    private val latestSeasonWatched: Int? by lazy {
        arguments?.getInt(ARG_LATEST_SEASON_WATCHED)
    }

    private val latestEpisodeWatched: String? by lazy {
        arguments?.getString(ARG_LATEST_EPISODE_WATCHED).orEmpty()
    }

    private val source: SourceModel? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                /* key = */
                ARG_SOURCE,
                /* clazz = */
                SourceModel::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(ARG_SOURCE)
        }
    }

    private var seasons: List<Season> = emptyList()

    /**
     * Per-season start offsets into the shared episode grid, all zero at first;
     * updateEpisodeCounts turns them into running sums as seasons load.
     */
    private var episodeCounts = mutableListOf<Int>()

    private var viewModel: EpisodesViewModel? = null

    /**
     * A no-op until initDebounce replaces it, so season loads requested before the view exists do
     * nothing.
     */
    private var episodesDebouncer: (Season, Int) -> Unit = { _, _ -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readSeasonsArgs()
        // Needs parentTrack, so it must follow readSeasonsArgs.
        createViewModel()
        setupViewModelObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only when no binding is held; onDestroyView clears it, so a recreated view gets
        // a fresh binding.
        if (binding == null) {
            binding = TabsBinding.inflate(inflater, container, false)
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the child grid and button list so that a recreated view attaches new ones
        // instead of reusing stale instances.
        childFragmentManager.fragments.forEach {
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        // With this null, attachEpisodesFragment builds a new grid on the next view instead of
        // clearing the old one.
        episodesListFragment = null
        seasonsFragment = null
        binding = null
        // Drops any debounced season load still waiting, so it cannot fire after the view is gone.
        debounceUtils.cancelPending()
        intents.resetReplayCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onFinish() {
        activity?.supportFragmentManager?.popBackStack()
    }

    private fun readSeasonsArgs() {
        val parcelList: List<Season> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelableArrayList(
                    /* key = */
                    ARG_SEASONS,
                    /* clazz = */
                    Season::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelableArrayList(ARG_SEASONS)
            }.orEmpty()
        seasons = parcelList
        // Starts at the lowest season number, not at list position 0; an empty list leaves it
        // null.
        selectedSeason =
            parcelList.minByOrNull {
                it.number
            }
        // One zero offset per season, for example [0, 0, 0] for three seasons.
        episodeCounts = parcelList
            .map { 0 }
            .toMutableList()
        parentTrack = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                /* key = */
                ARG_PARENT,
                /* clazz = */
                VCPTrackParent::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(ARG_PARENT)
        } ?: VCPTrackParent()
    }

    private fun setupListeners() {
        attachEpisodesFragment()
        episodesListFragment?.setOnItemSelectedListener {
            // The grid reports a season number for the selected item, so scrolling across a season
            // boundary moves button focus and preloads that season's neighbours.
            onSeasonTabSelected(it as Int)
        }
        episodesListFragment?.setOnItemClickedListener { item, index ->
            openPlayer(item as MediaDetailComponent2, index as Int)
        }
    }

    private fun setupViews() {
        initDebounce()
        bindHeader()
        setupSeasonsView()
        setupListeners()
    }

    private fun bindHeader(): TabsBinding? =
        binding?.apply {
            footerText.text = "${context?.resources?.getString(StringResources.headerLabel)}:"
            titleText.text = title
        }

    private fun setupSeasonsView() {
        attachSeasonsFragment()
        // Deferred to a later main-thread message; the replace transaction above uses commit(),
        // which is also queued rather than run at once.
        view?.post {
            populateSeasons()
        }
    }

    private fun attachSeasonsFragment(): FragmentContainerView? =
        binding?.fragmentContainerTwo?.apply {
            val fragment = ButtonListFragment(
                manageHighlight = true,
                buttonOffset = 2,
                withWrapContent = true
            )
            seasonsFragment = fragment
            childFragmentManager
                .beginTransaction()
                .replace(id, fragment)
                .commit()
        }

    private fun attachEpisodesFragment() {
        binding?.fragmentContainerThree?.let {
            val fragment = episodesListFragment
            // Reuses an existing grid by clearing its items; otherwise creates one and keeps a
            // reference for later calls.
            if (fragment == null) {
                val newFragment = ItemGridFragment()
                episodesListFragment = newFragment
                childFragmentManager.beginTransaction()
                    .replace(it.id, newFragment)
                    .commitAllowingStateLoss()
            } else {
                fragment.clearItems()
            }
        }
    }

    private fun openPlayer(
        item: MediaDetailComponent2,
        index: Int
    ) {
        context?.let {
            startActivity(
                PlayerActivity.createIntent(
                    context = it,
                    contentId = item.id,
                    imageUrl = item.image,
                    contentType = VCP_TRACK_EPISODE_TYPE,
                    model = source
                )
            )
        }
    }

    private fun populateSeasons() {
        seasonsFragment?.addButtons(
            seasons.mapIndexed { index, season ->
                MPlayButtonAttrs(
                    id = season.id,
                    stringLabel = season.name,
                    secondaryLabel = season.episodesLabel,
                    type = MPlayButtonType.SELECTOR,
                    gravity = MPlayGravityType.LEFT,
                    isHighlighted = index == 0
                )
            }
        )
        seasonsFragment?.focusItemAt(getSelectedSeasonIndex())
        // A focused button whose id is not a String is ignored.
        seasonsFragment?.setOnButtonFocusListener { attrs, position ->
            (attrs.id as? String)?.let {
                selectSeason(it)
            }
        }
    }

    /**
     * Returns 0 when no season has the watched number.
     */
    private fun getSelectedSeasonIndex(): Int =
        latestSeasonWatched?.let { watched ->
            seasons.indexOfFirst { it.number == watched }.takeIf { it >= 0 }
        } ?: 0

    /**
     * Called on every season button focus. A loaded season only needs a scroll to its offset,
     * while an unloaded one goes through the debouncer, so a quick sweep across tabs is routed
     * through DebounceUtils with DELAY_QUERY_MILLIS.
     */
    private fun selectSeason(selectedSeasonId: String) {
        val seasonIndex = indexOfSeasonId(selectedSeasonId)
        selectSeasonAt(seasonIndex)
        // Reads selectedSeason after selectSeasonAt, so an unknown id (index -1) leaves it null
        // and takes the else branch, which then does nothing.
        if (selectedSeason?.loaded == true) {
            episodeCounts.getOrNull(seasonIndex)?.let {
                episodesListFragment?.scrollToItem(it)
                preloadAdjacentSeasons(seasonIndex)
            }
        } else {
            selectedSeason?.let {
                episodesDebouncer(it, seasonIndex)
            }
        }
    }

    private fun onSeasonTabSelected(seasonNumber: Int) {
        val seasonIndex = indexOfSeasonNumber(seasonNumber)
        seasonsFragment?.focusItemAt(seasonIndex)
        selectSeasonAt(seasonIndex)
        preloadAdjacentSeasons(seasonIndex)
    }

    private fun selectSeasonAt(seasonIndex: Int) {
        selectedSeason = seasons.getOrNull(seasonIndex)
    }

    private fun preloadAdjacentSeasons(seasonIndex: Int) {
        seasons.getOrNull(seasonIndex - 1)?.let {
            // forceFocus = false loads neighbours quietly, without the loader and without starting
            // a further chain of preloads.
            if (!it.loaded) getNewEpisodes(it, seasonIndex - 1, forceFocus = false)
        }
        seasons.getOrNull(seasonIndex + 1)?.let {
            if (!it.loaded) getNewEpisodes(it, seasonIndex + 1, forceFocus = false)
        }
    }

    private fun getNewEpisodes(
        it: Season,
        seasonIndex: Int,
        forceFocus: Boolean = true
    ) {
        // The flag is set before the intent goes out, so preloading and debounced selection emit
        // at most one request per season; it mutates the shared Season object in seasons.
        if (!it.loaded) {
            it.loaded = true
            emitIntent(
                SeasonIntent.SeeAnotherSeasonIntent(
                    contentId = it.id,
                    seasonIndex = seasonIndex,
                    forceFocus = forceFocus
                )
            )
        }
    }

    private fun indexOfSeasonId(seasonId: String): Int =
        seasons.indexOfFirst { it.id == seasonId }

    private fun indexOfSeasonNumber(seasonNumber: Int): Int =
        seasons.indexOfFirst { it.number == seasonNumber }

    private fun handleUiEffect(state: SeasonUiEffect) {
        // Every effect first hides the loader; an error therefore just leaves the loader hidden
        // and the grid unchanged.
        hideLoader()
        when (state) {
            is SeasonUiEffect.LoadingSeasonUiEffect -> showLoader(state.forceFocus)
            is SeasonUiEffect.ErrorSeasonUiEffect -> Unit
            is SeasonUiEffect.ShowSeasonEpisodesUiEffect -> showEpisodes(state.episodes, state.seasonIndex, state.forceFocus)
        }
    }

    private fun showEpisodes(
        episodes: List<Episode>,
        seasonIndex: Int,
        forceFocus: Boolean
    ) {
        binding?.fragmentContainerThree?.visibility = View.VISIBLE
        // True only while every offset from this season onward is still zero, which means no
        // season before the last has added its episodes yet. With three seasons, the first result
        // for index 1 sees [0, 0, 0] and is true; if that season has 8 episodes the offsets become
        // [0, 0, 8], and a later result for index 0 is false.
        val isSelectedTabFocused =
            episodeCounts.subList(seasonIndex, episodeCounts.size).all { it == 0 }
        // The last-watched episode is focused only for the first batch, and only when it belongs
        // to the watched season; later batches pass 0.
        val focusIndex =
            if (isSelectedTabFocused && seasonIndex == getSelectedSeasonIndex()) {
                resolveFocusIndex(episodes)
            } else {
                0
            }
        // Inserts the season's episodes at its current offset. With offsets [0, 10, 10], season
        // 1's episodes start at grid position 10.
        episodeCounts.getOrNull(seasonIndex)?.let { episodeIndex ->
            episodesListFragment?.setItemsAndScroll(
                items = episodes.map { episode ->
                    MediaDetailComponent2(
                        id = episode.id,
                        seasonNumber = episode.seasonNumber,
                        title = episode.title,
                        subtitle = episode.duration,
                        description = episode.description,
                        image = episode.image,
                        pill = null,
                        progress = episode.progress
                    )
                },
                index = episodeIndex,
                offset = focusIndex,
                forceFocus = forceFocus
            )
        }
        // Must follow the insertion, which uses the offset as it stood before this season's
        // episodes were counted.
        updateEpisodeCounts(seasonIndex)
        if (forceFocus) {
            // Only loads that took focus preload neighbours, which keeps the chain from spreading
            // across every season.
            preloadAdjacentSeasons(seasonIndex)
        }
    }

    private fun updateEpisodeCounts(seasonIndex: Int) {
        // Adds this season's count to every later offset; the sums commute, so load order does not
        // matter. Counts 10, 8, 12 give [0, 10, 10] after season 0 and [0, 10, 18] after season 1,
        // in either order.
        val count = seasons.getOrNull(seasonIndex)?.episodesCount ?: 0
        episodeCounts.forEachIndexed { index, _ ->
            if (index > seasonIndex) {
                episodeCounts[index] += count
            }
        }
    }

    /**
     * Position of the watched episode inside the batch plus its season's offset; for a match at 3
     * with offset 0 this gives 3.
     */
    private fun resolveFocusIndex(episodes: List<Episode>): Int =
        indexOfLatestEpisode(episodes) + (
            episodeCounts.getOrNull(getSelectedSeasonIndex())
                ?: 0
            ) // focused episode plus offset

    /**
     * Returns 0 when no episode label matches, which keeps the focus at the season's start
     * offset.
     */
    private fun indexOfLatestEpisode(episodes: List<Episode>): Int =
        latestEpisodeWatched?.let { episodeId ->
            episodes.indexOfFirst { it.label == episodeId }.takeIf { it >= 0 }
        } ?: 0

    private fun hideLoader(): TabsBinding? =
        binding?.apply {
            loader.visibility = View.GONE
        }

    private fun showLoader(forceFocus: Boolean): TabsBinding? =
        binding?.apply {
            // Swaps the grid for the loader only on a forced load while the grid does not hold
            // focus, so background preloads and a focused grid stay as they are.
            if (!fragmentContainerThree.hasFocus() && forceFocus) {
                fragmentContainerThree.visibility = View.GONE
                loader.visibility = View.VISIBLE
            }
        }

    private fun handleUiState(state: SeasonEffectBase) {
        when (state) {
            SeasonEffectBase.NoSeasonEffect -> Unit
        }
    }

    private fun initDebounce() {
        // Bound to the view lifecycle scope, so pending calls end with the view as well as through
        // cancelPending.
        episodesDebouncer =
            debounceUtils.debounce(DELAY_QUERY_MILLIS, viewLifecycleOwner.lifecycleScope) { season, index ->
                getNewEpisodes(season as Season, index as Int)
            }
    }

    private fun createViewModel() {
        val provider = EpisodesViewModelProvider()
        // A null context leaves viewModel null, and setupViewModelObservers then starts nothing.
        viewModel = context?.let {
            provider.getViewModel(this, it, parentTrack)
        }
    }

    private fun setupViewModelObservers() {
        viewModel?.let { model ->
            model.uiStates()
                .onEach {
                    handleUiState(it)
                }
                .launchIn(lifecycleScope)
            model.uiEffects()
                .onEach {
                    (it as? SeasonUiEffect)?.let(::handleUiEffect)
                }
                .launchIn(lifecycleScope)
            model.processUserIntents(
                userIntents = intents.asSharedFlow()
            )
        }
    }

    private fun emitIntent(intent: SeasonIntent) {
        // Launched on the view lifecycle scope, so this requires a created view.
        viewLifecycleOwner.lifecycleScope.launch {
            intents.emit(intent)
        }
    }

    companion object {
        /**
         * Delay passed to DebounceUtils for season loads triggered by button focus.
         */
        private const val DELAY_QUERY_MILLIS = 500L
        private const val ARG_LATEST_SEASON_WATCHED = "arg_latest_season_watched"
        private const val ARG_LATEST_EPISODE_WATCHED = "arg_latest_episode_watched"
        private const val ARG_SEASONS = "arg_seasons"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_SOURCE = "arg_source"
        private const val ARG_PARENT = "arg_parentTrack"
        /**
         * Content type passed to PlayerActivity for every episode opened here.
         */
        private const val VCP_TRACK_EPISODE_TYPE = "EPISODE"

        fun newInstance(
            title: String,
            seasons: List<Season>,
            parentTrack: VCPTrackParent?,
            latestSeasonWatched: Int?,
            latestEpisodeWatched: String?,
            source: SourceModel?
        ): EpisodesFragment {
            val fragment = EpisodesFragment()
            val bundle = Bundle()
            bundle.putString(ARG_TITLE, title)
            // Optional values are written only when non-null, while source is written even when
            // null.
            latestSeasonWatched?.let {
                bundle.putInt(ARG_LATEST_SEASON_WATCHED, it)
            }
            latestEpisodeWatched?.let {
                bundle.putString(ARG_LATEST_EPISODE_WATCHED, it)
            }
            bundle.putParcelableArrayList(ARG_SEASONS, seasons.toCollection(ArrayList()))
            parentTrack?.let {
                bundle.putParcelable(ARG_PARENT, it)
            }
            bundle.putParcelable(ARG_SOURCE, source)
            fragment.arguments = bundle
            return fragment
        }
    }
}
