/*
 * Loads an image into an ImageView and reports the outcome to an optional listener and a
 * performance tracker. load picks the path from the metrics resource type: ODR sources are
 * downloaded as a bitmap on an IO coroutine bound to the view and then passed back through
 * loadBitmap, while any other source goes straight to loadBitmap. loadBitmap starts a fresh
 * tracker's flow timer, and executeRequest builds a request through ImageRequestFactory, targets
 * the view and enqueues it on a loader. The request listener routes success, error and cancel to
 * reportSuccess, reportFailure and showPlaceholder. Loader and tracker creation are injectable
 * factories.
 */
package com.quanerex.android.everest_canvas.core.service

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.canvas2.CanvasConfig
import app.canvas.CanvasImageBinder
import canvasimage.ImageSource
import canvasloader.CanvasService2
import canvasloader.RequestLoader
import canvas.logging.CanvasLogger
import canvasmetrics.trackImageMetrics
import canvasview.CanvasViewSupport
import com.quanerex.android.everest_canvas.core.base.ImageLoader
import com.quanerex.android.everest_canvas.core.base.request.ErrorResult
import com.quanerex.android.everest_canvas.core.base.request.ImageRequest
import com.quanerex.android.everest_canvas.core.base.request.SuccessResult
import com.quanerex.android.everest_canvas.core.base.target.ImageViewTarget
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.CanvasMetrics
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.performance.PerformanceTracker
import app.image2.ImageLoadListener
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import langpref.LangPrefChangeListener
import loaderprovider.ImageLoaderProvider
import logwriter.CanvasLogWriter
import imageloader.RemoteResources
import okhttp3.OkHttpClient

/**
 * Default implementation of [CanvasService2].
 *
 * Delegates image loading based on the [CanvasMetrics.ResourceType]:
 * - [CanvasMetrics.ResourceType.ODR]: resolves the asset from On-Demand Resources
 * - any other type: builds an [ImageRequest] with the appropriate data source and applies it
 *   to a [ImageViewTarget]
 *
 * Also tracks performance via [PerformanceTracker] and decorates the target [ImageView] with
 * placeholder and error drawables described in [CanvasConfig].
 */
