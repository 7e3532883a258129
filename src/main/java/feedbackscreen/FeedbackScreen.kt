/*
 * Lays out a vertical feedback screen in its constructor: a coloured header column (optional close
 * icon, asset, title, optional description and header body), then the optional body and button
 * group, each full width. The asset stays empty until setAsset is called.
 */
package feedbackscreen

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.quanerex.android.jaltebex.feedback.screen.color.AndesFeedbackScreenColor
import com.quanerex.android.mplay_tv.R
import feedbackactions.ButtonGroupHolder
import feedbackcolor.FeedbackColor
import feedbackheader.FeedbackHeaderView

/**
 * A full-screen feedback (congrats, warning, error) of the design system, written from its
 * callers: a coloured header with its asset, title and description (and a close button when the
 * actions give it a listener), then the body view and the button group.
 */
class FeedbackScreen(
    context: Context,
    val color: FeedbackColor,
    val header: FeedbackHeaderView,
    val body: View?,
    val actions: ButtonGroupHolder?
) : LinearLayout(context) {

    /**
     * descriptionView exists for every screen but joins the header only when the model has a
     * description.
     */
    val assetView = ImageView(context)
    val titleView = TextView(context)
    val descriptionView = TextView(context)

    init {
        orientation = VERTICAL
        // A full screen: its callers add it to their container without layout params.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // 24 dp in pixels, e.g. 72 at density 3.0; it pads the header and sets the margins of the
        // body and the buttons.
        val padding = (24 * resources.displayMetrics.density).toInt()
        val headerView = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(ContextCompat.getColor(context, colorOf(color)))
        }
        // The close icon appears only when actions exist and carry a listener, and it is added
        // first so it sits above the asset, aligned to the end.
        actions?.onClickListener?.let { listener ->
            headerView.addView(ImageView(context).apply {
                setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                contentDescription = context.getString(android.R.string.cancel)
                setOnClickListener(listener)
            }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0f).apply { gravity = Gravity.END })
        }
        headerView.addView(assetView)
        // A null title leaves the title view empty but still in place.
        titleView.text = header.model.title
        titleView.textSize = 24f
        titleView.gravity = Gravity.CENTER
        titleView.setTextColor(ContextCompat.getColor(context, R.color.andes_text_inverse))
        headerView.addView(titleView)
        header.model.description?.let {
            descriptionView.text = it.text
            descriptionView.gravity = Gravity.CENTER
            descriptionView.setTextColor(ContextCompat.getColor(context, R.color.andes_text_inverse))
            headerView.addView(descriptionView)
        }
        // The header's own body goes inside the coloured header, below the texts, unlike the
        // screen body added after it.
        header.body?.let { headerView.addView(it) }
        addView(headerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        body?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { setMargins(padding, padding, padding, 0) }) }
        // With no actions there is neither a button group nor a close icon.
        actions?.let { addView(it.buttonGroup, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { setMargins(padding, padding, padding, padding) }) }
    }

    /** Shows the drawable as the screen's asset. */
    fun setAsset(@DrawableRes drawableId: Int) {
        // Can be called at any time after construction; the asset view is already in the header.
        assetView.setImageResource(drawableId)
    }

    private fun colorOf(color: FeedbackColor): Int = when (color) {
        // Default uses the same positive colour as GREEN.
        FeedbackColor.Default -> R.color.andes_positive
        is FeedbackColor.Custom -> when (color.color) {
            AndesFeedbackScreenColor.GREEN -> R.color.andes_positive
            AndesFeedbackScreenColor.ORANGE -> R.color.andes_caution
            AndesFeedbackScreenColor.RED -> R.color.andes_negative
        }
    }
}
