package configurator

/**
 * Binds a checkbox brick's data and clicks to its view. Written from its implementation
 * (AndesCheckboxConfiguratorImpl) and its caller (AndesCheckboxBrickBuilder).
 */
interface AndesCheckboxConfigurator {
    fun onDataChangedListener()

    fun onItemClickListener()
}
