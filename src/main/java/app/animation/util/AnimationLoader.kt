package app.animation.util

import android.content.Context
import com.airbnb.lottie.LottieCompositionFactory as AnimationBuilder
import com.airbnb.lottie.LottieComposition as ImageResult

/**
 * Loads animations from the given raw resource IDs and notifies the result via the provided listener.
 *
 * This function simplifies loading multiple animations from raw resources
 * and optionally notifies the caller when each animation is successfully loaded or if it fails.
 *
 * @param context The context used to access resources.
 * @param rawAnimations A variable array of raw animation resource IDs to be loaded.
 * @param onResult Optional listener to notify the result of each animation load.
 *   - On success, the listener is called with the resource ID and the loaded [ImageResult].
 *   - On failure, the listener is called with the resource ID and a null result.
 */
fun loadRawAnimations(
    context: Context,
    vararg rawAnimations: Int,
    onResult: ((Int, ImageResult?) -> Unit)? = null
) {
    // Each resource gets its own builder and listeners; every callback carries the resource id so
    // results can be matched without relying on the order they arrive.
    rawAnimations.forEach { resId ->
        AnimationBuilder
            .fromRawRes(context, resId)
            .addListener { composition -> notifySuccess(onResult, resId, composition) }
            .addFailureListener { throwable -> notifyFailure(onResult, resId, throwable) }
    }
}

/**
 * Notifies the listener, if any, of a successful load.
 */
fun notifySuccess(
    onResult: ((Int, ImageResult?) -> Unit)?,
    resId: Int,
    composition: ImageResult
) {
    // With no listener given, a successful load is silently ignored.
    onResult?.invoke(resId, composition)
}

/**
 * Notifies the listener, if any, of a failed load.
 */
fun notifyFailure(
    onResult: ((Int, ImageResult?) -> Unit)?,
    resId: Int,
    throwable: Throwable
) {
    // The throwable is not passed on; the listener only sees a null result for this resource id.
    onResult?.invoke(resId, null)
}
