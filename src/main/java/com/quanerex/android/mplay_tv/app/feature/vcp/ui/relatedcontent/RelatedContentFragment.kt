/*
 * Shows a grid of content related to one item and drives it from RelatedContentViewModel. onCreate
 * builds the view model and token storage, then subscribes to UI states and hands the view model
 * one merged event stream: a single ContentRequested built from the arguments, plus any events
 * pushed through emitIntent. Each state first hides every view, then shows the loader, the error
 * screen or a child ItemGridFragment. Clicking an item saves its position, may flag that login is
 * needed, and opens the detail screen. onResume re-requests the content once a refresh token
 * exists after such a flag.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.ui.relatedcontent

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import auth2.TokenStorage
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.vcp.VCPActivity
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.RelatedContentViewModel
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.ContentDetailFragment
import com.quanerex.android.mplay_tv.app.uicomponents.component.restricted.RestrictedInformationType
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreenType
import app.ui.binding.ErrorLayoutBinding
import errorscreen2.AttrsErrorScreen
import app.grid.ItemGridFragment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.media.MediaDetailComponent2
import app.vcp.state.VcpEvent
import app.vcp.state.VcpState
import app.pill.model.AttrsPillComponent
import app.vcp.related.RelatedContentProvider
import app.resources.LayoutIds
import app.resources.StringResources

class RelatedContentFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every view helper below does nothing
     * while there is no view.
     */
    private var binding: ErrorLayoutBinding? = null
    private var viewModel: RelatedContentViewModel? = null
    private var tokenStorage: TokenStorage? = null
    /**
     * Set by checkRestriction when a clicked item needs login; read and reset in resumeIfLoggedIn.
     */
    private var loginRequired = false
    /**
     * Feeds events from emitIntent into the stream given to the view model. It has no replay, so
     * an event emitted while nothing collects it is dropped.
     */
    private val intentHandler = MutableSharedFlow<VcpEvent>()

    private val contentId by lazy { arguments?.getString(ARG_CONTENT_ID) }
    private val title by lazy { arguments?.getString(ARG_TITLE) }
    private val contentType by lazy { arguments?.getString(ARG_CONTENT_TYPE) }

    /**
     * Bundle.getLong returns 0 when the key is absent, so the key is checked first and this is null
     * when there are no arguments or when newInstance skipped a null startTime.
     */
    private val startTime by lazy { arguments?.takeIf { it.containsKey(ARG_START_TIME) }?.getLong(ARG_START_TIME) }
    /**
     * Uses the typed getParcelable on API 33 and up and the untyped one below that. It is null
     * when newInstance got no parent track.
     */
    private val parentTrack by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARG_PARENT_TRACK, VCPTrackParent::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<VCPTrackParent>(ARG_PARENT_TRACK)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before observers are set up. If context were null, viewModel
        // would stay null and setupViewModelObservers would do nothing.
        initDependencies()
        setupViewModelObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // onDestroyView clears the binding, so a recreated view inflates a fresh layout; an
        // existing binding is reused only while the view is alive.
        if (binding == null) {
            binding = ErrorLayoutBinding.inflate(inflater, container, false)
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes each child fragment synchronously, including the grid added by showRelatedList,
        // so a recreated view starts with an empty container.
        childFragmentManager.fragments.forEach { fragment ->
            childFragmentManager
                .beginTransaction()
                .remove(fragment)
                .commitNowAllowingStateLoss()
        }
        binding = null
    }

    override fun onResume() {
        super.onResume()
        resumeIfLoggedIn()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a recreated view, such as after coming back from the detail screen, the view model is
        // told the screen is shown again if it reports a shown state.
        if (viewModel?.isOnShowState() == true) {
            emitIntent(VcpEvent.Shown)
        }
    }

    private fun initDependencies() {
        val provider = RelatedContentProvider()
        context?.let { 
            viewModel = provider.getViewModel(this, it, parentTrack)
            tokenStorage = provider.getTokenStore(it)
        }
    }

    private fun setupViewModelObservers() {
        // States are collected in the fragment's lifecycleScope, not the view's, so they can
        // arrive while there is no view; the binding helpers then do nothing.
        viewModel?.let { vm ->
            vm.uiStates()
                .onEach { handleState(it) }
                .launchIn(lifecycleScope)

            vm.processUserIntents(
                merge(
                    flow {
                        val id = contentId
                        if (id != null) {
                            emit(VcpEvent.ContentRequested(id, startTime))
                        }
                    },
                    intentHandler.asSharedFlow(),
                ),
            )
        }
    }

    /**
     * viewLifecycleOwner throws when there is no view, so this may only be called between
     * onCreateView and onDestroyView.
     */
    fun emitIntent(intent: VcpEvent) {
        viewLifecycleOwner.lifecycleScope.launch {
            intentHandler.emit(intent)
        }
    }

    fun handleState(state: VcpState) {
        // Every state starts from a blank screen and calls showViews on VCPActivity; showError
        // then calls hideViews to hide them again.
        hideContentViews()
        when (state) {
            VcpState.Loading -> showLoader()
            is VcpState.Error -> showError()
            is VcpState.VcpStateLoaded -> showContent(state.contents, state.lastSelectedPosition)
            VcpState.Initial -> {
                // Estado inicial
            }
        }
    }

    fun hideContentViews(): ErrorLayoutBinding? = binding?.apply {
        fragmentContainer.visibility = View.GONE
        errorScreen.visibility = View.GONE
        loader.visibility = View.GONE
        (activity as? VCPActivity)?.showViews()
    }

    fun showLoader(): ErrorLayoutBinding? = binding?.apply {
        loader.visibility = View.VISIBLE
    }

    fun showError(): ErrorLayoutBinding? = binding?.apply {
        errorScreen.apply {
            setAttributes(AttrsErrorScreen(onClick = {
                retryLoad()
            }, type = ErrorScreenType.CONTENT_ERROR))
            visibility = View.VISIBLE
        }
        (activity as? VCPActivity)?.hideViews()
    }

    private fun retryLoad() {
        val id = contentId
        if (id != null) {
            emitIntent(VcpEvent.ContentRequested(id, startTime))
        }
    }

    fun showContent(contents: List<ContentDetail>, lastSelectedPosition: Int) {
        bindTitle()
        showRelatedList(contents, lastSelectedPosition)
    }

    fun bindTitle(): ErrorLayoutBinding? = binding?.apply {
        // A live event gets the related-events subtitle and no title. Anything else gets the
        // movies/series subtitle plus the title from the arguments.
        val isLive = contentType == "LIVE_EVENT"
        val text = if (isLive) {
            context?.resources?.getString(StringResources.vcp_title_related_events)
        } else {
            context?.resources?.getString(StringResources.vcp_title_related_movies_series)
        }
        subtitleText.isVisible = true
        titleText.isVisible = !isLive
        subtitleText.text = text
        titleText.text = title
    }

    fun showRelatedList(
        contents: List<ContentDetail>,
        lastSelectedPosition: Int,
    ): FragmentContainerView? = binding?.fragmentContainer?.apply {
        // Here id is the container view's id, not contentId. The old grid is removed and a new one
        // added with commitNow so that it is attached before items are set.
        val previousFragment = childFragmentManager.findFragmentById(id)
        if (previousFragment != null) {
            childFragmentManager.beginTransaction().remove(previousFragment).commitNowAllowingStateLoss()
        }
        val relatedContent = ItemGridFragment()
        childFragmentManager.beginTransaction().add(id, relatedContent).commitNowAllowingStateLoss()
        val items = contents.map {
            MediaDetailComponent2(
                id = it.descriptionId,
                image = it.image,
                title = it.title,
                subtitle = it.subtitle,
                tagText = it.ratingLabel,
                description = it.description,
                pill = it.pill?.let { pill ->
                    AttrsPillComponent(
                        pill.text ?: "",
                        pill.type,
                    )
                },
            )
        }
        relatedContent.setItemsAndScroll(items)
        relatedContent.scrollToItem(lastSelectedPosition)
        relatedContent.setOnItemClickedListener { clicked, position ->
            val item = clicked as MediaDetailComponent2
            // The click position is also used to index contents, which relies on the grid keeping
            // the order of contents.
            val listPosition = position as Int
            // Stored in the view model so a later loaded state can scroll back to it through
            // lastSelectedPosition.
            viewModel?.lastSelectedPosition = listPosition
            // Only the item's first restriction is checked.
            checkRestriction(contents[listPosition].rawData.restrictionList.firstOrNull())
            val sourceModel = SourceModel(
                "mplay_related",
                position = listPosition,
                contentId = activity?.intent?.getStringExtra("content-id")
            )
            // The related-content source keeps the click position and the content id from the
            // activity's intent extra.
            replaceWith(ContentDetailFragment.newInstance(item.id, true, source = sourceModel))
        }
        visibility = View.VISIBLE
    }

    /**
     * Only sets the flag and never clears it; a null or unlisted restriction leaves it unchanged.
     */
    fun checkRestriction(restriction: String?) {
        if (listOf(
                RestrictedInformationType.NOT_LOGGED.id,
                RestrictedInformationType.NBCU_NOT_LOGGED.id,
                RestrictedInformationType.NOT_ATP_MLB.id,
            ).contains(restriction)
        ) {
            loginRequired = true
        }
    }

    private fun replaceWith(fragment: Fragment) {
        // The detail screen replaces the activity's container and goes on the back stack, so Back
        // returns here and onResume runs.
        this.activity?.supportFragmentManager?.beginTransaction()?.replace(LayoutIds.fragmentContainer, fragment)?.addToBackStack(null)?.commit()
    }

    private fun resumeIfLoggedIn() {
        // Example: a user clicks an item restricted as NOT_LOGGED, so loginRequired becomes true
        // and the detail screen opens. After the user logs in and comes back, a refresh token
        // exists, so the flag is reset and the content is requested again with the same startTime.
        if (tokenStorage?.hasRefreshToken() == true && loginRequired) {
            loginRequired = false
            contentId?.let {
                emitIntent(VcpEvent.ContentRequested(it, startTime))
            }
        }
    }

    companion object {
        private const val ARG_CONTENT_ID = "arg_contentId"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_CONTENT_TYPE = "arg_contentType"
        private const val ARG_START_TIME = "arg_startTime"
        private const val ARG_PARENT_TRACK = "arg_parentTrack"

        /**
         * contentId and title are always stored. A null type, start time or track is left out, so
         * the lazy readers above return null for it.
         */
        fun newInstance(
            contentId: String,
            title: String,
            contentType: String?,
            startTime: Long?,
            parentTrack: VCPTrackParent?,
        ): RelatedContentFragment = RelatedContentFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CONTENT_ID, contentId)
                putString(ARG_TITLE, title)
                contentType?.let { putString(ARG_CONTENT_TYPE, it) }
                startTime?.let { putLong(ARG_START_TIME, it) }
                parentTrack?.let { putParcelable(ARG_PARENT_TRACK, parentTrack) }
            }
        }
    }
}
