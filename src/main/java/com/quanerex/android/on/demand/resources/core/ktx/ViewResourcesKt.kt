package com.quanerex.android.on.demand.resources.core.ktx

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import app.viewscope.ImageLoader
import loading.ImageLoadingListener
import imageloader.RemoteResources
import java.lang.ref.WeakReference

/**
 * Loads and renders the view with the provided [resource]
 * It allows to configure the loader with a DSL
 */
fun View.render(resource: String, builder: ImageLoader.() -> ImageLoader = ImageLoader::passThrough) {
    RemoteResources.createImageLoader()
        .resource(resource)
        .builder()
        .renderInto(this)
}

/**
 * Default builder that leaves the loader unchanged.
 */
internal fun ImageLoader.passThrough(): ImageLoader = this

/**
 * Runs the [action] function whenever the View is eventually detached from your window.
 * In case the View is never attached, the listener will be registered anyway and will not leak
 */
internal fun View.runOnDetach(action: () -> Unit) {
    // Held weakly so the listener kept by the view tree observer does not keep the view alive.
    val viewReference = WeakReference(this)
    val windowAttachListener = object : ViewTreeObserver.OnWindowAttachListener {
        override fun onWindowAttached() {/* no-op */
        }

        // If the view was already collected, nothing is removed and the action does not run.
        override fun onWindowDetached() {
            viewReference.get()?.let {
                it.viewTreeObserver.removeOnWindowAttachListener(this)
                action.invoke()
            }
        }
    }

    val stateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            v.viewTreeObserver.addOnWindowAttachListener(windowAttachListener)
        }

        // Runs the action once and removes both listeners, so later reattachments do not trigger
        // it again.
        override fun onViewDetachedFromWindow(v: View) {
            v.viewTreeObserver.removeOnWindowAttachListener(windowAttachListener)
            v.removeOnAttachStateChangeListener(this) // Remove it self
            action.invoke()
        }
    }

    // The window listener is added now only when already attached; otherwise the state listener
    // adds it on attach.
    if (ViewCompat.isAttachedToWindow(this)) {
        viewTreeObserver.addOnWindowAttachListener(windowAttachListener)
    }
    addOnAttachStateChangeListener(stateListener)
}

/**
 * Like render, but drawing goes through the given renderer instead of the default.
 */
fun View.renderWith(
    resource: String,
    renderer: ImageLoadingListener,
    builder: ImageLoader.() -> ImageLoader = ImageLoader::passThroughBuilder
) {
    RemoteResources.createImageLoader()
        .resource(resource)
        .builder()
        .renderWith(this, renderer)
}

internal fun ImageLoader.passThroughBuilder(): ImageLoader = this
