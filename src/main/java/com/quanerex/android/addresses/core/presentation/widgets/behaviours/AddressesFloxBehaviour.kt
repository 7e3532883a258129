/*
 * Drives a FloxBehaviour from an activity's callbacks and keeps the Flox instance it works on,
 * forwarding stop and save only when a Flox is present. restoreState looks the Flox up again from
 * the saved bundle. On failure it reports the error and shows a snackbar that finishes the
 * activity. On success it attaches the lifecycle, forwards restore and post-create, hooks
 * lifecycle observers and StatefulView state into the container view tree, reads the first-view
 * flag and container brick id, and then removes that brick. When the flag is set, back presses and
 * destroy release the Flox and finish the activity.
 */
package com.quanerex.android.addresses.core.presentation.widgets.behaviours

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.behaviours.ActivityBehaviour
import com.google.android.material.snackbar.Snackbar
import com.quanerex.android.addresses.core.presentation.widgets.AddressesLifecycleObserver
import com.quanerex.android.addresses.core.presentation.widgets.StatefulView
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.FloxBehaviour
import com.quanerex.android.flox.engine.FloxRegistry
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.ReloadListener
import app.brivilix.CrashReporter
import addresses.flox.attachLifecycle
import addresses.flox.release
import com.quanerex.android.addresses.core.R
import snackbars.SnackbarFactory

