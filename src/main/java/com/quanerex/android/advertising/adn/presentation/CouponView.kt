/*
 * Renders a horizontal coupon chip from an inflated header layout holding an icon and a title.
 * Each property setter stores its value and pushes it straight into those views, so the setters
 * are the only path by which the display changes. Construction sets the orientation, then reads
 * the XML attributes through the same setters. The first of those reads is what inflates the
 * lazily created binding. Color strings fall back to resource defaults when they are absent or
 * cannot be parsed.
 */
package com.quanerex.android.advertising.adn.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import app.canvas2.CanvasConfig
import app.canvas2.CanvasStyle
import app.binding2.ItemHeaderBinding
import images.loadOdrImage
import res.ColorRes as Colors
import res.DimenRes as Dimens
import res.Drawables
import res.Styleables

/**
 * JvmOverloads generates the one-, two- and three-argument constructors; attrs and defStyleAttr
 * are used only by readAttributes.
 */
@SuppressLint("ViewConstructor")
class CouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated on first access, normally when readAttributes assigns size; the inflated layout is
     * attached to this view as its child content.
     */
    private val binding: ItemHeaderBinding by lazy {
        inflateBinding(context, this)
    }

    var text: String = ""
        set(value) {
            field = value
            binding.title.text = value
        }

    /**
     * A new size resizes both the title text and the icon height from the enum's dimension
     * resources.
     */
    var size: CouponSize = CouponSize.MEDIUM
        set(value) {
            field = value
            updateTextSize(value)
            updateIconSize(value)
        }

    /**
     * A null, empty or unparseable value yields the default text color, which is applied to both
     * the title and the icon request.
     */
    var textColor: String? = null
        set(value) {
            field = value
            val theColor = resolveTextColor(value)
            setTextColorCoupon(theColor)
            setIconCouponODR(theColor)
        }

    /**
     * Applies the color to a rounded, stroked GradientDrawable background.
     */
    var backgroundColor: String? = null
        set(value) {
            field = value
            setBackgroundColorCoupon(value)
        }

    init {
        initLayout()
        // Reading attributes runs the setters, so the binding is inflated and styled by the end of
        // construction.
        readAttributes(attrs, defStyleAttr)
    }

    private fun inflateBinding(
        context: Context,
        view: CouponView
    ): ItemHeaderBinding = ItemHeaderBinding.inflate(
        LayoutInflater.from(context),
        view,
        true
    )


    /**
     * Applies the prepared style to the image loader's config builder; called from the
     * configuration lambda in setIconCouponODR.
     */
    private fun applyRequest(
        zIndexStyle: CanvasStyle,
        it: CanvasConfig.CanvasConfigBuilder
    ) {
        it.setStyle(zIndexStyle)
    }

    private fun setBackgroundColorCoupon(backgroundColorString: String?) {
        // Reuses the current background when it is already a GradientDrawable, so repeated color
        // changes mutate one drawable and keep its radius; otherwise a rectangle with the coupon
        // corner radius is created.
        val gradient = (background as? GradientDrawable) ?: GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = resources.getDimension(Dimens.couponCornerRadius)
        }

        // Color.parseColor throws IllegalArgumentException for text it cannot read, so any parse
        // failure ends on the default fill, just as null does.
        val fillColor = try {
            if (backgroundColorString != null) Color.parseColor(backgroundColorString) else context.getColor(Colors.couponBackgroundDefault)
        } catch (e: Exception) {
            context.getColor(Colors.couponBackgroundDefault)
        }

        val strokeColor = context.getColor(Colors.couponStroke)
        val strokeWidth = resources.getDimensionPixelSize(Dimens.couponStrokeWidth)

        // The stroke is reapplied on every call, so a reused drawable always ends with the current
        // stroke width and color.
        gradient.apply {
            setColor(fillColor)
            setStroke(strokeWidth, strokeColor)
        }
        background = gradient
    }

    private fun setIconCouponODR(theColor: Int) {
        // The resolved text color value is passed to setZIndex, and the resulting style is applied
        // to the coupon icon load.
        val zIndexStyle = CanvasStyle()
            .setZIndex(theColor)
        binding.image.loadOdrImage(
            Drawables.couponIcon,
            { config ->
                applyRequest(zIndexStyle, config)
            }
        )

    }

    private fun setTextColorCoupon(theColor: Int) {
        binding.title.setTextColor(theColor)
    }

    /**
     * Reads the stored textColor property, which the setter assigns before calling this; a parse
     * failure is caught by runCatching and also gives the default color.
     */
    fun resolveTextColor(colorString: String?): Int {
        var resultColor =
            runCatching {
                val currentColor = textColor
                if (!currentColor.isNullOrEmpty()) Color.parseColor(currentColor) else context.getColor(Colors.couponTextDefault)
            }
        return resultColor.getOrDefault(context.getColor(Colors.couponTextDefault))
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            Styleables.CouponView,
            defStyleAttr,
            0
        )

        // runCatching swallows any exception, so a failing assignment skips the ones after it
        // without aborting construction; recycling still runs afterwards.
        runCatching {
            // The fallback index is the current ordinal, 1 for MEDIUM, and fromIndex maps
            // out-of-range values back to MEDIUM.
            size = CouponSize.fromIndex(
                typedArray.getInt(Styleables.CouponView_size, size.ordinal)
            )
            // A missing text becomes an empty title; missing colors stay null so their setters
            // apply the resource defaults.
            text = typedArray.getString(Styleables.CouponView_text) ?: ""
            textColor = typedArray.getString(Styleables.CouponView_textColor)
            backgroundColor = typedArray.getString(Styleables.CouponView_backgroundColor)
        }

        typedArray.recycle()
    }

    private fun initLayout() {
        orientation = HORIZONTAL
    }

    private fun updateIconSize(size: CouponSize) {
        val resources = resources
        // getDimension returns float pixels and toInt truncates them, e.g. 23.7 px becomes 23.
        val iconSize = resources.getDimension(size.height).toInt()

        binding.image.layoutParams.height = iconSize
    }

    private fun updateTextSize(size: CouponSize) {
        val resources = resources
        val textSizePx = resources.getDimension(size.textSize)

        binding.title.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            textSizePx
        )
    }

    enum class CouponSize(
        @DimenRes val textSize: Int,
        @DimenRes val height: Int
    ) {
        SMALL(
            textSize = Dimens.couponTextSizeSmall,
            height = Dimens.couponHeightSmall
        ),
        MEDIUM(
            textSize = Dimens.couponTextSizeMedium,
            height = Dimens.couponHeightMedium
        ),
        LARGE(
            textSize = Dimens.couponTextSizeLarge,
            height = Dimens.couponHeightLarge
        );

        companion object {
            fun fromIndex(index: Int): CouponSize {
                // Any index outside 0..2, e.g. 5 or -1, falls back to MEDIUM instead of throwing.
                return if (index in values().indices) values()[index] else MEDIUM
            }
        }
    }
}
