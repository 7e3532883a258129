/*
 * Renders a content detail screen inside an error/loader layout. It inflates a details layout into
 * the base binding's content area, fills the text block, hosts a ButtonListFragment for the action
 * buttons and loads the cover image. Construction inflates the binding and builds a telemetry
 * component and a ContentDetailActions controller from ContentDetailDependencies, but only while
 * the host fragment can still be reached through the weak reference. Each render call runs
 * bindDetails, showContentFragment, resetChildFragments and updateImage in that order, and reuses
 * the button list fragment across calls. release removes every child fragment of the host and
 * drops the button list fragment, so the next render creates a new one.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.render.unrestricted

import app.vcp.actions.ContentDetailActions
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentContainerView
import app.tv.buttonlist.ButtonListFragment
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.VCPViewModel
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.ContentDetailFragment
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.handler.ContentDetailIntentHandler
import app.ui.binding.ContentDetailsBinding
import app.ui.binding.ErrorLoaderBinding
import app.contentdetail.ContentDetailDependencies
import details.AttrsContentDetailsTextComponent
import app.canvas3.CanvasManager
import app.progressbar.AttrsProgressBarComponent
import ui.actions.ContentButtonsProvider
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.render.ContentDetailRender
import image.scaling.ImageFillScaler
import java.lang.ref.WeakReference

/**
 * The host fragment is held weakly, so every use goes through fragmentRef.get() and does nothing
 * once the fragment is gone; topMargin becomes the button list's position and bottomMargin its row
 * height.
 */
