package com.quanerex.android.errorhandler.v2.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.factory.FailureScreenHeader
import com.quanerex.android.errorhandler.v2.ErrorIds
import errors.ui.ErrorModel
import failureaction.ErrorScreenAction

/**
 * The failure screen: an opaque layer over its container (ErrorIds.errorScreenContainer) with the
 * header's illustration, title and description, the error's code block (drawn by the error
 * model's style, which keeps the text's copy and failure styling), and the action. onViewCreated runs once
 * the screen is built. Written from its caller (FailureScreenFactory).
 */
@SuppressLint("ViewConstructor")
class FailureScreenView(
    context: Context,
    errorModel: ErrorModel,
    header: FailureScreenHeader,
    screenAction: ErrorScreenAction?,
    onViewCreated: () -> Unit
) : FrameLayout(context) {

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setBackgroundColor(Color.WHITE)
        isClickable = true
        // It holds the touches, not the D-pad's focus, which its button takes.
        isFocusable = false
        val screen = LinearLayout(context).apply {
            id = ErrorIds.errorScreenContainer
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        header.image?.let { screen.addView(it.view.createView(context, errorModel.style, true)) }
        screen.addView(TextView(context).apply {
            id = ErrorIds.errorTitleView
            text = header.text.title
            textSize = 22f
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
        })
        header.text.description?.let { description ->
            screen.addView(TextView(context).apply {
                id = ErrorIds.errorSubtitleView
                text = description.text
                setTextColor(Color.DKGRAY)
                gravity = Gravity.CENTER
            })
        }
        screen.addView(errorModel.style.createView(context, false))
        screenAction?.let { screen.addView(it.createView(context).apply { id = ErrorIds.errorRetryButton }) }
        addView(screen, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        onViewCreated()
    }
}
