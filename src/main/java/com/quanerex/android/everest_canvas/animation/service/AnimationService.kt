/*
 * Puts a Lottie composition into a CanvasAnimationView's LottieAnimationView and sets up its
 * playback. A bundled raw resource loads synchronously through loadAnimation. An on-demand
 * resource is downloaded as JSON in the suspend loadOdrAnimation. Both paths end in play, which
 * applies the view's loop and speed and the canvas options, then reports success to the callback.
 */
package com.quanerex.android.everest_canvas.animation.service

import android.animation.ValueAnimator
import animationbinder.AnimationBinder
import animationcallback.AnimationLoadCallback
import app.navigation3.Destination
import canvas2.CanvasOptions
import com.airbnb.lottie.LottieDrawable
import com.quanerex.android.everest_canvas.animation.component.CanvasAnimationView
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.CanvasMetrics
import imageloader.RemoteResources

/**
 * Loads Lottie animations into a [CanvasAnimationView]: bundled raw resources directly, on-demand
 * resources through the ODR downloader.
 */
class AnimationService {

    suspend fun loadOdrAnimation(
        animationSource: Destination.OnDemandResource,
        target: CanvasAnimationView,
        callback: AnimationLoadCallback,
        canvasOptions: CanvasOptions,
        metrics: CanvasMetrics,
    ) {
        // The download's Result decides the outcome: the JSON is set with the resource name as its
        // cache key, and any failure goes straight to callback.onError.
        RemoteResources.createDownloader().json(animationSource.name)
            .onSuccess { json ->
                target.lottieAnimationView.setAnimationFromJson(json, animationSource.name)
                play(target, canvasOptions, callback)
            }
            .onFailure(callback::onError)
    }

    internal fun play(target: CanvasAnimationView, canvasOptions: CanvasOptions, callback: AnimationLoadCallback) {
        val view = target.lottieAnimationView
        // A looping view plays forever; otherwise a repeat count of 0 plays the animation once.
        view.repeatCount = if (target.loopAnimation) LottieDrawable.INFINITE else 0
        view.repeatMode = if (canvasOptions.isReverse) ValueAnimator.REVERSE else ValueAnimator.RESTART
        view.speed = target.animationSpeed
        canvasOptions.opacity?.let { view.alpha = it }
        // onSuccess is still called when autoStart is off, so the animation is loaded but not yet
        // playing.
        if (canvasOptions.isAutoStart) view.playAnimation()
        callback.onSuccess(object : AnimationBinder {})
    }
}

/**
 * Loads a bundled animation (a raw resource id); on-demand resources load through
 * [AnimationService.loadOdrAnimation].
 */
fun AnimationService.loadAnimation(
    animationSource: Destination,
    target: CanvasAnimationView,
    callback: AnimationLoadCallback,
    canvasOptions: CanvasOptions,
    metrics: CanvasMetrics,
) {
    // On-demand resources are rejected here because fetching them needs the suspend path.
    when (animationSource) {
        is Destination.LocalResource -> {
            target.lottieAnimationView.setAnimation(animationSource.resource)
            play(target, canvasOptions, callback)
        }
        is Destination.OnDemandResource ->
            callback.onError(IllegalArgumentException("${animationSource.name} is an on-demand resource"))
    }
}
