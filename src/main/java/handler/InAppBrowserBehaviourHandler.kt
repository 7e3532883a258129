package handler

import cid.CidProvider
import state.BrowserStateConfig

/**
 * The in-app browser's session behaviour: its client id and state. Written from the in-app
 * browser's module, which builds one for each launcher.
 */
class InAppBrowserBehaviourHandler(
    val cidProvider: CidProvider,
    val config: BrowserStateConfig
)
