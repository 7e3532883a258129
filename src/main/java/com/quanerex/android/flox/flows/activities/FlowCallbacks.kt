package com.quanerex.android.flox.flows.activities

/**
 * What the screen hosting a flow is told by the flow. Written from its caller (FlowFloxActivity).
 */
interface FlowCallbacks {

    /** The host closes itself when the flow asks to finish. */
    interface FlowCloseListener {
        fun onFinishRequested()
    }
}
