package com.quanerex.android.addresses.core.presentation.view.core

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import app.ui.extensions.findFragmentAt
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.OverlayBrickViewBuilder
import com.quanerex.android.flox.engine.FloxRegistry

/**
 * Interface representing the flox related operations exposed by an AddressesActivity or parent.
 */
interface AddressesFloxView : LifecycleOwner {

    /**
     * Sealed class hierarchy that represent all the possible event emited that this view want to
     * inform to its parent view.
     */
    sealed class Event {
        /**
         * Event that represent when new content is arrived and a new Flox Fragment is created.
         *
         * @property floxId representing the new id of the flox to be loaded.
         * @property brickId representing the brick / model id
         */
        data class OnNewContentArrived(val floxId: String, val brickId: String) : Event()
    }

    /**
     * The view container of the flox fragments.
     */
    val container: View

    /**
     * Configure the [FragmentTransaction] used to add, remove and attach fragments on backstack
     *
     * @param fragmentTransaction FragmentTransaction instance
     */
    fun configureTransaction(fragmentTransaction: FragmentTransaction) {}

    /**
     * Callback method that is notified after the fragment for newly arrived flox content was added.
     */
    fun onFloxContentChanged() {}

    /**
     * Clear the overlay of the main view.
     */
    fun clearOverlay()

    /**
     * Get the instance of the current inflated flox fragment within the container or null
     * if none is inflated.
     */
    fun getCurrentFloxFragment(): FloxFragment? {
        return searchAddressesFragmentManager(this)?.findFragmentAt(-1) as? FloxFragment
    }

    /**
     * Clear the overlay of every flox fragment present on the backstack, or the overlay of the
     * main view when there is no flox fragment.
     */
    fun refreshFloxFragments() {
        val fragments = searchAddressesFragmentManager(this)?.fragments
        if (fragments == null || fragments.none { it is FloxFragment }) {
            clearOverlayFallback()
        } else {
            fragments.filterIsInstance<FloxFragment>().forEach { it.clearOverlay() }
        }
    }

    /**
     * Refresh / reload the flox already rendered
     */
    private fun refreshCurrentFlox() {
        searchAddressesFragmentManager(this)?.findFragmentAt(-1)
            ?.takeIf { it is FloxFragment }
            ?.run { (this as FloxFragment).refreshFlox() }
    }

    /**
     * Pop the back stack up to the entry with the given tag.
     *
     * @param tag of the back stack entry to pop to
     * @param flags Either 0 or [FragmentManager.POP_BACK_STACK_INCLUSIVE]
     */
    fun popBackStackAddressesFragment(tag: String, flags: Int = FragmentManager.POP_BACK_STACK_INCLUSIVE) {
        searchAddressesFragmentManager(this)?.popBackStack(tag, flags)
    }

    /**
     * Ask for a fragment manager from the given context
     *
     * @param context to hunt for a fragment manager
     */
    fun searchAddressesFragmentManager(context: Any? = this): FragmentManager? {
        return when (context) {
            is AppCompatActivity -> context.supportFragmentManager
            is Fragment -> if (context.isAdded) context.parentFragmentManager else null
            is View -> searchAddressesFragmentManager(context.context)
            else -> null
        }
    }

    /**
     * Determines if the view already contains a fragment within a back stack entry. Title and
     * back stack entry index should match for this method to return true
     *
     * @param title of the back stack entry to search for, can be empty
     * @param index of the back stack entry to search for
     * @param flags Either 0 or [FragmentManager.POP_BACK_STACK_INCLUSIVE]
     *
     * @return true if back stack entry was found, otherwise false
     */
    fun hasBackStackEntry(title: String, index: Int, flags: Int): Boolean = false

    /**
     * Clear the overlay of the main view when there is no flox fragment to clear.
     */
    fun clearOverlayFallback()

    /**
     * Add the given [fragment] to the container
     * @param fragment The fragment to be added as a view
     * @param tag The tag to be associated to the fragment
     * @param addToBackStack If this fragment should be added to stack or not
     *
     */
    fun addAddressesFragment(fragment: Fragment, tag: String? = null, addToBackStack: Boolean = true) {
        searchAddressesFragmentManager(this)?.run {
            beginTransaction()?.apply {
                configureTransaction(this)
                add(this@AddressesFloxView.container.id, fragment, tag)

                if (addToBackStack) {
                    this.addToBackStack(tag)
                }

                commit()
            }
        }
    }

    /**
     * Method to handle all flox events. Implementation should handle only the events that introduce
     * or dismiss fragments within the container.
     */
    fun onEvent(event: Event) {
        if (event is Event.OnNewContentArrived) {
            FloxRegistry.getFlox(event.floxId)?.run {
                val hasNoOverlay = getCurrentFloxFragment().also {
                    it?.addOverlayItem(
                        OverlayBrickViewBuilder()
                            .build(this)
                            .apply { tag = "GRAY_OVERLAY_TAG" })
                } == null

                addAddressesFragment(
                    FloxFragment.newInstance(event.floxId, event.brickId, hasNoOverlay),
                    event.brickId
                )
                onFloxContentChanged()
            }
        }

    }

    /**
     * Hands the back press to the current flox fragment.
     */
    fun onBackPressed() {
        getCurrentFloxFragment()?.onBackPressed()
    }

    /**
     * Display a loading view on the overlay of the main view.
     */
    fun showAddressesLoading(view: View?)

    /**
     * Display an overlay on main view.
     *
     * @param view that is the current brick view.
     */
    fun showAddressesOverlayFallback(view: View)

    /**
     * Display an overlay on top of a [FloxFragment] when viewing it, or displays an overlay
     * on the main view when this is not possible.
     *
     * @param view that is the current brick view.
     */
    fun showOverlay(view: View) {
        getCurrentFloxFragment()?.run { showOverlay(view) } ?: showAddressesOverlayFallback(view)
    }
}
