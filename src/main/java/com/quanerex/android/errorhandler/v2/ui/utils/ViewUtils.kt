/*
 * View helpers for elevation from a dimension resource, in-place constraint edits on a
 * ConstraintLayout, and clipping and hiding of failure screen views.
 */
package com.quanerex.android.errorhandler.v2.ui.utils

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.resources7.DimenRes

internal fun View.applyElevation(outlineEnabled: Boolean = false) {
    this.elevation = this.resources.getDimension(DimenRes.viewElevation)
    // The view keeps its elevation for drawing order but casts no shadow without an outline
    // provider.
    if (!outlineEnabled) this.outlineProvider = null
}

internal fun ConstraintLayout.updateConstraints(actions: ConstraintSet.() -> Unit) {
    ConstraintSet().apply {
        // Cloning first keeps the layout's current constraints, so actions change only what they
        // touch before applyTo writes the set back.
        this.clone(this@updateConstraints)
        this.actions()
        this.applyTo(this@updateConstraints)
    }
}

/**
 * Clipping and hiding of the failure screen's views. Written from its caller (FeedbackErrorView).
 */
internal object ViewUtils {
    fun setClipping(view: ViewGroup, clip: Boolean) {
        view.clipChildren = clip
        view.clipToPadding = clip
    }

    fun hide(view: View) {
        // GONE rather than INVISIBLE, so the view also gives up its layout space.
        view.visibility = View.GONE
    }
}
