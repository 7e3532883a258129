/*
 * Turns parsed progress attributes into a resolved AndesProgressConfiguration. create feeds each
 * attribute through a resolver. Zero color values fall back to theme or resource colors,
 * size-dependent values come from the size's ProgressSizeSpec or from dimension resources, and the
 * label layout callback is picked by size. bindLabel then applies a label to a text view.
 */
package app.progress

import android.content.Context
import android.view.View
import app.callback.UnaryFunction
import app.progress.distribution.ProgressDistributionFactory
import app.progress.sizing.ProgressSizeSpec
import app.resources7.AttrResources
import app.resources7.DimenRes
import app.resources7.IdResources
import andes.color.AndesColor
import compat.ColorResolver
import com.quanerex.android.jaltebex.progress.AndesProgressIndicatorIndeterminate
import com.quanerex.android.jaltebex.progress.size.AndesProgressSize
import com.quanerex.android.jaltebex.textview.SelteTec

internal object ProgressConfigurationFactory {

    /**
     * The configuration's size, labelSize and labelPadding come from the spec's size, labelSize
     * and labelPadding values, in that order, through the resolvers below. A null text color is
     * passed as 0, so the resource color is used.
     */
    fun create(
        context: Context,
        andesProgressAttrs: AndesProgressAttrs,
        progressIndicator: AndesProgressIndicatorIndeterminate
    ): AndesProgressConfiguration = AndesProgressConfiguration(
        tint = resolveTint(context, andesProgressAttrs.tint, andesProgressAttrs.isRestyleLookAndFeel),
        size = resolveLabelSize(context, andesProgressAttrs.andesProgressSize.size),
        stroke = resolveSizeDimension(context, andesProgressAttrs.andesProgressSize),
        start = andesProgressAttrs.start,
        label = andesProgressAttrs.label,
        labelSize = resolveLabelPadding(context, andesProgressAttrs.andesProgressSize.size),
        labelPadding = resolveStroke(context, andesProgressAttrs.andesProgressSize.size),
        textColor = resolveTextColor(context, andesProgressAttrs.textColor ?: 0),
        distribution = createDistribution(context, andesProgressAttrs.andesProgressSize, progressIndicator)
    )

    /**
     * Zero means no tint was set. With tintAttr 0 and restyle true, the restyle tint is used; with
     * restyle false, the attribute-then-id tint is used. Any nonzero value is returned as is.
     */
    fun resolveTint(
        context: Context,
        tintAttr: Int,
        restyleLookAndFeel: Boolean
    ): Int =
        if (tintAttr == 0) {
            if (restyleLookAndFeel) {
                AndesColor(IdResources.progressRestyleTint).colorInt(context)
            } else {
                AndesColor(AttrResources.progressTint, IdResources.progressTint).colorInt(context)
            }
        } else {
            tintAttr
        }

    /**
     * Only SMALL uses the small distribution; every other size uses the regular one. Both are
     * built from the indicator and the spec's label padding.
     */
    fun createDistribution(
        context: Context,
        size: AndesProgressSize,
        progressIndicator: AndesProgressIndicatorIndeterminate
    ): UnaryFunction = if (size == AndesProgressSize.SMALL) {
        ProgressDistributionFactory(
            progressIndicator,
            size.size.labelPadding(context)
        ).smallDistribution()
    } else {
        ProgressDistributionFactory(
            progressIndicator,
            size.size.labelPadding(context)
        ).regularDistribution()
    }

    /**
     * Zero selects the progress label color resource.
     */
    fun resolveTextColor(context: Context, textColorAttr: Int): Int =
        if (textColorAttr == 0) {
            ColorResolver.getColor(context, IdResources.progressLabelColor)
        } else {
            textColorAttr
        }

    fun resolveLabelSize(context: Context, size: ProgressSizeSpec): Float =
        size.size(context)

    fun resolveStroke(context: Context, size: ProgressSizeSpec): Int =
        size.labelPadding(context)

    fun resolveLabelPadding(context: Context, size: ProgressSizeSpec): Float =
        size.labelSize(context)

    fun resolveSizeDimension(context: Context, size: AndesProgressSize): Int {
        val sizeDimen = when (size) {
            AndesProgressSize.SMALL -> context.resources.getDimension(DimenRes.progressStrokeSmall)
            AndesProgressSize.MEDIUM -> context.resources.getDimension(DimenRes.progressStrokeMedium)
            AndesProgressSize.LARGE -> context.resources.getDimension(DimenRes.progressStrokeLarge)
            AndesProgressSize.XLARGE -> context.resources.getDimension(DimenRes.progressStrokeXlarge)
            AndesProgressSize.XXLARGE -> context.resources.getDimension(DimenRes.progressStrokeXxlarge)
            else -> context.resources.getDimension(DimenRes.progressStrokeSmall)
        }
        // Dimension pixels are truncated, so 3.75 becomes 3.
        return sizeDimen.toInt()
    }

    /**
     * A null or empty label sets GONE, which removes the view from layout. Otherwise the view is
     * made visible and shows the label.
     */
    fun SelteTec.bindLabel(label: CharSequence?) {
        if (label.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            text = label
        }
    }
}
