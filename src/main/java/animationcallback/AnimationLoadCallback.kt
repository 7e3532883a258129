package animationcallback

import animationbinder.AnimationBinder

/**
 * Outcome of loading an animation into a CanvasAnimationView.
 */
interface AnimationLoadCallback {
    fun onError(message: Throwable)

    fun onSuccess(binder: AnimationBinder)

    fun onCancel()
}
