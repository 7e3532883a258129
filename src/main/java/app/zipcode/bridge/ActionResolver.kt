/*
 * Maps a bridge action name to a handler: the two zip code actions get new local handler
 * instances, and any other name, with null passed on as empty, goes to the shared registry.
 */
package app.zipcode.bridge

import app.bridge.WNBridgeActionRegistry
import app.bridge.handlers.BridgeHandler

class ActionResolver {

    companion object {
        private const val RETRIEVE_ZIP_CODE = "retrieve_zip_code"
        private const val FLOW_CONTROL = "flow_control"
    }

    fun resolve(action: String?): BridgeHandler {
        return when (action) {
            RETRIEVE_ZIP_CODE -> RetrieveZipCodeHandler()
            FLOW_CONTROL -> FlowControlHandler()
            else -> WNBridgeActionRegistry.createAction(action.orEmpty())
        }
    }
}
