/*
 * Turns one Android view into at most one shape wireframe that records its on-screen bounds and
 * background fill. It first resolves the bounds from the view and the context's display metrics.
 * It then picks a fill by the view's concrete type and wraps it with the view's identifier.
 * Drawables go to the inherited mapDrawable, and plain colors go through the inherited color
 * formatter.
 */
package app.norlavo.mapper

import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.norlavo.mapper2.BaseViewMapper
import app.belridor.MappingContext
import app.widget.CustomBackgroundView
import com.quanerex.android.jaltebex.badge.AndesBadgePill
import com.quanerex.android.app_monitoring.norlavo.api.InternalLogger
import com.quanerex.android.app_monitoring.norlavo.model.MobileSegment
import com.quanerex.android.app_monitoring.norlavo.utils.AsyncJobStatusCallback
import com.quanerex.android.app_monitoring.norlavo.utils.ColorStringFormatter
import com.quanerex.android.app_monitoring.norlavo.utils.DrawableToColorMapper
import com.quanerex.android.app_monitoring.norlavo.utils.ViewBoundsResolver
import com.quanerex.android.app_monitoring.norlavo.utils.ViewIdentifierResolver
import com.quanerex.android.wallet.home.api.view.section.BackgroundCardView

/**
 * Holds no state of its own; the four collaborators go straight to the base mapper, whose
 * resolvers and formatter map reads.
 */
class ViewBackgroundMapper(
    viewIdentifierResolver: ViewIdentifierResolver,
    colorStringFormatter: ColorStringFormatter,
    viewBoundsResolver: ViewBoundsResolver,
    drawableToColorMapper: DrawableToColorMapper
) : BaseViewMapper(
    viewIdentifierResolver = viewIdentifierResolver,
    colorStringFormatter = colorStringFormatter,
    viewBoundsResolver = viewBoundsResolver,
    drawableToColorMapper = drawableToColorMapper
) {

    override fun map(
        view: View,
        mappingContext: MappingContext,
        asyncJobStatusCallback: AsyncJobStatusCallback,
        internalLogger: InternalLogger
    ): List<MobileSegment.Wireframe.ShapeWireframe> {
        val systemInformation = mappingContext.viewContext()
        // Bounds are resolved before the style, so every returned wireframe shares these
        // coordinates whichever branch supplies the fill.
        val contextBuilder = viewBoundsResolver
            .resolve(view, systemInformation.displayMetrics())

        // Branches are tested top to bottom, so a view matching several listed types takes the
        // first matching branch.
        val style = when (view) {
            is AndesBadgePill -> view.background?.let {
                mapDrawable(it, view.alpha, internalLogger)
            }

            is BackgroundCardView -> {
                mapDrawable(
                    view.background,
                    view.alpha,
                    internalLogger
                )
            }

            is CustomBackgroundView -> {
                mapDrawable(
                    view.background,
                    view.alpha,
                    internalLogger
                )
            }

            is CardView -> MobileSegment.ShapeStyle(
                backgroundColor = colorStringFormatter
                    .format(view.cardBackgroundColor.defaultColor),
                opacity = view.alpha
            )

            is ConstraintLayout -> {
                // The transparent fallback with opacity 0 also covers a non-null background for
                // which mapDrawable returns null, so a constraint layout always yields a
                // wireframe.
                view.background?.let {
                    mapDrawable(
                        view.background,
                        view.alpha,
                        internalLogger
                    )
                } ?: MobileSegment.ShapeStyle(
                    backgroundColor = "#FFFFFF00",
                    opacity = 0,
                )
            }

            else -> {
                // The fallback chain is background drawable, then the tint list's default color at
                // the view's alpha, then fully transparent; a view with only a tint gets its fill
                // from that tint.
                view.background?.let {
                    mapDrawable(
                        view.background,
                        view.alpha,
                        internalLogger
                    )
                } ?: view.backgroundTintList?.let {
                    MobileSegment.ShapeStyle(
                        backgroundColor = colorStringFormatter.format(
                            it.defaultColor
                        ),
                        opacity = view.alpha
                    )
                } ?: MobileSegment.ShapeStyle(
                    // Fully transparent fallback when no background can be resolved
                    backgroundColor = "#FFFFFF00",
                    opacity = 0,
                )
            }
        }
        // A null style returns an empty list instead of a wireframe, and the border is always left
        // null.
        return style?.let {
            listOf(
                MobileSegment.Wireframe.ShapeWireframe(
                    id = identifierFor(view),
                    x = contextBuilder.x(),
                    y = contextBuilder.y(),
                    width = contextBuilder.width(),
                    height = contextBuilder.height(),
                    shapeStyle = it,
                    border = null
                )
            )
        } ?: emptyList()
    }
}