class AddressesFloxBehaviour(
    private val lifecycle: Lifecycle,
    private val floxContainerPlaceholder: Int
) :
    ActivityBehaviour(), ReloadListener {
    /**
     * Both creator calls throw, so any attempt to unparcel this behaviour fails with
     * IllegalStateException.
     */
    companion object CREATOR  : Parcelable.Creator<AddressesFloxBehaviour> {
        override fun createFromParcel(parcel: Parcel): AddressesFloxBehaviour {
            throw IllegalStateException("createFromParcel: This class is not parcelable")
        }

        override fun newArray(size: Int): Array<AddressesFloxBehaviour?> {
            throw IllegalStateException("newArray: This class is not parcelable")
        }
    }
    private val floxBehaviour: FloxBehaviour =
        FloxBehaviour(
            floxContainerPlaceholder
        )

    /**
     * Null until restoreState, restoreFlox or setFlox supplies one. While it is null, onStop and
     * onSaveInstanceState do nothing.
     */
    private var flox: Flox? = null
    /**
     * Empty until restoreState reads it from the bundle. onPause asks flox to remove the brick
     * with this id.
     */
    private var containerBrickId: String = ""
    /**
     * Read from the saved bundle. When true, back and destroy release flox and finish the
     * activity.
     */
    private var isFirstView: Boolean = false

    override fun onStop() {
        if (flox == null) return
        floxBehaviour.onStop()
    }

    override fun onDestroy() {
        finishIfFirstView()
        super.onDestroy()
    }

    override fun onPause() {
        flox?.removeBrickById(containerBrickId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (flox == null) return
        // The flox behaviour's state is written before the views' state, into the same bundle.
        floxBehaviour.onSaveInstanceState(outState)
        saveViewsState(outState)
    }

    override fun onBackPressed(): Boolean {
        // Finishing is requested before the back press is forwarded, and the forwarded result is
        // still returned.
        finishIfFirstView()
        return floxBehaviour.onBackPressed()
    }

    override fun onReload(reloadedBrick: FloxBrick<*>) {
        floxBehaviour.onReload(reloadedBrick)
    }

    fun attachFragment2(fragment: Fragment) {
        floxBehaviour.attachFragment(fragment)
    }

    /**
     * Walks the whole view tree depth first, so nested observers get the lifecycle too.
     */
    fun attachLifecycleObservers(view: View) {
        (view as? AddressesLifecycleObserver)?.observeLifecycle(lifecycle)
        (view as? ViewGroup)?.children?.forEach {
            attachLifecycleObservers(it)
        }
    }

    fun finishIfFirstView() {
        if (isFirstView) {

            flox?.release()

            activity?.finish()
        }
    }

    fun restoreFlox(savedInstanceState: Bundle) {
        // The registry is tried first with the saved FLOX_ID string. Otherwise the bundle entry
        // stored under that same id is read as a serialized Flox.
        flox = FloxRegistry.getFlox(savedInstanceState.getString("FLOX_ID"))
            ?: savedInstanceState.getSerializable(
                savedInstanceState.getString(
                    "FLOX_ID"
                )
            ) as? Flox
    }

    fun restoreState(savedInstanceState: Bundle) {
        flox = FloxRegistry.getFlox(savedInstanceState.getString("FLOX_ID"))
            ?: savedInstanceState.getSerializable(
                savedInstanceState.getString(
                    "FLOX_ID"
                )
            ) as? Flox

        // On failure the error is reported and a snackbar is shown whose dismissal finishes the
        // activity. Nothing else is restored.
        if (flox == null) {
            activity?.let {
                TrackableException("Could not load flox on FloxFragment", NullPointerException()).run {
                    CrashReporter.recordException(this)
                }
                SnackbarFactory.make(
                    it.findViewById(android.R.id.content),
                    it.getString(R.string.addresses_flox_error),
                    -1,
                    2
                ).addCallback(FloxSnackbarCallback(it)).show()
            }
            return
        }

        flox?.let {
            it.attachLifecycle(object : LifecycleOwner {
                override val lifecycle: Lifecycle get() = this@AddressesFloxBehaviour.lifecycle
            })
        }

        // Restore runs before post-create, and both run before the container's views are walked
        // below.
        floxBehaviour.onRestoreInstanceState(savedInstanceState)
        floxBehaviour.onPostCreate(savedInstanceState)

        getContainerView()?.let { attachLifecycleObservers(it) }

        restoreViewsState(savedInstanceState)

        // The flag and the brick id are read only on a successful restore, so after a failure they
        // keep their previous values.
        isFirstView = savedInstanceState.getBoolean("FLOX_FIRST_ACTIVITY")
        containerBrickId = savedInstanceState.getString("FLOX_CONTAINER_BRICK_KEY") ?: ""

        // Runs after containerBrickId has been read, so the saved container brick is the one
        // removed.
        onPause() // Remove the container brick
    }

    fun saveViewsState(outState: Bundle) {
        forEachStatefulView(getContainerView()?.children) {
            it.saveState(outState)
        }
    }

    fun restoreViewsState(savedState: Bundle) {
        forEachStatefulView(getContainerView()?.children) {
            it.loadState(savedState)
        }
    }

    /**
     * Visits a StatefulView and then its children, so a stateful group and its stateful
     * descendants are all visited. Views sharing a tag share one bundle key.
     */
    fun forEachStatefulView(views: Sequence<View>?, onStatefulView: (StatefulView) -> Unit) {
        views?.forEach { view ->
            if (view is StatefulView) {
                onStatefulView(view)
            }

            if (view is ViewGroup) {
                forEachStatefulView(view.children, onStatefulView)
            }
        }
    }

    /**
     * Null when there is no flox, no activity, no view with the placeholder id, or that view is
     * not a ViewGroup.
     */
    fun getContainerView(): ViewGroup? {
        return flox?.activity?.findViewById<View?>(floxContainerPlaceholder)?.let { view ->
            if (view is ViewGroup) view else null
        }
    }

    fun getFlox(): Flox? = flox

    fun setFlox(flox: Flox?) {
        this.flox = flox
    }


    /**
     * Finishes the activity on any dismissal, whatever the event.
     */
    class FloxSnackbarCallback(private val activity: AppCompatActivity) : Snackbar.Callback() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            activity.finish()
            super.onDismissed(transientBottomBar, event)
        }
    }
}
