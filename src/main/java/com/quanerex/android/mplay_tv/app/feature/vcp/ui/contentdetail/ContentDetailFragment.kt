/*
 * Shows the detail screen for one content item inside an error/loader layout, choosing one of
 * three renders by restriction and content type. In onCreate, dependencies are built first, and
 * then the view model's failure states and the intent handler's user intents are observed;
 * onViewCreated then asks the view model to recover content. Each incoming failure state first
 * hides the content, error and loader sections, then shows one of them, opens the sessions screen,
 * or finishes. The binding, render and view model are shared by all methods, and the methods that
 * touch views stop early once onDestroyView has cleared the binding.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import auth2.TokenStorage
import app.common.callback.OnFinishListener
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.player.PlayerActivity
import com.quanerex.android.mplay_tv.app.feature.vcp.VCPActivity
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.VCPViewModel
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.handler.ContentDetailIntentHandler
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.render.restricted.RestrictedContentDetailRender
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.render.unrestricted.UnrestrictedContentDetailRender
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.render.unrestricted.UnrestrictedContentDetailRenderer
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreenType
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.render.ContentDetailRender
import app.contentdetail.ContentDetailDependencies
import errorscreen2.AttrsErrorScreen
import app.flags.FlagProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.binding.ErrorLoaderBinding
import app.home.navigation.SessionsNavigator
import app.network2.RequestHeaders
import content.ContentUiState
import java.lang.ref.WeakReference

/**
 * Serves as OnFinishListener through onFinish and as FlagProvider by asking whichever render is
 * current, so getFlag returns null until a render exists.
 */
class ContentDetailFragment : Fragment(), OnFinishListener, FlagProvider {
    private var binding: ErrorLoaderBinding? = null
    private var viewModel: VCPViewModel? = null
    private var intentHandler : ContentDetailIntentHandler? = null
    private var render: ContentDetailRender? = null
    private var tracker : SessionsNavigator? = null
    /**
     * Guards auto-play so it fires at most once per instance; it is a plain field, not saved
     * state, so a recreated fragment starts with it false again.
     */
    private var autoPlayed = false

    /**
     * Each argument is read from the arguments bundle on first access, which newInstance fills
     * before the fragment is used.
     */
    private val contentId: String by lazy { readContentIdArg() }
    val isRelated: Boolean by lazy { readIsRelatedArg() }
    private val startTime: Long? by lazy { readStartTimeArg() }
    val autoPlay: Boolean by lazy { readAutoPlayArg() }
    private val source: SourceModel? by lazy { readSourceArg() }
    private val parentTrack: VCPTrackParent? by lazy { readParentTrackArg() }

    /**
     * Used only to derive userGuest: true when the store has no refresh token, false when it has
     * one, and null when the store was never created.
     */
    private var playerState: TokenStorage? = null

    /**
     * Read only when a render is built (offsetX as topMargin), so a later change does not reach a
     * render that already exists.
     */
    private var offsetX = 0

    /**
     * Passed as bottomMargin when a render is built; like offsetX, it must be set before content
     * is shown.
     */
    private var offsetY = 0
    fun setOffsetY(y: Int) {
        offsetY = y
    }

    fun setOffsetX(x: Int) {
        offsetX = x
    }

