/*
 * Builds the whole view tree and its PopupWindow once, at construction; afterwards callers only
 * swap views into two slots, store listeners, and show or hide the popup. The listeners are read
 * when a close happens, so setting them after construction still works.
 */
package tooltip

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import app.button.action.ButtonAction
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.jaltebex.textview.SelteTec
import com.quanerex.android.jaltebex.tooltip.location.AndesTooltipLocation
import com.quanerex.android.jaltebex.tooltip.style.AndesTooltipSize
import com.quanerex.android.jaltebex.tooltip.style.AndesTooltipStyle
import com.quanerex.android.mplay_tv.R

/**
 * Design-system tooltip: a box with a title, a text, optional content and up to two action buttons,
 * shown beside the view it points at (above it for TOP, below for BOTTOM, at its side for LEFT and
 * RIGHT). The style colours the box; a dismissible tooltip has a close button. Closing it in any way
 * tells the close listener; the close button and the actions also tell the close-by-button listener.
 */
class AndesTooltip @JvmOverloads constructor(
    val context: Context,
    val style: AndesTooltipStyle = AndesTooltipStyle.LIGHT,
    val title: String? = null,
    val description: String,
    val isDismissible: Boolean = true,
    val location: AndesTooltipLocation = AndesTooltipLocation.TOP,
    val primaryAction: ButtonAction? = null,
    val secondaryAction: ButtonAction? = null,
    val size: AndesTooltipSize = AndesTooltipSize.DYNAMIC
) {
    private var onClose: (() -> Unit)? = null
    private var onCloseByButton: (() -> Unit)? = null
    /**
     * Pixels per dp for the paddings, corner radius and gap; at density 2.0 the 16dp padding
     * becomes 32px.
     */
    private val density = context.resources.displayMetrics.density
    private val extraContent = FrameLayout(context)
    /**
     * Empty frames placed in the layout from the start: the thumbnail slot before the title, the
     * extra-content slot under the description.
     */
    private val thumbnailSlot = FrameLayout(context)

    val titleView = SelteTec(context)
    val descriptionView = SelteTec(context)
    val closeButton = SelteTec(context)

    /** The box that the tooltip shows. */
    val contentView: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val pad = (16 * density).toInt()
        setPadding(pad, pad, pad, pad)
        background = GradientDrawable().apply {
            cornerRadius = 6 * density
            setColor(ContextCompat.getColor(context, when (style) {
                AndesTooltipStyle.LIGHT -> R.color.andes_text_inverse
                AndesTooltipStyle.DARK -> R.color.andes_neutral
                AndesTooltipStyle.HIGHLIGHT -> R.color.andes_accent
            }))
        }
    }

    /**
     * FULL_SIZE spans the window width and other sizes wrap; false makes the popup unfocusable, so
     * the back key goes to the activity instead of closing it.
     */
    private val popup = PopupWindow(contentView,
        if (size == AndesTooltipSize.FULL_SIZE) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, false)

    init {
        // LIGHT pairs a box in the inverse text colour with primary-coloured text; DARK and
        // HIGHLIGHT pair their fill with inverse text.
        val textColor = ContextCompat.getColor(context,
            if (style == AndesTooltipStyle.LIGHT) R.color.andes_text_primary else R.color.andes_text_inverse)
        val header = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        titleView.text = title
        titleView.setTextColor(textColor)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        header.addView(thumbnailSlot)
        // Zero width with weight 1 gives the title the space left over and keeps the close button
        // at the header's end.
        header.addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        closeButton.text = "\u2715"
        closeButton.setTextColor(textColor)
        closeButton.contentDescription = "close"
        closeButton.visibility = if (isDismissible) View.VISIBLE else View.GONE
        closeButton.setOnClickListener {
            // Called before dismiss, so this listener runs ahead of the close listener that the
            // dismissal triggers.
            onCloseByButton?.invoke()
            dismiss()
        }
        header.addView(closeButton)
        contentView.addView(header)
        descriptionView.text = description
        descriptionView.setTextColor(textColor)
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        contentView.addView(descriptionView)
        contentView.addView(extraContent)
        // Primary comes before secondary; a null action is skipped, so a secondary alone still
        // gets a button.
        listOfNotNull(primaryAction, secondaryAction).forEach { action -> contentView.addView(actionButton(action)) }
        // Outside touches close only dismissible tooltips, and reach the close listener but not
        // the close-by-button one.
        popup.isOutsideTouchable = isDismissible
        popup.setOnDismissListener { onClose?.invoke() }
    }

    private fun actionButton(action: ButtonAction) =
        AndesButton(context, action.hierarchy ?: AndesButtonHierarchy.LOUD, action.label).apply {
            setOnClickListener {
                // Order: the action's handler gets the clicked button and this tooltip, then the
                // close-by-button listener runs, then the dismissal.
                action.onActionClicked.invoke(it, this@AndesTooltip)
                onCloseByButton?.invoke()
                dismiss()
            }
        }

    /** Puts [view] into the tooltip, under its text. */
    fun attachTo(view: View) = put(extraContent, view)

    /** Puts a thumbnail beside the title. */
    fun attachToThumbnail(view: View) = put(thumbnailSlot, view)

    /** Puts a thumbnail with a badge beside the title. */
    fun attachToThumbnailBadge(view: View) = put(thumbnailSlot, view)

    private fun put(slot: FrameLayout, view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        slot.removeAllViews()
        slot.addView(view)
    }

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    fun setOnCloseByButtonListener(listener: () -> Unit) {
        onCloseByButton = listener
    }

    val isShowing: Boolean
        get() = popup.isShowing

    /** Shows the tooltip beside [target], on the side that its location names. */
    fun show(target: View) {
        if (popup.isShowing) return
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val gap = (8 * density).toInt()
        val w = contentView.measuredWidth
        val h = contentView.measuredHeight
        when (location) {
            // showAsDropDown starts the popup at the target's bottom-left, so rising by target
            // height, box height and gap leaves the gap above the target; e.g. 48px target, 200px
            // box, density 2: -(48+200+16) = -264.
            AndesTooltipLocation.TOP -> popup.showAsDropDown(target, 0, -(target.height + h + gap), Gravity.START)
            AndesTooltipLocation.BOTTOM -> popup.showAsDropDown(target, 0, gap, Gravity.START)
            // Rising half the summed heights from the target's bottom lines up both centres;
            // heights 48 and 200 give -124. The box sits its width plus the gap to the left.
            AndesTooltipLocation.LEFT -> popup.showAsDropDown(target, -(w + gap), -(target.height + h) / 2, Gravity.START)
            AndesTooltipLocation.RIGHT -> popup.showAsDropDown(target, target.width + gap, -(target.height + h) / 2, Gravity.START)
        }
    }

    fun dismiss() {
        if (popup.isShowing) popup.dismiss()
    }
}
