package state

import storage.StateStorage

/**
 * The in-app browser's state settings over its storage. Written from the in-app browser's module.
 */
class BrowserStateConfig(val stateStorage: StateStorage)
