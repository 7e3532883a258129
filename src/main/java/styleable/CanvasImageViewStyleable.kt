/*
 * Exposes the CanvasImageView styleable array and the index of each of its attributes, so the
 * view's code reads its XML attributes through one object instead of naming the generated resource
 * class directly.
 */
package styleable

import com.quanerex.android.mplay_tv.R

/**
 * The canvas image view's attributes and their indices (the app's CanvasImageView styleable).
 */
object CanvasImageViewStyleable {
    /**
     * Pass this array to obtainStyledAttributes; the indices below address the returned TypedArray
     * and keep their meaning only together with this array.
     */
    val attrs: IntArray = R.styleable.CanvasImageView
    val imageSource = R.styleable.CanvasImageView_canvasImageSource
    val imageWidth = R.styleable.CanvasImageView_canvasImageWidth
    val imageHeight = R.styleable.CanvasImageView_canvasImageHeight
    val scale = R.styleable.CanvasImageView_canvasScale
    val circle = R.styleable.CanvasImageView_canvasCircle
    /**
     * The four corner radius indices run clockwise from the top left, in the order their names
     * give.
     */
    val topLeftRadius = R.styleable.CanvasImageView_canvasTopLeftRadius
    val topRightRadius = R.styleable.CanvasImageView_canvasTopRightRadius
    val bottomRightRadius = R.styleable.CanvasImageView_canvasBottomRightRadius
    val bottomLeftRadius = R.styleable.CanvasImageView_canvasBottomLeftRadius
    val blurRadius = R.styleable.CanvasImageView_canvasBlurRadius
    val placeHolder = R.styleable.CanvasImageView_canvasPlaceHolder
    val onErrorAsset = R.styleable.CanvasImageView_canvasOnErrorAsset
    val grayscale = R.styleable.CanvasImageView_canvasGrayscale
    val rotateAngle = R.styleable.CanvasImageView_canvasRotateAngle
    val customElevation = R.styleable.CanvasImageView_canvasCustomElevation
    /**
     * The five indices from here through elevationAlpha go with customElevation.
     */
    val elevationColor = R.styleable.CanvasImageView_canvasElevationColor
    val elevationRadius = R.styleable.CanvasImageView_canvasElevationRadius
    val elevationOffsetX = R.styleable.CanvasImageView_canvasElevationOffsetX
    val elevationOffsetY = R.styleable.CanvasImageView_canvasElevationOffsetY
    val elevationAlpha = R.styleable.CanvasImageView_canvasElevationAlpha
    val crossfade = R.styleable.CanvasImageView_canvasCrossfade
    val crossFadeDuration = R.styleable.CanvasImageView_canvasCrossFadeDuration
    val tintColor = R.styleable.CanvasImageView_canvasTintColor
}
