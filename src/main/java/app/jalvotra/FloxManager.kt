/*
 * Keeps one cached engine instance tied to a flox id and an activity, and creates a new one
 * through FloxCreator whenever either of them changes. destroyFlox removes the id from both
 * registries and clears the cache only when that id matches, so the next getFlox call for it
 * builds a fresh instance. The three cache fields are always set and cleared together.
 */
package app.jalvotra

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.FloxRegistry
import com.quanerex.android.flox.engine.setup.factory.FloxSharedInstancesFactory
import flox.FloxCreator
import flox.FloxInstanceRegistry

class FloxManager(
    private val internalInitializer: FloxCreator = FloxCreator(),
    private var sharedInstancesFactory: FloxSharedInstancesFactory = FloxSharedInstancesFactory(),
) : FloxInstanceProvider {
    private var flox: Flox? = null
    private var cachedFloxId: String? = null
    /**
     * Compared by reference, so a recreated activity with the same id gets a new instance.
     */
    private var cachedActivity: Activity? = null

    /**
     * Caches the latest instance; later calls return it only for the same floxId and activity.
     */
    override fun getFlox(floxId: String, context: Activity, bundle: Bundle?): Flox? =
        flox?.takeIf { cachedFloxId == floxId && cachedActivity === context }
            ?: createFlox(context = context, bundle = bundle, floxId).also {
                // If createFlox returned null, flox stays null, and the next call creates again
                // even for the same id and activity.
                flox = it
                cachedFloxId = floxId
                cachedActivity = context
            }

    /**
     * Clears both registries for the id and drops the cached instance if it belongs to that id.
     */
    override fun destroyFlox(floxId: String) {
        FloxRegistry.getInstance().removeFlox(floxId)
        FloxInstanceRegistry.remove(floxId)
        if (cachedFloxId == floxId) {
            flox = null
            cachedFloxId = null
            cachedActivity = null
        }
    }

    fun createFlox(
        context: Context,
        bundle: Bundle?,
        floxId: String,
    ): Flox? {
        // The context must be an AppCompatActivity, otherwise the cast throws ClassCastException.
        return internalInitializer.createFlox(
            activity = context as AppCompatActivity,
            sharedInstancesFactory = sharedInstancesFactory,
            floxId = floxId,
            bundle = bundle
        )
    }
}