class CanvasService(
    private val requestLoader: RequestLoader = ImageRequestConfigurator(),
    private val imageLoaderFactory: (Context) -> ImageLoader = { createLoader(it) },
    private val trackerFactory: () -> PerformanceTracker = { createPerformanceTracker() },
) : CanvasService2 {

    // Always returns the view that will receive the image, creating one when none is given; the
    // work is enqueued or launched, so the image may arrive after this returns.
    override fun load(
        context: Context,
        source: Any,
        view: ImageView?,
        canvasOptions: CanvasConfig,
        callback: ImageLoadListener?,
        metrics: CanvasMetrics,
        timeout: Long?,
    ): ImageView {
        // The application context is used, so a view created here holds no reference to the
        // caller's context.
        val imageView = view ?: ImageView(context.applicationContext)

        // Only ODR takes the download path; every other resource type is loaded directly.
        when (metrics.resourceType) {
            // For ODR the source must be a String name, otherwise this cast throws
            // ClassCastException before any loading starts.
            CanvasMetrics.ResourceType.ODR ->
                loadOdr(context, source as String, imageView, canvasOptions, callback, metrics, timeout)
            else ->
                loadBitmap(context, source, imageView, canvasOptions, callback, metrics, timeout)
        }

        // The view receives the original source, so for ODR it gets the name rather than the
        // downloaded bitmap.
        CanvasViewSupport.bindSource(imageView, source)

        return imageView
    }

    private fun loadBitmap(
        context: Context,
        source: Any,
        view: ImageView,
        canvasOptions: CanvasConfig,
        callback: ImageLoadListener?,
        metrics: CanvasMetrics,
        timeout: Long?,
    ) {
        // Each load gets its own tracker, so concurrent loads never share a flow timer.
        val tracker = trackerFactory()
        // The timer starts before the request is built, so the measured flow covers request
        // creation and loading; reportFailure cancels it on error.
        tracker.startFlowTime()
        executeRequest(
            context = context,
            source = source,
            canvasOptions = canvasOptions,
            imageSource = ImageSource.ViewSource(view),
            callback = callback,
            metrics = metrics,
            tracker = tracker,
            timeout = timeout,
        )
    }

    // Results reach the callback only through the listener set on this request.
    private fun executeRequest(
        context: Context,
        source: Any,
        canvasOptions: CanvasConfig,
        imageSource: ImageSource,
        callback: ImageLoadListener?,
        metrics: CanvasMetrics,
        tracker: PerformanceTracker,
        timeout: Long?,
    ) {
        // This is the default loader; it is replaced below when a timeout is given.
        var loader = imageLoaderFactory(context.applicationContext)

        // The timeout is in seconds: for example, 10 sets the read, write and connect limits to 10
        // s each. A null timeout keeps the default loader's client settings.
        if (timeout != null) {
            val client = OkHttpClient.Builder()
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .build()

            // A new loader is built for this request only, so the timeout does not affect other
            // loads.
            loader = ImageLoader.Builder(context)
                .okHttpClient { client }
                .build()
        }

        // onStart does nothing, and a cancel only passes the request's placeholder to
        // onLoadCleared without touching the tracker.
        loader.enqueue(
            ImageRequestFactory
                .createRequest(context.applicationContext, source, canvasOptions, requestLoader)
                .applyTarget(imageSource)
                .listener(
                    onStart = {},
                    onSuccess = { _: ImageRequest, result: SuccessResult ->
                        reportSuccess(callback, tracker, result.drawable, source, metrics)
                    },
                    onError = { _: ImageRequest, result: ErrorResult ->
                        reportFailure(callback, tracker, result.drawable, source, metrics, result.throwable)
                    },
                    onCancel = { request: ImageRequest ->
                        showPlaceholder(callback, request.placeholder())
                    },
                )
                .build()
        )
    }

    // The when is used as an expression, so every ImageSource variant needs a branch here.
    private fun ImageRequest.Builder.applyTarget(imageSource: ImageSource): ImageRequest.Builder =
        when (imageSource) {
            is ImageSource.ViewSource -> target(ImageViewTarget(imageSource.view))
        }

    // Shows the placeholder at once, then downloads on IO. On success the bitmap becomes the
    // source for loadBitmap; on failure the error is reported and the error drawable is shown.
    private fun loadOdr(
        context: Context,
        source: String,
        view: ImageView,
        canvasOptions: CanvasConfig,
        callback: ImageLoadListener?,
        canvasMetrics: CanvasMetrics,
        timeout: Long?,
    ) {
        canvasOptions.placeholderDrawable?.let {
            CanvasImageBinder.bindImage(view, it)
        }

        try {
            // The coroutine scope is obtained from the view through CanvasViewSupport.
            val scope = CanvasViewSupport.scopeOf(view)
            scope.launch(Dispatchers.IO) {
                val odrDownloader = RemoteResources.createDownloader()
                // The download yields a Result, so exactly one of the success and failure blocks
                // below runs.
                val result = odrDownloader.download(source)

                // Tracking happens inside loadBitmap with its own tracker, so the download time is
                // not part of that flow timer.
                result.onSuccess { bitmap ->
                    loadBitmap(
                        context = context,
                        source = bitmap,
                        view = view,
                        canvasOptions = canvasOptions,
                        callback = callback,
                        canvasMetrics,
                        timeout,
                    )
                }

                result.exceptionOrNull()?.let { throwable ->
                    callback?.onLoadFailed(null, throwable)
                    // The throwable is mapped to the same error form that reportFailure uses.
                    val canvasError = ImageErrorMapper.toImageError(throwable, source)
                    // A fresh tracker's reportError is used here because no flow timer was started
                    // for the download.
                    trackerFactory().reportError(canvasError, canvasMetrics)
                    canvasOptions.errorDrawable?.let {
                        // The coroutine runs on IO, so binding switches to Main, where views are
                        // updated.
                        withContext(Dispatchers.Main) {
                            CanvasImageBinder.bindImage(view, it)
                        }
                    }
                }
            }
        } catch (e: NullPointerException) {
            // A NullPointerException raised while getting the scope or launching is rethrown as a
            // plain Throwable with this message.
            throw Throwable("ODR must be initialized before use it")
        }
    }

    private fun showPlaceholder(
        callback: ImageLoadListener?,
        placeholderDrawable: Drawable?,
    ) {
        // Cancels are not tracked; only the listener hears of them.
        callback?.onLoadCleared(placeholderDrawable)
    }

    private fun reportSuccess(
        callback: ImageLoadListener?,
        tracker: PerformanceTracker,
        drawable: Drawable?,
        source: Any,
        metrics: CanvasMetrics
    ) {
        // Metrics are recorded before the callback runs, so they are kept even if the callback
        // throws.
        trackImageMetrics(tracker, source.toString(), metrics)
        // Success is passed to onLoadSuccess with the loaded drawable.
        callback?.onLoadSuccess(drawable)
    }

    private fun reportFailure(
        callback: ImageLoadListener?,
        tracker: PerformanceTracker,
        errorDrawable: Drawable?,
        source: Any,
        metrics: CanvasMetrics,
        throwable: Throwable?,
    ) {
        // Both branches record metrics and cancel the flow timer; they differ only in which error
        // is used.
        if (throwable != null) {
            trackImageMetrics(tracker, source.toString(), metrics)
            val exception = ImageErrorMapper.toImageError(throwable, source)
            tracker.cancelFlowTimeAndTrackError(exception, metrics)
            callback?.onLoadFailed(errorDrawable, throwable)
        } else {
            trackImageMetrics(tracker, source.toString(), metrics)
            // When the result has no throwable, a generic Error naming the source is made, so the
            // callback always receives a non-null throwable.
            val exception = Error("Error trying to load image for $source")
            tracker.cancelFlowTimeAndTrackError(exception, metrics)
            callback?.onLoadFailed(errorDrawable, exception)
        }
    }

    companion object {
        /**
         * This is the default loader from ImageLoaderProvider, used when no factory is injected.
         */
        private fun createLoader(context: Context): ImageLoader =
            ImageLoaderProvider.get(context)

        /**
         * The default tracker is built with a language-preference listener and a logger.
         */
        private fun createPerformanceTracker(): PerformanceTracker =
            PerformanceTracker(
                LangPrefChangeListener(),
                CanvasLogger(CanvasLogWriter()),
            )
    }
}
