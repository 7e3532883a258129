package actionbar.config

/**
 * Colors of an expanding header: its background and its title, as color resources.
 */
interface HeaderColorConfig {
    val primaryColor: Int
    val titleColor: Int
}
