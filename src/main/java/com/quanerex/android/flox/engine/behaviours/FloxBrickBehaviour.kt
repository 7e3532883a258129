/*
 * Looks up one brick for a behaviour: the Helper builds a Flox from the behaviour's own factory
 * with the given Context, then asks it for the brick named by getBrickId, giving null when
 * createFlox returns null.
 */
package com.quanerex.android.flox.engine.behaviours

import android.content.Context
import com.quanerex.android.flox.engine.flox_models.FloxBrick

interface FloxBrickBehaviour : FloxFactory {

    fun getBrickId(): String

    abstract class Helper {
        companion object {
            @JvmStatic
            fun getBrick(behaviour: FloxBrickBehaviour, context: Context): FloxBrick<*>? =
                    behaviour.createFlox(context)?.getBrick(behaviour.getBrickId())
        }
    }
}

