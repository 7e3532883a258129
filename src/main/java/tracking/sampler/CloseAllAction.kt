package tracking.sampler

import app.state4.State
import app.state4.StateHolder

/**
 * App Monitoring's default sampling manager: holds the one sampling state it is given.
 */
class CloseAllAction : StateHolder {
    private var current: State? = null

    override fun setState(state: State?) {
        current = state
    }

    override fun getState(): State? = current
}
