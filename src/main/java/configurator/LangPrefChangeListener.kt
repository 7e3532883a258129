package configurator

/**
 * A brick configurator that starts following its brick's data. Written from its callers (the Flox
 * text list brick).
 */
interface LangPrefChangeListener {
    fun onStartListenDataChanges()
}
