/*
 * Draws the content-detail screen and wires its playback buttons. The constructor inflates a
 * carousel layout into the base content view and builds a playback controller from the intent
 * handler, view model, fragment and source. Each render call fills the slider, adds or reuses a
 * ButtonListFragment that the controller fills with buttons, and moves a guideline under the
 * slider once layout finishes. UI effects from the view model drive the controller's isNavigating
 * flag and show snackbars. The fragment is only weakly held, so every step that needs it does
 * nothing once it has been collected.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.render.unrestricted

import app.vcp.actions.ContentDetailActions
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import app.ui.binding.CarouselScreenBinding
import app.ui.binding.ErrorLoaderBinding
import app.tv.buttonlist.ButtonListFragment
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.VCPViewModel
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.ContentDetailFragment
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.handler.ContentDetailIntentHandler
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import app.contentdetail.ContentDetailDependencies
import mvi.UiEffect
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.progressbar.AttrsProgressBarComponent
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.render.ContentDetailRender
import app.resources.StringResources
import app.slider.SliderComponentAttrs
import snackbar.SnackbarFactory

class UnrestrictedContentDetailRender(
    private var baseBinding: ErrorLoaderBinding,
    private var fragmentRef: WeakReference<ContentDetailFragment>,
    private var viewModel: VCPViewModel?,
    private var topMargin: Int,
    private var bottomMargin: Int,
    private val startTime: Long?,
    private val intentHandler: ContentDetailIntentHandler?,
    private val source: SourceModel?,
) : ContentDetailRender {

    /**
     * Stays null if the fragment was already gone at construction; every binding step is then
     * skipped.
     */
    private var binding: CarouselScreenBinding? = null
    /**
     * Created once by attachPlayerFragment and reused by later renders until release clears it.
     */
    private var playerFragment: ButtonListFragment? = null
    /**
     * Collects view-model effects; replaced on each setupObservers call and cancelled in onStop.
     */
    private var uiEffectsJob: Job? = null
    /**
     * Its isNavigating flag is set true on Loading and false on ContentUpdated or Closed.
     */
    private var playbackController: ContentDetailActions? = null
    /**
     * Works once per registration: the first layout callback unregisters the listener, so the
     * guideline is moved once for each registerLayoutListener call.
     */
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val listener = this
                binding?.apply {
                    // Posting defers the work until the current layout pass is done, so the
                    // slider's measured bounds are ready.
                    slider.post {
                        slider.viewTreeObserver?.apply {
                            removeOnGlobalLayoutListener(listener)
                        }
                        // Places the guideline at the bottom of the slider's last component, or at
                        // 0 when there is none, so the button container starts below the slider.
                        guidelineTwo.setGuidelineBegin(slider.getLastComponentBottom()?.bottom ?: 0,)
                        fragmentContainer.visibility = View.VISIBLE
                    }
                }
            }
        }

    init {
        inflateBinding()
        createPlaybackController()
    }

    private fun inflateBinding() {
        if (binding == null) {
            fragmentRef.get()?.let {
                binding = CarouselScreenBinding.inflate(
                    it.layoutInflater,
                    baseBinding.content,
                )
            }
        }
    }

    private fun createPlaybackController() {
        playbackController = ContentDetailDependencies().createContentDetailLauncher(
            intentHandler,
            viewModel,
            fragmentRef,
            source
        )
    }

    /**
     * Yields true only when the flag is true; a false or null flag, or no controller, yields null,
     * so false is never returned.
     */
    override fun isNavigating(contentState: Int): Boolean? {
        return playbackController?.isNavigating?.let { isNavigating ->
            if (isNavigating)
                return@let true
            return@let null
        }
    }

    override fun setupObservers() {
        fragmentRef.get()?.let { fragment ->
            uiEffectsJob?.cancel()
            // Collection ends with the view lifecycle; items that are not UiEffect are ignored.
            uiEffectsJob = viewModel?.contentDetailUiEffects()
                ?.onEach { (it as? UiEffect)?.let(::handleUiEffect) }
                ?.launchIn(fragment.viewLifecycleOwner.lifecycleScope)
        }
    }

    override fun render(vcp: ContentDetail) {
        // The listener goes on before the slider is rebound, so the layout pass that follows moves
        // the guideline.
        registerLayoutListener()
        bindSliderAttributes(vcp)
        attachPlayerFragment(vcp)
        resetPlayer()
    }

    override fun updateOffsets() {
        // Both offsets fall back to 0 when no player fragment exists yet.
        fragmentRef.get()?.setOffsetX(playerFragment?.getSelectedPosition() ?: 0)
        fragmentRef.get()?.setOffsetY(playerFragment?.getRowHeight() ?: 0)
    }

    /**
     * Adds and binds the button list fragment if not already added.
     */
    private fun attachPlayerFragment(vcp: ContentDetail) = binding?.fragmentContainer?.also { container ->
        if (playerFragment == null) {
            // The add is committed without waiting; resetPlayer runs pending transactions so the
            // new fragment is attached before it is used.
            playerFragment = ButtonListFragment().also { newFragment ->
                fragmentRef.get()?.childFragmentManager?.beginTransaction()?.apply {
                    add(container.id, newFragment)
                }?.commit()
            }
        } else {
            // On later renders the existing fragment is emptied so bindButtons rebuilds its
            // buttons from the new detail.
            playerFragment?.clearButtons()
        }
        playbackController?.let {
            it.bindButtons(playerFragment, startTime, vcp, resolveParentTrack(vcp))
            // Focus moves to the button container only when a controller exists to fill it.
            container.requestFocus()
        }
    }

    private fun resolveParentTrack(vcp: ContentDetail): VCPTrackParent? {
        // A live channel gets a parent track only while it is live; any other type always asks the
        // view model; a live channel that is not live yields null.
        return if (vcp.type == ContentTypes.LIVECHANNEL && vcp.isLive)
            viewModel?.getParentTrack()
        else if (vcp.type != ContentTypes.LIVECHANNEL)
            viewModel?.getParentTrack()
        else null
    }

    /**
     * Resets player fragment offsets based on margins.
     */
    private fun resetPlayer() {
        fragmentRef.get()?.let {
            // Forces the committed add to finish, since setRowHeight and onPositionChanged need
            // the fragment attached.
            it.childFragmentManager.executePendingTransactions()
        }
        // The bottom margin is used as row height and the top margin as the position.
        playerFragment?.setRowHeight(bottomMargin)
        playerFragment?.onPositionChanged(topMargin)
    }

    private fun handleUiEffect(uiEffect: UiEffect) {
        when (uiEffect) {
            is UiEffect.ContentUpdated -> showInfoSnackbar(uiEffect.detail)
            // Marks navigation in progress and restores the default icon on the selected button.
            UiEffect.Loading -> startPlaybackLoading()
            UiEffect.Closed -> showErrorSnackbar()
        }
    }

    private fun registerLayoutListener(): CarouselScreenBinding? = binding?.apply {
        slider.viewTreeObserver?.apply {
            // Removing before adding keeps repeated render calls from registering the same
            // listener twice.
            removeOnGlobalLayoutListener(layoutListener)
            addOnGlobalLayoutListener(layoutListener)
        }
    }

    private fun bindSliderAttributes(vcp: ContentDetail): CarouselScreenBinding? = binding?.apply {
        slider.visibility = View.VISIBLE
        slider.setAttributes(
            SliderComponentAttrs(
                title = vcp.title,
                episodeTitle = vcp.episodeTitle,
                type = vcp.type,
                subtitle = vcp.subtitle,
                description = vcp.description,
                descriptionMaxLines = 4,
                image = vcp.image,
                badges = vcp.badges,
                progressBar = vcp.progress?.let {
                    AttrsProgressBarComponent(
                        it.progress,
                        it.progressLabel,
                        it.color,
                    )
                },
                tagText = vcp.ratingLabel,
                cast = vcp.principalCast,
                directors = vcp.directedBy,
                creators = vcp.creators,
            ),
        )
    }

    /**
     * Releases the layout listener, removes the child fragments, clears the slider image and
     * drops the player fragment.
     */
    override fun release() {
        // Needed when the one-shot listener has not fired yet.
        binding?.slider?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        fragmentRef.get()?.let {
            // Removes every child fragment, not just the player fragment, each in its own
            // transaction.
            it.childFragmentManager.fragments.forEach { fragment ->
                fragmentRef.get()?.childFragmentManager?.beginTransaction()?.remove(fragment)?.commit()
            }
        }
        binding?.slider?.clearImage()
        // The next attachPlayerFragment call will create and add a new fragment.
        playerFragment = null
    }

    override fun onStop() {
        super<ContentDetailRender>.onStop()
        // Effects stop until setupObservers is called again.
        uiEffectsJob?.cancel()
    }

    private fun startPlaybackLoading() {
        playbackController?.isNavigating = true
        playerFragment?.getSelectedButton()?.applyDefaultIcon()
    }

    private fun showErrorSnackbar() {
        // Falls back to an empty message when the fragment or its context is gone; the snackbar is
        // still shown.
        val message = fragmentRef.get()?.context?.getString(StringResources.errorMessage) ?: ""
        val snack = SnackbarFactory.makeSnackbar(
            baseBinding.root,
            message,
        )
        // Re-enables the selected button and clears the navigating flag so the user can try again.
        playerFragment?.getSelectedButton()?.enableButton()
        playbackController?.isNavigating = false
        snack.show()
    }

    private fun showInfoSnackbar(vcp: ContentDetail) {
        playbackController?.isNavigating = false
        // Rebuilds the buttons from the updated detail through the clear-and-rebind path.
        attachPlayerFragment(vcp)
        val message = fragmentRef.get()?.context?.getString(StringResources.infoMessage) ?: ""
        val snack = SnackbarFactory.makeSnackbar(
            baseBinding.root,
            message,
        )
        snack.show()
    }
}
