/*
 * Shows a content rating badge and a joined list of content descriptors, and hands show and hide
 * timing to ContentDescriptorHandler. Callers feed data through setAttributes, which binds the
 * badge and the label text, and then toggle the whole view with setContentDescriptorVisibility.
 * The handler shares this view's main-thread scope, so both the handler's pending hide and any
 * other running jobs are cancelled when the view leaves the window.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PlayerTagBinding
import app.vcp.attrs.ContentDescriptorAttrs
import app.attrs.tags.AttrsPlayerTagComponent
import app.config3.SiteConfig
import com.quanerex.android.mplay_tv.app.player.ui.handler.live.contentdescriptor.ContentDescriptorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import java.lang.ref.WeakReference

class ContentDescriptorComponent(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var binding: PlayerTagBinding? = null
    /**
     * The handler is built with this same scope, whose running jobs onDetachedFromWindow cancels.
     */
    private val defaultCoroutineScope: CoroutineScope by lazy { createDefaultCoroutineScope() }
    private val contentDescriptorHandler: ContentDescriptorHandler by lazy { createContentDescriptorHandler() }

    init {
        if (binding == null) {
            binding = PlayerTagBinding.inflate(LayoutInflater.from(context), this)
            // The badge stays hidden until setupTag receives a non-null rating text.
            binding?.tag?.visibility = View.GONE
        }
    }

    private fun createContentDescriptorHandler(): ContentDescriptorHandler {
        return ContentDescriptorHandler(defaultCoroutineScope)
    }

    private fun createDefaultCoroutineScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.Main)
    }

    private fun setupRatingTitle(rating: List<String>?) {
        // Empty entries are dropped before joining, so ["Violence", "", "Language"] becomes
        // "Violence, Language", and a null list clears the label to an empty string.
        val ratingTitle = rating?.filter { it.isNotEmpty() }?.joinToString(", ") ?: ""
        binding?.label?.text = ratingTitle
    }

    /**
     * Returns null and leaves the badge hidden when ratingText is null; isPG is true only when the
     * configured default site id equals the one fixed literal compared here.
     */
    fun setupTag(attrs: ContentDescriptorAttrs): Unit? = attrs.ratingText?.let { ratingText ->
        binding?.tag?.bind(
            AttrsPlayerTagComponent(
                ratingText = ratingText,
                isPG = SiteConfig.defaultSiteId == "MLB"
            )
        )
        binding?.tag?.visibility = View.VISIBLE
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // cancelChildren stops the running jobs but keeps the scope itself active, so new work can
        // still be launched in it after the view is attached again.
        defaultCoroutineScope.coroutineContext.cancelChildren()
        // The handler is lazy, so if it was never used before, this call creates it only to cancel
        // its hide job.
        contentDescriptorHandler.cancelHideJob()
    }

    fun setAttributes(attrs: ContentDescriptorAttrs) {
        setupTag(attrs)
        setupRatingTitle(attrs.contentDescriptor)
    }

    fun setContentDescriptorVisibility(hasToShow: Boolean) {
        if (hasToShow) {
            // The view is passed inside a WeakReference, so the reference held for a scheduled
            // hide does not by itself keep the view alive.
            contentDescriptorHandler.showAndScheduleHide(WeakReference(this))
        } else {
            contentDescriptorHandler.hideImmediately(WeakReference(this))
        }
    }
}