    /**
     * This is evaluated on first use, after the fragment is attached, so context is available
     * at that point.
     */
    val deviceId: String by lazy { RequestHeaders.getDeviceId3(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before observeViewModel, which does nothing while viewModel is still null.
        initDependencies()
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates only when there is no binding; onDestroyView clears it, so a returning view
        // gets a fresh layout and a fresh view lifecycle owner for the intent handler.
        if (binding == null) {
            binding = ErrorLoaderBinding.inflate(inflater, container, false)
            intentHandler?.setLifecycleOwner(viewLifecycleOwner)
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestContent()
    }

    private fun requestContent() {
        // A null detail ends the screen through onFinish; otherwise the recovered detail and its
        // restriction flag go straight to the render selection.
        viewModel?.recoverContent(startTime) { vcp, restricted ->
            if (vcp == null) {
                onFinish()
            } else {
                showContentDetail(vcp, restricted)
            }
        }
    }

    private fun initDependencies() {
        val dependencies = ContentDetailDependencies()

        intentHandler = dependencies.getIntentHandler()
         // Without a context, the token store, tracker and view model all stay null, and every
         // later call through them is skipped.
         context?.let { context ->
             playerState = dependencies.getTokenStore(context)
             tracker = dependencies.createConfigProvider(context)

             viewModel = dependencies.provideViewModel(
                 fragment = this,
                 context = context,
                 isReplay = isRelated,
                 id = startTime,
                 trackParent = parentTrack,
                 sourceModel = source
             )
         }
    }

    private fun observeViewModel() {
        viewModel?.apply {
            // Only failure states are forwarded; launchIn on the fragment's lifecycleScope keeps
            // collecting while no view exists, which is why the show methods tolerate a null
            // binding.
            contentDetailUiStates().onEach {
                (it as? ContentUiState.FailureState)?.let(::handleState)
            }.launchIn(lifecycleScope)

            // The handler's returned intents, when not null, are fed into the view model's
            // processUserIntents.
            intentHandler?.emitInitialUIntentAndObserve(
                contentId = contentId,
                startTime = startTime,
                userGuest = playerState?.hasRefreshToken()?.not(),
                deviceId = deviceId
            )?.let(this::processUserIntents)
        }
    }

    private fun handleState(state: ContentUiState.FailureState) {
        dispatchState(state)
    }

    /**
     * Each state maps to one visible outcome; for example, ErrorState ends with only the error
     * screen shown and the activity's views hidden.
     */
    fun dispatchState(state: ContentUiState.FailureState) {
        // Every section is hidden before the new state is applied
        showContentContainer()
        when (state) {
            is ContentUiState.FailureState.ContentState -> showContentDetail(state.vcp, state.restricted)
            ContentUiState.FailureState.OfflineState -> showLoader()
            // Leaves every section hidden, as set just above.
            ContentUiState.FailureState.ClosedState -> Unit
            is ContentUiState.FailureState.ErrorState -> showError()
            ContentUiState.FailureState.EmptyState -> {
                // Tears down the current render before finishing, the same way onPause does.
                stopRender()
                onFinish()
            }
            is ContentUiState.FailureState.LoginRequiredState -> showRestrictedContent(
                restrictedBy = state.restrictedBy,
                imageUrl = state.imageUrl
            )
        }
    }

    override fun getFlag(key: Int): Boolean? {
        return render?.getFlag(key)
    }

    private fun readIsRelatedArg(): Boolean = arguments?.getBoolean(ARG_IS_RELATED) ?: false

    /**
     * containsKey separates a missing start time from 0, because getLong returns 0 for an absent
     * key; newInstance writes the key only for a non-null time.
     */
    private fun readStartTimeArg(): Long? = arguments?.run {
        if (containsKey(ARG_START_TIME)) {
            getLong(ARG_START_TIME)
        } else {
            null
        }
    }

    private fun readAutoPlayArg(): Boolean = arguments?.getBoolean(ARG_AUTO_PLAY, false) ?: false

    private fun readContentIdArg(): String = arguments?.getString(ARG_CONTENT_ID) ?: ""

    /**
     * From API 33 the class-typed getParcelable is used; older versions fall back to the untyped
     * overload.
     */
    private fun readSourceArg(): SourceModel? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arguments?.getParcelable(ARG_SOURCE, SourceModel::class.java)
    } else {
        arguments?.getParcelable(ARG_SOURCE)
    }

    private fun readParentTrackArg(): VCPTrackParent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arguments?.getParcelable(ARG_PARENT_TRACK, VCPTrackParent::class.java)
    } else {
        arguments?.getParcelable(ARG_PARENT_TRACK)
    }