internal class UnrestrictedContentDetailRenderer(
    private var baseBinding: ErrorLoaderBinding,
    private var fragmentRef: WeakReference<ContentDetailFragment>,
    private var viewModel: VCPViewModel?,
    private val intentHandler: ContentDetailIntentHandler?,
    private val liveEvent: Boolean,
    private val startTime: Long?,
    private var topMargin: Int,
    private var bottomMargin: Int
) : ContentDetailRender {

    private var playerComponent: ContentButtonsProvider? = null
    /**
     * Both are set together in initPlayer and stay null if the host fragment had no context at
     * construction; with a null controller the buttons are never bound.
     */
    private var contentController: ContentDetailActions? = null

    /**
     * Stays null if the host fragment was already gone at construction, in which case render skips
     * every step except resetChildFragments.
     */
    private var binding: ContentDetailsBinding? = null
    /**
     * Kept between renders and reused with its buttons cleared; release sets it back to null.
     */
    private var contentFragment: ButtonListFragment? = null

    /**
     * initBinding must run before any render because every drawing step goes through binding.
     */
    init {
        initBinding()
        initPlayer()
    }

    private fun ContentDetailsBinding.showContentFragment(
        contentDetail: ContentDetail
    ): FragmentContainerView =
        fragmentContainer.apply {
            visibility = View.VISIBLE
            // Example: on the first render contentFragment is null, so a new fragment is added to
            // this container under the container's view id; on the second render the same fragment
            // is kept and only its buttons are cleared.
            contentFragment =
                contentFragment?.apply { clearButtons() }
                    ?: ButtonListFragment().also { fragment ->
                        contentFragment = fragment
                        fragmentRef.get()?.childFragmentManager?.beginTransaction()?.let { transaction ->
                            transaction.add(id, fragment)
                            // commit is asynchronous, so the fragment is not attached yet at this
                            // point; resetChildFragments pushes it through before the row height
                            // and position are applied.
                            transaction.commit()
                        }
                    }
            // Without a controller the buttons are not bound and the container does not request
            // focus.
            contentController?.let {
                it.bindButtons(
                    buttonListFragment = contentFragment,
                    startTime = startTime,
                    vcp = contentDetail
                )
                requestFocus()
            }
        }

    private fun resetChildFragments() {
        fragmentRef.get()?.apply {
            // Runs the pending add from showContentFragment so the list fragment is attached
            // before it receives its row height and position.
            childFragmentManager.executePendingTransactions()
        }
        contentFragment?.setRowHeight(height = bottomMargin)
        contentFragment?.onPositionChanged(position = topMargin)
    }

    private fun ContentDetailsBinding.loadImage(
        contentDetailsBinding: ContentDetailsBinding, image: String
    ) {
        // The scaler is bound to the cover view before loading, and release unbinds it; the image
        // string is parsed as a Uri and loaded only while the host fragment and its context still
        // exist.
        ImageFillScaler
            .bind(contentDetailsBinding.coverImage)
        fragmentRef.get()?.let { fragment ->
            fragment.context?.let { context ->
                CanvasManager.getInstance().loadInto(
                    context,
                    source = Uri.parse(image),
                    imageView = contentDetailsBinding.coverImage
                )
            }
        }
    }

    private fun initBinding() {
        if (binding == null && fragmentRef.get() != null) {
            with(baseBinding.content) {
                fragmentRef.get()?.let {
                    binding = ContentDetailsBinding.inflate(
                        it.layoutInflater,
                        this
                    )
                }
            }
        }
    }

    private fun initPlayer() {
        ContentDetailDependencies().let {
            fragmentRef.get()?.context?.let { context ->
                playerComponent = it.createTelemetryDispatcher(
                    context,
                    liveEvent,
                    startTime
                )
                contentController = it.createContentDetailLauncher(
                    intentHandler = intentHandler,
                    viewModel = viewModel,
                    fragment = fragmentRef
                )
            }
        }
    }

    override fun release() {
        ImageFillScaler.unbind(view = binding?.coverImage)
        // Removes every child fragment of the host, not only the button list, each in its own
        // synchronous transaction that is allowed even after state has been saved.
        fragmentRef.get()
            ?.childFragmentManager
            ?.fragments
            ?.let { fragments ->
                for (i in fragments) {
                    fragmentRef.get()
                        ?.childFragmentManager
                        ?.beginTransaction()
                        ?.remove(i)
                        ?.commitNowAllowingStateLoss()
                }
            }
        binding?.coverImage?.setImageDrawable(null)
        // Clearing the reference makes the next render create and add a fresh ButtonListFragment.
        contentFragment = null
    }

    override fun render(contentDetail: ContentDetail) {
        // Order matters: the button fragment must be committed before resetChildFragments sizes
        // it, and the image load is queued last.
        with(binding) {
            this?.bindDetails(contentDetail)
            this?.showContentFragment(contentDetail)
            resetChildFragments()
            this?.updateImage(contentDetail)
        }
    }

    private fun ContentDetailsBinding.updateImage(contentDetail: ContentDetail): ContentDetailsBinding =
        apply {
            val image = contentDetail.image
            // Posting defers the load to the cover view's message queue, so it runs after render
            // returns rather than during binding.
            this.coverImage.post {
                loadImage(this, image)
            }
        }

    private fun ContentDetailsBinding.bindDetails(contentDetail: ContentDetail): ContentDetailsBinding =
        apply {
            // The description is capped at four lines, and a progress bar is built only when the
            // detail carries progress; otherwise null is passed.
            coverImage.visibility = View.VISIBLE
            detailsText.setAttributes(AttrsContentDetailsTextComponent(
                title = contentDetail.title,
                subtitle = contentDetail.subtitle,
                description = contentDetail.description,
                descriptionMaxLines = 4,
                badges = contentDetail.badges,
                tagText = contentDetail.ratingLabel,
                cast = contentDetail.principalCast,
                directors = contentDetail.directedBy,
                creators = contentDetail.creators,
                progressBar = contentDetail.progress?.let { progress ->
                    AttrsProgressBarComponent(
                        progress = progress.progress,
                        title = progress.progressLabel,
                        color = progress.color
                    )
                }
            ))
        }
}
