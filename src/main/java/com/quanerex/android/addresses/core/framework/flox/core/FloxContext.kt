/*
 * Holds one addresses flow's view, configuration and tracking, together with an event bus and a
 * coroutine scope tied to lifecycles. The view is held weakly. When the view starts, it is
 * registered on the bus; when it stops, it is unregistered; and when it is destroyed, release
 * unregisters it and cancels the current scope. Each owner passed to attachLifecycle gets its own
 * main-thread scope, which is created on create, published as scope on start and cancelled on
 * destroy. Equality and hashing use the view reference, configuration and tracking, but not the
 * bus or the scope.
 */
package com.quanerex.android.addresses.core.framework.flox.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxView
import events.AddressesEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.lang.ref.WeakReference

internal class FloxContext(
    private val _addressesFloxView: WeakReference<AddressesFloxView>,
    val configuration: AddressesFloxFlow.Configuration,
    val tracking: AddressesFloxFlow.Tracking?,
) {

    constructor(
        addressesFloxView: AddressesFloxView,
        configuration: AddressesFloxFlow.Configuration,
        tracking: AddressesFloxFlow.Tracking?,
    ) : this(WeakReference(addressesFloxView), configuration, tracking)

    val view: AddressesFloxView?
        get() = _addressesFloxView.get()

    /**
     * Set only by the attachLifecycle observers and by release. It is null until an attached owner
     * starts, and again after release or after that owner is destroyed, so callers must check it
     * before launching.
     */
    var scope: CoroutineScope? = null
        private set

    val eventBus: AddressesEventListener = AddressesEventListener.builder()
        .throwSubscriberException(true)
        .build()

    init {
        // Keeps the event bus registration in sync with the view's lifecycle.
        val lifecycleObserver = object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                eventBus.register(view)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                eventBus.unregister(view)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                release()
            }
        }

        // If the view has already been collected at this point, no observer is added, and nothing
        // registers or releases the bus automatically.
        _addressesFloxView.get()?.lifecycle?.addObserver(lifecycleObserver)
    }

    fun attachLifecycle(lifecycleOwner: LifecycleOwner) =
        lifecycleOwner.lifecycle.addObserver(generateLifecycleOwner())

    // Creates a scope per owner and exposes it as the current scope while the owner is started.
    private fun generateLifecycleOwner(): LifecycleObserver {
        // Captured by the returned observer, so every call keeps a separate scope for its own
        // owner.
        var viewScope: CoroutineScope? = null
        return object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun onCreate() {
                // SupervisorJob keeps one failing child from cancelling its siblings, and
                // Dispatchers.Main runs the launched work on the main thread.
                viewScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                // The most recently started owner wins. An earlier owner's scope stays active but
                // is no longer exposed.
                this@FloxContext.scope = viewScope
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Clears the shared scope only if it still belongs to this owner, so destroying an
                // older owner does not drop a newer owner's scope.
                if (this@FloxContext.scope == viewScope) {
                    this@FloxContext.scope = null
                }
                viewScope?.cancel()
                viewScope = null
            }
        }
    }

    /**
     * Runs on the view's ON_DESTROY. It cancels only the currently exposed scope and leaves other
     * owners' scopes to their own destroy events.
     */
    fun release() {
        eventBus.unregister(view)
        scope?.cancel()
        scope = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FloxContext) return false

        // WeakReference uses identity equality, and the secondary constructor creates a new
        // reference each time. As a result, two contexts built from the same view through that
        // constructor are never equal.
        if (_addressesFloxView != other._addressesFloxView) return false
        if (configuration != other.configuration) return false
        if (tracking != other.tracking) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _addressesFloxView.hashCode()
        result = 31 * result + configuration.hashCode()
        result = 31 * result + (tracking?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FloxContext(_addressesFloxView=$_addressesFloxView, configuration=$configuration, tracking=$tracking)"
    }
}
