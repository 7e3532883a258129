/*
 * Sends permission results to the Flox for the current activity. The Flox is fetched from the
 * instance provider using the factory's id and the activity's intent extras, then cached in flox.
 * Results arrive in two ways. One is onRequestPermissionsResult, which forwards them to the
 * listener for that request code. The other is a PERMISSIONS_RESULT event, which is subscribed on
 * state restore and unsubscribed on destroy. Both ways clear the Flox's permissions listener
 * afterwards.
 */
package com.quanerex.android.flox.engine.behaviours

import android.os.Bundle
import app.events4.EventDispatcher
import app.events4.EventSubscriber
import app.events4.SubscriberDefaults
import app.behaviours.ActivityBehaviour
import app.jalvotra.FloxInstanceProvider
import app.jalvotra.FloxManager
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.mobile_permissions.permissions.PermissionManager

/**
 *  This behaviour creates a [Flox] for the current Activity and obtains its
 *  permissions listener for a given requestCode.
 */
class FloxPermissionsBehaviour @JvmOverloads constructor(
    val floxInstantiable: FloxFactory,
    val floxInstanceProvider: FloxInstanceProvider = FloxManager()): ActivityBehaviour(), EventSubscriber {

    /**
     * Cached Flox; stays null until getOrCreateFlox finds both a factory id and an attached
     * activity.
     */
    var flox: Flox? = null

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        flox = getOrCreateFlox()
        EventDispatcher.subscribe("PERMISSIONS_RESULT", this)
    }

    override fun onDestroy() {
        EventDispatcher.unsubscribe("PERMISSIONS_RESULT", this)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        flox = getOrCreateFlox()

        // Forwarding happens only while an activity is attached; with none, the result is dropped
        // and the listener stays set.
        activity?.let {
            flox?.getPermissionsListener(requestCode)
                    ?.onRequestPermissionsResult(permissions, grantResults)
            flox?.clearPermissionsListener()
        }
    }

    /**
     * Returns the cached flox when set, otherwise asks the provider; the result is null when the
     * factory has no id or no activity is attached.
     */
    fun getOrCreateFlox(): Flox? = flox ?: floxInstantiable.id?.let { floxId ->
        activity?.let { safeActivity ->
            floxInstanceProvider.getFlox(floxId, safeActivity, safeActivity.intent.extras)
        }
    }

    /**
     * @param bundle [Bundle] with the information to handle the [PermissionManager.Companion.getPermissionsFromBundle].
     * @see [EventSubscriber]
     */
    override fun engineClass(): Class<*> = SubscriberDefaults.getEngineClass(this)

    override fun threadMode() = SubscriberDefaults.getThreadMode(this)

    override fun onEvent(bundle: Bundle) {
        PermissionManager.getPermissionsFromBundle(bundle)
        activity?.let {
            flox?.getPermissionsListener(0)
            flox?.clearPermissionsListener()
        }
    }
}
