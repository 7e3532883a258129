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

    /**
     * Caches the first instance; later calls return it even for a different floxId, activity or
     * bundle.
     */
    override fun getFlox(floxId: String, context: Activity, bundle: Bundle?): Flox? =
        flox ?: createFlox(context = context, bundle = bundle, floxId).also { flox = it }

    /**
     * Clears both registries for the id but leaves the cached instance in place, so getFlox keeps
     * returning it.
     */
    override fun destroyFlox(floxId: String) {
        FloxRegistry.getInstance().removeFlox(floxId)
        FloxInstanceRegistry.remove(floxId)
    }

    fun createFlox(
        context: Context,
        bundle: Bundle?,
        floxId: String,
    ): Flox? {
        // The cast throws ClassCastException unless the context is an AppCompatActivity.
        return internalInitializer.createFlox(
            activity = context as AppCompatActivity,
            sharedInstancesFactory = sharedInstancesFactory,
            floxId = floxId,
            bundle = bundle
        )
    }
}