    fun createUnrestrictedRender(): ErrorLoaderBinding? {
        // With no binding, returns null and leaves the current render in place.
        val safeBinding = binding ?: return null
        // The fragment is handed over as a WeakReference, so the render does not keep it alive.
        render = UnrestrictedContentDetailRender(
            baseBinding = safeBinding,
            fragmentRef = WeakReference(this),
            viewModel = viewModel,
            topMargin = offsetX,
            bottomMargin = offsetY,
            startTime = startTime,
            intentHandler = intentHandler,
            source = source
        )

        return safeBinding
    }

    fun createLiveEventRender(): ErrorLoaderBinding? {
        val safeBinding = binding ?: return null
        // The isRelated argument is passed as the liveEvent flag.
        render = UnrestrictedContentDetailRenderer(
            baseBinding = safeBinding,
            fragmentRef = WeakReference(this),
            viewModel = viewModel,
            intentHandler = intentHandler,
            liveEvent = isRelated,
            startTime = startTime,
            topMargin = offsetX,
            bottomMargin = offsetY
        )

        return safeBinding
    }

    fun createRestrictedRender(): ErrorLoaderBinding? {
        val safeBinding = binding ?: return null
        render = RestrictedContentDetailRender(
            baseBinding = safeBinding,
            fragment = WeakReference(this),
            intentHandler = intentHandler,
            viewModel = viewModel,
        )

        return safeBinding
    }

    /**
     * Bound to the error screen's click; it asks the handler to resume the same content with the
     * same guest and device values used at start.
     */
    private fun retryContent() {
       intentHandler?.resumeContent(
           contentId = contentId,
           startTime = startTime,
           userGuest = playerState?.hasRefreshToken()?.not(),
           deviceId = deviceId
       )
    }

    fun showRestrictedContent(restrictedBy: List<String>?, imageUrl: String?) {
        // A null restriction list is sent as an empty list.
        tracker?.openSessions(
            contentId,
            source,
            restrictedBy.orEmpty(),
            imageUrl
        )
        // Goes back 450 ms after opening sessions; if the activity is gone by then, nothing
        // happens.
        binding?.root?.postDelayed(
            { navigateBack() },
            450L
        )
    }

    private fun navigateBack() {
        activity?.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Each pause pauses and releases the render, clears its views and cancels view-model work.
        stopRender()
    }

    override fun onStop() {
        super.onStop()
        render?.onStop()
    }

    fun stopRender() {
        render?.pause()
        releaseRender()
    }

    private fun releaseRender() {
        // Releases the render before its views are removed, then cancels the view model's running
        // work.
        render?.release()
        binding?.content?.removeAllViews()
        viewModel?.cancelRoutines()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.content?.removeAllViews()
        // Later callbacks see null here and return early instead of touching a destroyed layout.
        binding = null
    }

    fun showContentDetail(
        vcp: ContentDetail,
        isRestricted: Boolean
    ): ErrorLoaderBinding? {
        val safeBinding = binding ?: return null
        // Clears the previous render's views, so only one render's layout is ever shown.
        safeBinding.content?.removeAllViews()
        safeBinding.content.visibility = View.VISIBLE
        // For example, a LIVECHANNEL item tagged LIVE_EVENT is treated as LIVE_EVENT, while an
        // untagged LIVECHANNEL keeps its own type.
        val isLiveChannel =
            vcp.tags.contains("LIVE_EVENT") && vcp.type == ContentTypes.LIVECHANNEL
        val contentType = if (isLiveChannel) ContentTypes.LIVE_EVENT else vcp.type
        // Restriction wins over type: a restricted live event still gets the restricted render.
        when {
            isRestricted -> createRestrictedRender()
            contentType == ContentTypes.LIVE_EVENT -> createLiveEventRender()
            else -> createUnrestrictedRender()
        }

        // prepare runs before bind on whichever render was just assigned.
        render?.prepare()
        render?.bind(vcp)
        if (autoPlay && !autoPlayed) {
            autoPlayed = true
            // The player receives the derived type's enum name, so a tagged live channel opens as
            // LIVE_EVENT.
            openPlayerDelayed(vcp, contentType.name)
        }

        return safeBinding
    }

