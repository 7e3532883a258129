package app.jalvotra

import android.app.Activity
import android.os.Bundle
import com.quanerex.android.flox.engine.Flox

/**
 * Gives the screens of a flow the Flox instance registered under the flow's id.
 */
interface FloxInstanceProvider {
    fun getFlox(floxId: String, context: Activity, bundle: Bundle?): Flox?

    fun destroyFlox(floxId: String)
}
