package com.quanerex.android.everest_canvas.animation.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import animationbinder.AnimationBinder
import animationcallback.AnimationLoadCallback
import canvas2.CanvasOptions
import app.navigation3.Destination
import com.airbnb.lottie.LottieAnimationView
import com.quanerex.android.everest_canvas.animation.R
import com.quanerex.android.everest_canvas.animation.service.AnimationService
import com.quanerex.android.everest_canvas.animation.service.loadAnimation
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.CanvasMetrics
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import canvas.CanvasResourceMapper
import coroutinescope.ViewScopes

/**
 * CanvasAnimationView is a custom view component that displays animations using Lottie animation library.
 * It handles both local resource loading and on-demand resource loading of animations.
 */
class CanvasAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Animation service that handles animation loading operations, created lazily on first use.
     *
     * @see AnimationService
     */
    private val animationService by lazy { AnimationService() }

    /**
     * Lottie animation view component that actually displays the animation.
     *
     * @see LottieAnimationView
     */
    internal val lottieAnimationView: LottieAnimationView

    /**
     * Configuration options for the animation view.
     *
     * @see CanvasOptions
     */
    private var animationOptions: CanvasOptions = CanvasOptions()

    /**
     * The source of the animation to be loaded, initially read from the view's XML attributes.
     *
     * @see Destination
     */
    var animationSource: Destination

    /**
     * Flag to control whether the animation should loop.
     */
    var loopAnimation: Boolean = true

    /**
     * Controls the playback speed of the animation.
     */
    var animationSpeed: Float = 1.0f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CanvasAnimationView, 0, 0)
        // The source always starts as a local resource; when the attribute is absent the resource
        // id defaults to 0.
        animationSource =
            Destination.LocalResource(typedArray.getResourceId(R.styleable.CanvasAnimationView_canvasAnimationSource, 0))
        // Speed falls back to 1.0, normal playback, when the attribute is not set.
        animationSpeed = typedArray.getFloat(R.styleable.CanvasAnimationView_canvasAnimationSpeed, 1.0f)

        // The typed array is recycled once both attributes are read and before inflation; reading
        // from it after this point is not allowed.
        typedArray.recycle()
        inflate(context, R.layout.canvas_animation_view, this)
        // Lookup must follow inflation, since the Lottie view only exists after the layout has
        // been added to this frame.
        lottieAnimationView = findViewById(R.id.lottie_view)
    }

    /**
     * Loads the animation from the specified source.
     * On-demand resources are loaded in a coroutine tied to this view; any other source is loaded directly.
     *
     * @param animationSource The resource source for the animation
     * @param canvasAnimationLoadCallback Optional callback to handle animation loading events
     * @param canvasAnimationOptions Optional configuration options for the animation
     */
    fun load(
        animationSource: Destination,
        canvasAnimationLoadCallback: AnimationLoadCallback? = null,
        canvasAnimationOptions: CanvasOptions = CanvasOptions()
    ) {
        // Only on-demand resources go through a coroutine; every other destination is handed to
        // the service synchronously on the calling thread.
        when (animationSource) {
            is Destination.OnDemandResource -> {
                // Exceptions thrown inside the coroutine are routed to the caller's onError
                // instead of crashing; with no callback they are silently dropped.
                val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                    canvasAnimationLoadCallback?.onError(throwable)
                }
                // The scope is keyed to this view, so the coroutine's lifetime follows the view
                // rather than the caller, and it runs on the main thread.
                ViewScopes.getOrCreateScope(this@CanvasAnimationView).launch(Dispatchers.Main + exceptionHandler) {
                    // The caller's callback is wrapped so a null callback is tolerated: each event
                    // is forwarded only when one was supplied.
                    animationService.loadOdrAnimation(
                        animationSource = animationSource,
                        target = this@CanvasAnimationView,
                        callback = object : AnimationLoadCallback {
                            override fun onError(message: Throwable) {
                                canvasAnimationLoadCallback?.onError(message)
                            }

                            override fun onSuccess(binder: AnimationBinder) {
                                canvasAnimationLoadCallback?.onSuccess(binder)
                            }

                            override fun onCancel() {
                                canvasAnimationLoadCallback?.onCancel()
                            }
                        },
                        canvasOptions = canvasAnimationOptions,
                        metrics = CanvasMetrics(
                            module = CanvasMetrics.Module.ANIMATION,
                            component = CanvasMetrics.Component.CANVAS_ANIMATION_VIEW,
                            resourceType = CanvasResourceMapper.mapResourceType(animationSource),
                        )
                    )
                }
            }
            else -> animationService.loadAnimation(
                animationSource,
                this,
                object : AnimationLoadCallback {
                    override fun onError(message: Throwable) {
                        canvasAnimationLoadCallback?.onError(message)
                    }

                    override fun onSuccess(binder: AnimationBinder) {
                        canvasAnimationLoadCallback?.onSuccess(binder)
                    }

                    override fun onCancel() {
                        canvasAnimationLoadCallback?.onCancel()
                    }
                },
                canvasAnimationOptions,
                CanvasMetrics(
                    module = CanvasMetrics.Module.ANIMATION,
                    component = CanvasMetrics.Component.CANVAS_ANIMATION_VIEW,
                    resourceType = CanvasResourceMapper.mapResourceType(animationSource),
                )
            )
        }
    }

    /**
     * Gets the current drawable from the Lottie animation view.
     *
     * @return The current drawable of the animation view, or null if there is none
     */
    fun getDrawable(): Drawable? {
        // This may be null before any animation has been loaded.
        return lottieAnimationView.drawable
    }

    /**
     * Gets the current progress of the animation.
     *
     * @return The current progress value (between 0 and 1)
     */
    fun getProgress(): Float {
        return lottieAnimationView.progress
    }

    /**
     * Sets the progress of the animation.
     *
     * @param progress The progress value to set (between 0 and 1)
     */
    fun setProgress(progress: Float) {
        // Progress is delegated directly to Lottie without clamping, so callers must keep it
        // within 0 to 1 themselves.
        lottieAnimationView.progress = progress
    }

    /**
     * Sets the folder path for image assets within the animation.
     *
     * @param imageAssetsFolder The path to the folder containing image assets
     */
    fun setImageAssetsFolder(imageAssetsFolder: String) {
        lottieAnimationView.setImageAssetsFolder(imageAssetsFolder)
    }
}
