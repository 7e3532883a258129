/*
 * Shows a small badge made of an optional icon and a text label inside a background container,
 * styled by a BadgeComponentType. A caller passes an AttrsBadgeComponent to setAttributes, which
 * sets the text, clears what the last style left, and lets applyStyle run one of eight style
 * routines. Each routine sets the background, colour, size and typeface through shared helpers
 * that act on the binding, so they do nothing while it is null. The padding helpers replace all
 * four sides of the container, so the last padding call in a routine wins.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.badge

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import galteren.DimensionConverter
import compat.ColorResolver
import androidx.appcompat.content.res.AppCompatResources
import resources.FontLoader
import androidx.core.graphics.drawable.DrawableCompat
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.IdIds
import app.ui.binding.ImageTextBinding

class BadgeComponent(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Stays null if the context gives no LayoutInflater, and every helper then returns null
     * without changing anything.
     */
    private var binding: ImageTextBinding? = null

    init {
        if (this.binding == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            inflater?.let {
                // attachToRoot is true, so the inflated layout is added as this LinearLayout's
                // child.
                this.binding = ImageTextBinding.inflate(it, this, true)
            }
        }
    }

    private fun applyFilledStyle() = binding?.apply {
        setBadgeBackground(DrawableIds.badgeFilledBackground)
        setTextColor((ColorIds.badgeFilledTextColor))
        setTextSize(10f)
        setTypeface(IdIds.badgeFont)
        // Icon padding is zeroed here as well, because setAttributes does not reset it; for
        // example, the 6dp right padding from the future-schedule style is removed.
        label.setPadding(0, 0, 0, 0)
        icon.setPadding(0, 0, 0, 0)
        setHorizontalPadding(6)
    }

    private fun setBadgeBackground(id: Int) = binding?.apply {
        AppCompatResources.getDrawable(context, id)?.let {
            val drawable = DrawableCompat.wrap(it)
            this.textContainer.background = drawable
        }
    }

    private fun applyFinishedStyle() = binding?.apply {
        setBadgeBackground(DrawableIds.badgeFinishedBackground)
        setTextColor(ColorIds.badgeTextColor)
        setHorizontalPadding(7)
        setTextSize(9f)
        setTypeface(IdIds.badgeFont)
    }

    private fun applyHollowStyle() = binding?.apply {
        setBadgeBackground(DrawableIds.badgeHollowBackground)
        setTextColor(ColorIds.badgeTextColor)
        setTextSize(10f)
        setTypeface(IdIds.badgeFont)
    }

    private fun applyFutureScheduleStyle() = binding?.apply {
        setBadgeBackground(DrawableIds.badgeScheduleBackground)
        setImage(DrawableIds.badgeFutureScheduleIcon)
        // Keeps the icon's other padding and sets only its right side to 6dp, which leaves a gap
        // before the text.
        val paddingLeft = this.icon.paddingLeft
        val paddingTop = this.icon.paddingTop
        val width = DimensionConverter.dpToPx(6, context)
        val paddingBottom = this.icon.paddingBottom
        this.icon.setPadding(paddingLeft, paddingTop, width, paddingBottom)
        // This style shows two icons: the image view, and a drawable at the start of the label
        // placed 6dp from the text.
        setTextDrawable(DrawableIds.badgeFutureScheduleTextIcon, 6)
        setTextColor(ColorIds.badgeTextColor)
        setTextSize(14f)
        // Sets 2dp at the top and bottom and zeroes the left and right container padding.
        setVerticalPadding(2)
        setTypeface(IdIds.badgeFont)
    }

    private fun applyLiveScheduleStyle() = binding?.apply {
        setBadgeBackground(DrawableIds.badgeLiveScheduleBackground)
        setTextColor(ColorIds.badgeTextColor)
        setImage(DrawableIds.badgeLiveScheduleIcon)
        // Icon right and label left each get 1dp, for a 2dp gap between them, and the container
        // then gets a 4dp by 2dp inset.
        this.icon.setPadding(0, 0, DimensionConverter.dpToPx(1, context), 0)
        this.label.setPadding(DimensionConverter.dpToPx(1, context), 0, 0, 0)
        this.textContainer.setPadding(
            DimensionConverter.dpToPx(4, context),
            DimensionConverter.dpToPx(2, context),
            DimensionConverter.dpToPx(4, context),
            DimensionConverter.dpToPx(2, context)
        )
        setTextSize(9f)
        setTypeface(IdIds.badgeFont)
    }

    private fun applyTimeScheduleStyle() = binding?.apply {
        setBadgeBackground(DrawableIds.badgeScheduleBackground)
        setTextColor(ColorIds.badgeTextColor)
        setTextSize(14f)
        setVerticalPadding(2)
        setTypeface(IdIds.badgeFont)
    }

    private fun applyLiveStyle(isSmall: Boolean = false) = binding?.apply {
        // LIVE_SMALL passes true, which picks the small background and 9sp text instead of 12sp.
        val background = if (isSmall) DrawableIds.badgeLiveSmallBackground else DrawableIds.badgeLiveBackground
        setBadgeBackground(background)
        setTextColor(ColorIds.badgeTextColor)
        setImage(DrawableIds.badgeLiveIcon)
        setHorizontalPadding(7)
        val textSize = if (isSmall) 9f else 12f
        setTextSize(textSize)
        setTypeface(IdIds.badgeFont)
    }

    /**
     * All four sides are replaced, and top and bottom become 0. For 7, the left and right sides
     * each get 7dp converted to pixels.
     */
    private fun setHorizontalPadding(dimension: Int) = binding?.apply {
        this.textContainer.setPadding(
            DimensionConverter.dpToPx(dimension, context), 0,
            DimensionConverter.dpToPx(dimension, context), 0
        )
    }

    private fun setVerticalPadding(dimension: Int) = binding?.apply {
        this.textContainer.setPadding(
            0, DimensionConverter.dpToPx(dimension, context),
            0, DimensionConverter.dpToPx(dimension, context)
        )
    }

    /**
     * Styles that set an image make it visible, but styles without one never hide it. setAttributes
     * hides the image before each style, so a reused view does not keep an old icon.
     */
    private fun setImage(id: Int) = binding?.apply {
        val image = ColorResolver.getDrawable(context, id)
        this.icon.setImageDrawable(image)
        this.icon.visibility = View.VISIBLE
    }

    private fun setTextDrawable(id: Int, padding: Int) = binding?.apply {
        val drawable = ColorResolver.getDrawable(context, id)
        // Intrinsic bounds keep the drawable at its own size, left of the text. setAttributes
        // clears it before the next style.
        this.label.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        this.label.compoundDrawablePadding = DimensionConverter.dpToPx(padding, context)
    }

    /**
     * Runs on detach, so a badge that is attached again without a new setAttributes call shows no
     * icon and has no container padding.
     */
    private fun hideImage() = binding?.apply {
        this.icon.visibility = View.GONE
        this.textContainer.setPadding(0, 0, 0, 0)
    }

    fun setTextSize(textSize: Float) = binding?.apply {
        // Public and measured in sp, so it follows the user's font scale. Each style also calls
        // it, so a later setAttributes replaces a value set by the caller.
        this.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }

    private fun setText(attrs: AttrsBadgeComponent) = binding?.apply {
        this.label.text = attrs.text
    }

    private fun setTextColor(id: Int) = binding?.apply {
        // Resolves the colour without a theme; an id that does not exist makes Resources throw.
        this.label.setTextColor(context.resources.getColor(id, null))
    }

    private fun setTypeface(id: Int) = binding?.apply {
        val typeface = FontLoader.getFont(context, id)
        this.label.typeface = typeface
    }

    /**
     * The when covers the enum exhaustively, so a new type added without a branch will not
     * compile.
     */
    private fun applyStyle(attrs: AttrsBadgeComponent) = when (attrs.type) {
        BadgeComponentType.HOLLOW -> applyHollowStyle()
        BadgeComponentType.FILLED -> applyFilledStyle()
        BadgeComponentType.LIVE -> applyLiveStyle()
        BadgeComponentType.LIVE_SMALL -> applyLiveStyle(true)
        BadgeComponentType.TIME_SCHEDULE -> applyTimeScheduleStyle()
        BadgeComponentType.LIVE_FUTURE_SCHEDULE -> applyFutureScheduleStyle()
        BadgeComponentType.LIVE_SCHEDULE -> applyLiveScheduleStyle()
        BadgeComponentType.FINISHED -> applyFinishedStyle()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding?.apply {
            hideImage()
        }
    }

    /**
     * Text is set before the style; the image, text drawable and label padding from an earlier
     * call are cleared before the new style is applied.
     */
    fun setAttributes(attrs: AttrsBadgeComponent) {
        setText(attrs)
        binding?.apply {
            // Hidden first, so only LIVE, LIVE_SMALL, LIVE_FUTURE_SCHEDULE and LIVE_SCHEDULE,
            // which call setImage, show an icon.
            icon.visibility = View.GONE
            label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            label.compoundDrawablePadding = 0
            label.setPadding(0, 0, 0, 0)
        }
        applyStyle(attrs)
    }

    companion object
}
