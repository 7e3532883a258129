package configurators

/**
 * Binds a form dropdown brick's data, selection and menu state to its view. Written from its
 * implementation (AndesDropdownFormConfiguratorImpl) and its caller (AndesDropdownFormBrickBuilder).
 */
interface AndesDropdownFormConfigurator {
    fun observeData()

    fun setItemClickListener()

    fun setMenuStateListener()
}
