/*
 * Shows the full description and credits of one content item. The fragment reads its content id,
 * optional start time and optional parent track from the arguments set by newInstance. In onCreate
 * it builds a DescriptionViewModel and feeds it a merged intent stream: one SeeDescription request
 * emitted at start, plus later retries pushed through intentFlow. Every UI state from the view
 * model first hides all views, then shows the loader, the error screen, or the title and credits.
 * The error and normal states also toggle the hosting VCPActivity's own views through hideViews
 * and showViews.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.ui.description

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.attrs.credits.AttrsCreditsComponent
import com.quanerex.android.mplay_tv.app.feature.vcp.VCPActivity
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.DescriptionViewModel
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreenType
import app.utils.contenttype.parseContentType
import app.detail.DetailIntent
import app.detail.DetailUiState
import app.ui.binding.CreditsBinding
import errorscreen2.AttrsErrorScreen
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.vcp.description.DescriptionModule
import app.resources.StringResources
import app.attrs.tags.AttrsContentTagComponent

class DescriptionFragment : Fragment() {

    /**
     * Created once per view: onCreateView inflates it only when it is null, and onDestroyView
     * clears it so a recreated view gets a new binding; state updates that arrive with no view do
     * nothing.
     */
    private var binding: CreditsBinding? = null
    private var viewModel: DescriptionViewModel? = null
    /**
     * Carries intents raised after start, such as retries; it has no replay, so only collectors
     * active at the moment of emitting receive a value.
     */
    private val intentFlow = MutableSharedFlow<DetailIntent>()
    private val contentId: String? by lazy { arguments?.getString("arg_contentId") }
    /**
     * getLong returns 0 for a missing key, so the containsKey check keeps an absent start time as
     * null rather than 0.
     */
    private val startTime: Long? by lazy {
        arguments
            ?.takeIf { it.containsKey("arg_startTime") }
            ?.getLong("arg_startTime")
    }
    private val parentTrack: VCPTrackParent? by lazy {
        // Android 13 and above use the typed getParcelable; older versions fall back to the
        // deprecated untyped overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("arg_parentTrack", VCPTrackParent::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("arg_parentTrack")
        }
    }

    companion object {
        fun newInstance(contentId: String, startTime: Long?, parent: VCPTrackParent?): DescriptionFragment {
            return DescriptionFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_contentId", contentId)
                    // A null start time or parent is left out of the bundle, so the lazy readers
                    // see it as absent.
                    startTime?.let { putLong("arg_startTime", it) }
                    parent?.let { putParcelable("arg_parentTrack", it) }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before the observers attach; if the fragment has no context
        // here, viewModel stays null and no state or intent is ever processed.
        initViewModel()
        setupViewModelObservers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = binding ?: CreditsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun initViewModel() {
        DescriptionModule().let { module ->
            context?.let {
                viewModel = module.provideViewModel(this, it, parentTrack)
            }
        }
    }

    private fun setupViewModelObservers() {
        viewModel?.let { vm ->
            vm.uiStates()
                .onEach { handleUiState(it) }
                .launchIn(lifecycleScope)

            vm.processUserIntents(
                merge(
                    flow {
                        // This one-shot flow requests the description once when it is collected;
                        // without a content id, nothing is requested at start.
                        contentId?.let { id ->
                            emit(DetailIntent.SeeDescription(id, startTime))
                        }
                    },
                    intentFlow.asSharedFlow()
                )
            )
        }
    }

    private fun handleUiState(state: DetailUiState) {
        // Hiding first means each state only has to turn on its own views, so Loading leaves
        // everything hidden.
        hideAllViews()
        when (state) {
            DetailUiState.Loading -> {
                // All views stay hidden for this state
            }

            is DetailUiState.Content -> renderDetail(state.detail)
            is DetailUiState.Error -> showError()
            // The Empty state shows the loader view.
            DetailUiState.Empty -> showLoader()
        }
    }

    private fun renderDetail(detail: ContentDetail) {
        renderTitle(detail)
        renderContentDetails(detail)
    }

    private fun retryContent() {
        contentId?.let { id ->
            emitIntent(DetailIntent.SeeDescription(id, startTime))
        }
    }

    /**
     * Also asks the hosting VCPActivity to show its views, which showError hides again; the call
     * is skipped when binding is null or the host is a different activity.
     */
    private fun hideAllViews() {
        binding?.apply {
            screenError.visibility = View.GONE
            descriptionText.visibility = View.GONE
            footerText.visibility = View.GONE
            scrollView.visibility = View.GONE
            loader.visibility = View.GONE

            (activity as? VCPActivity)?.showViews()
        }
    }

    private fun showError() {
        binding?.apply {
            // Retry sends SeeDescription again, with the same id and start time, through
            // intentFlow.
            screenError.setAttributes(AttrsErrorScreen(type = ErrorScreenType.CONTENT_ERROR, onClick = {
                retryContent()
            }))
            screenError.visibility = View.VISIBLE

            (activity as? VCPActivity)?.hideViews()
        }
    }

    private fun renderTitle(detail: ContentDetail) {
        binding?.apply {
            footerText.visibility = View.VISIBLE
            descriptionText.visibility = View.VISIBLE
            // The footer text comes from a string resource, and the description text shows the
            // title.
            footerText.text = context?.resources?.getString(StringResources.descriptionFooterTitle)
            descriptionText.text = detail.title
        }
    }

    private fun renderContentDetails(detail: ContentDetail) {
        binding?.apply {
            scrollView.visibility = View.VISIBLE
            // The content type is parsed only when the raw data has one, using the detail's tags;
            // otherwise null is passed.
            credits.setAttributes(AttrsCreditsComponent(
                originalTitle = detail.title,
                description = detail.castDetails.description,
                duration = detail.castDetails.duration,
                age = detail.castDetails.age,
                genre = detail.castDetails.genres,
                rating = AttrsContentTagComponent(ratingText = detail.castDetails.rating),
                cast = detail.castDetails.cast,
                directors = detail.castDetails.directors,
                contentAdvice = detail.castDetails.contentAdvice,
                contentType = detail.rawData.contentType?.parseContentType(detail.tags)
            ))
            // Focus moves to the scroll view so the credits can be scrolled.
            scrollView.requestFocus()

        }
    }

    private fun showLoader() {
        binding?.apply {
            loader.visibility = View.VISIBLE
        }
    }

    private fun emitIntent(intent: DetailIntent) {
        // Launched in the view lifecycle scope, so it needs a created view and is cancelled when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            intentFlow.emit(intent)
        }
    }
}
