package com.quanerex.android.everest_canvas.core.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.image2.ImageLoadListener
import com.quanerex.android.everest_canvas.core.base.size.CanvasScale
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.CanvasMetrics
import com.quanerex.android.everest_canvas.core.theme.Theme
import app.canvas.CanvasElevation
import app.canvas.CanvasOffset
import canvas.image.CanvasImageRenderer
import styleable.CanvasImageViewStyleable
import app.theme.ThemeColorResolver

/**
 * Custom Canvas ImageView inheriting from [AppCompatImageView] used to render images,
 * applying special effects like [blurRadius] or [grayscale] and allowing to notify load events via callback
 *
 * The image source should be passed in [imageSource] attribute.
 * Use attributes below to apply effects and some configurations
 * - [placeHolder]: Custom placeholder to be loaded on the image view.
 * - [onErrorAsset]: Custom error asset to be loaded on the image view.
 * - [blurRadius] and [grayscale]: Specifies the blur radius and whether to apply a grayscale effect to the image view.
 * - [rotateAngle]: Specifies the rotation angle of image view. Default value is 0.
 * - [circle], [customShape] / [roundedCorners]: Specifies the image view shape and rounded corners radius.
 * - [customElevation] / [elevationOptions]: Specifies graphic parameters of drop shadow to be applied to the image view.
 * - [localResources]: Local resources in case of a visual rebranding to change the asset image.
 * - [imageWidth] and [imageHeight]: Specifies the initial dimensions for loading the image.
 * The final image value size is defined by [scale] parameter
 */