    fun openPlayerDelayed(vcp: ContentDetail, contentType: String) {
        // Posted 100 ms later on the root view; with no binding, nothing is posted and the player
        // never opens.
        binding?.root?.postDelayed(
            {
                val detail = vcp
                val type = contentType
                openPlayer(detail, type)
            },
            100L
        )
    }

    private fun openPlayer(vcp: ContentDetail, contentType: String) {
        // With no context the player is not started.
        context?.let {
            startActivity(
                PlayerActivity.createIntent(
                    context = it,
                    contentId = vcp.contentId,
                    imageUrl = vcp.image,
                    contentType = contentType,
                    model = source
                )
            )
        }
    }

    fun showLoader(): ErrorLoaderBinding? {
        // Only shows the loader and hides nothing, so it relies on dispatchState having hidden the
        // other sections first.
        binding?.loader?.visibility = View.VISIBLE

        return binding
    }

    fun showContentContainer(): ErrorLoaderBinding? {
        val safeBinding = binding ?: return null

        safeBinding.content.visibility = View.GONE
        safeBinding.errorScreen.visibility = View.GONE
        safeBinding.loader.visibility = View.GONE
        (activity as? VCPActivity)?.showViews()

        return safeBinding
    }

    fun showError(): ErrorLoaderBinding? {
        val safeBinding = binding ?: return null

        // The retry click is wired into the error screen before it is made visible.
        with(safeBinding.errorScreen) {
            setAttributes(
                AttrsErrorScreen(
                    type = ErrorScreenType.CONTENT_ERROR,
                    onClick = { retryContent() },
                )
            )
            visibility = View.VISIBLE
        }
        (activity as? VCPActivity)?.hideViews()

        return binding
    }

    override fun onFinish() {
        // Finds the first visible fragment in the activity; retry runs only when that fragment is
        // a ContentDetailFragment.
        val fragment =
            activity?.supportFragmentManager?.fragments?.firstOrNull {
                it.isVisible
            }

        if (fragment is ContentDetailFragment) {
            trackRetry()
        }
    }

    fun trackRetry() {
        // Reads the view model's current state instead of waiting for one; content is restarted
        // only when that state is ContentState.
        val state = viewModel?.contentDetailUiStates()?.value

        if (state is ContentUiState.FailureState.ContentState) {
            intentHandler?.startContent(
                contentId = contentId,
                startTime = startTime,
                userGuest = playerState?.hasRefreshToken()?.not(),
                deviceId = deviceId,
            )
        }
    }

    companion object {
        private const val ARG_CONTENT_ID = "arg_contentId"
        private const val ARG_IS_RELATED = "arg_isRelated"
        private const val ARG_START_TIME = "arg_startTime"
        private const val ARG_PARENT_TRACK = "arg_parentTrack"
        private const val ARG_SOURCE = "arg_source"
        private const val ARG_AUTO_PLAY = "arg_autoPlay"

        fun newInstance(
            contentId: String,
            isRelated: Boolean = false,
            startTime: Long? = null,
            source: SourceModel?,
            parentTrack: VCPTrackParent? = null,
            autoPlay: Boolean = false
        ): ContentDetailFragment = ContentDetailFragment().apply {
            // Only non-null startTime and parentTrack are written, so the readers can see them as
            // absent; source is always written, even when null.
            arguments = Bundle().apply {
                putString(ARG_CONTENT_ID, contentId)
                putBoolean(ARG_IS_RELATED, isRelated)
                startTime?.let { time -> putLong(ARG_START_TIME, time) }
                parentTrack?.let { track -> putParcelable(ARG_PARENT_TRACK, track) }
                putParcelable(ARG_SOURCE, source)
                putBoolean(ARG_AUTO_PLAY, autoPlay)
            }
        }
    }
}
