package configurator

/**
 * Binds a standalone dropdown brick's data, selection and menu state to its view. Written from its
 * implementation (AndesDropdownStandaloneConfiguratorImpl).
 */
interface AndesDropdownStandaloneConfigurator {
    fun onDataChangedListener()

    fun onItemClickListener()

    fun setupMenuStateListener()
}