@SuppressLint("CustomViewStyleable")
class CanvasImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    // BEGIN [XML Attrs]

    /** Image source */
    var imageSource: Any = ""

    /** Initial rendering image width for optimistic processing */
    var imageWidth: Float = 0F

    /** Initial rendering image height for optimistic processing */
    var imageHeight: Float = 0F

    /** Image view scale type */
    var scale: CanvasScale

    /** Wether to show circle shape image */
    var circle: Boolean = false

    /** Custom path to be used instead of circle */
    var customShape: String? = null

    /** Custom list of corner radius. */
    var roundedCorners: FloatArray = FloatArray(4)

    /** Blur radius value */
    var blurRadius: Float = 0F

    /** Placeholder asset resource */
    var placeHolder: Int = 0

    /** Error asset resource */
    var onErrorAsset: Int = 0

    /** Whether to apply grayscale effect to image  */
    var grayscale: Boolean = false

    /** Rotation angle applied to image  */
    var rotateAngle: Float = 0F

    /** Drop's radius value  */
    var customElevation: Float = 0F

    /** Drop shadow options */
    var elevationOptions: CanvasElevation? = null

    /**
     * Crossfade, when animated, is a blend of two drawables and causes the second
     * drawable to fade in on top of the first drawable.
     *
     * This property enabled the crossfade animations when this image view is loaded.
     */
    var crossfade: Boolean = false

    /**
     * The duration of the fade in ms, if enabled.
     *
     * Defaults to 100ms.
     */
    var crossFadeDuration: Int = 100

    /** Custom image tint color */
    var tintColor: Int? = null

    /**
     * Map of local resources to be used for visual rebranding
     *
     * The key is the [Theme] and the value is the Int resource
     */
    var localResources: MutableMap<Theme, Int>? = null

    @Suppress("SpellCheckingInspection")
    private val canvasImageLoader: CanvasImageRenderer by lazy {
        // Lazily create the image loader
        CanvasImageRenderer()
    }

    // END [XML Attrs]

    init {
        // Sets the default before reading attributes, because the scale lookup below falls back to
        // this value.
        scale = CanvasScale.FIT
        crossFadeDuration = 100

        // The typed array is recycled right after the apply block, so every attribute must be read
        // inside it.
        context.obtainStyledAttributes(attrs, CanvasImageViewStyleable.attrs, 0, 0).apply {
            // BEGIN [Image configurations]

            imageSource = getString(CanvasImageViewStyleable.imageSource) ?: ""
            // Dimensions are rounded to whole pixels, so 10.6px becomes 11F; 0 means no initial
            // size.
            imageWidth = getDimensionPixelSize(CanvasImageViewStyleable.imageWidth, 0).toFloat()
            imageHeight = getDimensionPixelSize(CanvasImageViewStyleable.imageHeight, 0).toFloat()

            // The XML value is matched by enum ordinal, so reordering CanvasScale changes what
            // existing layouts select; an unknown ordinal keeps FIT.
            val scaleOrder = getInt(CanvasImageViewStyleable.scale, scale.ordinal)
            val predicate: (CanvasScale) -> Boolean = { scaleType -> scaleType.ordinal == scaleOrder }
            scale = CanvasScale.values().find(predicate) ?: scale

            circle = getBoolean(CanvasImageViewStyleable.circle, false)

            // Index order is top-left, top-right, bottom-right, bottom-left (clockwise), and the
            // renderer receives this array as is.
            roundedCorners = FloatArray(4) {
                when (it) {
                    0 -> getDimension(CanvasImageViewStyleable.topLeftRadius, 0F) // Top [LEFT] corner
                    1 -> getDimension(CanvasImageViewStyleable.topRightRadius, 0F) // Top [RIGHT] corner
                    2 -> getDimension(CanvasImageViewStyleable.bottomRightRadius, 0F) // BOTTOM right corner
                    3 -> getDimension(CanvasImageViewStyleable.bottomLeftRadius, 0F) // BOTTOM left corner
                    else -> 0F
                }
            }

            blurRadius = getFloat(CanvasImageViewStyleable.blurRadius, 0F)

            // Read as resource references; 0 means no placeholder or error asset.
            placeHolder = getResourceId(CanvasImageViewStyleable.placeHolder, 0)
            onErrorAsset = getResourceId(CanvasImageViewStyleable.onErrorAsset, 0)

            grayscale = getBoolean(CanvasImageViewStyleable.grayscale, false)

            rotateAngle = getFloat(CanvasImageViewStyleable.rotateAngle, 0F)

            customElevation = getFloat(CanvasImageViewStyleable.customElevation, 0F)

            // attrs that will change the current elevation behaviour change
            val useElevation = hasValue(CanvasImageViewStyleable.elevationColor) ||
                    hasValue(CanvasImageViewStyleable.elevationRadius) ||
                    hasValue(CanvasImageViewStyleable.elevationOffsetX) ||
                    hasValue(CanvasImageViewStyleable.elevationOffsetY) ||
                    hasValue(CanvasImageViewStyleable.elevationAlpha)
            // Shadow options are built when no custom elevation is given or any elevation
            // attribute is set. With customElevation 0 and no elevation attributes this still
            // builds defaults from the view's current elevation, e.g. elevation 8 gives radius 8
            // and offsets 4.
            if (customElevation == 0F || useElevation) {
                // Default color 0x55000000 is black at alpha 0x55 (85), matching the default alpha
                // of 85.
                elevationOptions = CanvasElevation(
                    shadowColor = getColor(CanvasImageViewStyleable.elevationColor, 0x55000000),
                    shadowRadius = getDimension(CanvasImageViewStyleable.elevationRadius, elevation),
                    shadowOffset = CanvasOffset(
                        getDimension(CanvasImageViewStyleable.elevationOffsetX, elevation / 2),
                        getDimension(CanvasImageViewStyleable.elevationOffsetY, elevation / 2)
                    ),
                    shadowOpacity = getInt(CanvasImageViewStyleable.elevationAlpha, 85)
                )
            }

            crossfade = getBoolean(CanvasImageViewStyleable.crossfade, false)

            crossFadeDuration = getInt(
                CanvasImageViewStyleable.crossFadeDuration,
                100
            )

            // A tint of 0 (fully transparent black) cannot be expressed, because 0 is read as "no
            // tint".
            val tintColor = getColor(CanvasImageViewStyleable.tintColor, 0)
            this@CanvasImageView.tintColor =
                if (tintColor == 0) null else tintColor

            // END [Imaging confirations]
        }.recycle()
    }

    /** Load image applying all mapped attribute parameters from XML */
    fun loadImage() = loadImageWithCallback(null)

    /**
     * Load image applying all mapped attribute parameters from XML and notifies load complete via callback.
     *
     * @param canvasImageLoadCallback the [ImageLoadListener], null to ignore callback.
     */
    fun loadImageWithCallback(
        canvasImageLoadCallback: ImageLoadListener?
    ) {
        // Avoid render attempt for empty image source
        if ((imageSource is String && (imageSource as String).isEmpty()) && localResources == null) {
            // An empty string source is skipped only when there is no local resource map;
            // non-string sources always render.
            return
        }

        // Replace image source with the local resource if available or fallback to the original image source
        val resourceType = when {
            // Resolve local resource if available
            localResources != null -> {
                // Get the resource from the map
                localResources?.let { imageSource = ThemeColorResolver().resolveColor(it) }
                // Overwrites imageSource with the themed resource, so later calls use the resolved
                // value rather than the XML source.
                CanvasMetrics.ResourceType.LOCAL_REBRANDING
            }

            else -> CanvasMetrics.resolveResourceType(imageSource)
        }

        // Any image loader should always load circled images with specific method
        if (customShape == null && circle) {
            // Circle rendering is chosen only without a custom shape; a custom shape takes
            // precedence over circle.
            canvasImageLoader.renderImageWithStyle(
                this,
                imageSource,
                imageWidth,
                imageHeight,
                scale,
                circle,
                roundedCorners,
                blurRadius,
                placeHolder,
                onErrorAsset,
                grayscale,
                rotateAngle,
                customElevation,
                elevationOptions,
                tintColor,
                canvasImageLoadCallback,
                crossfade,
                crossFadeDuration,
                null,
                CanvasMetrics(
                    module = CanvasMetrics.Module.CORE,
                    component = CanvasMetrics.Component.CANVAS_IMAGE_VIEW,
                    resourceType = resourceType
                )
            )
        } else {
            // Non-circle path; customShape may be null here, leaving shape to roundedCorners.
            canvasImageLoader.renderImage(
                this,
                imageSource,
                imageWidth,
                imageHeight,
                scale,
                customShape,
                roundedCorners,
                blurRadius,
                placeHolder,
                onErrorAsset,
                grayscale,
                rotateAngle,
                customElevation,
                elevationOptions,
                tintColor,
                canvasImageLoadCallback,
                crossfade,
                crossFadeDuration,
                null,
                CanvasMetrics(
                    module = CanvasMetrics.Module.CORE,
                    component = CanvasMetrics.Component.CANVAS_IMAGE_VIEW,
                    resourceType = resourceType
                )
            )
        }
    }
}
