/*
 * Lets an activity run ProcessDeathHandler's restart check directly and returns its result.
 */
package galteren

import android.app.Activity
import android.os.Bundle

fun Activity.handleProcessDeath(savedInstanceState: Bundle?) =
    ProcessDeathHandler.restartIfProcessDied(this, savedInstanceState)
