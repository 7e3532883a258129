package headertext

/**
 * Colors a header gives its texts and icons: the tint and the header color, as color strings.
 */
interface HeaderTextConfig {
    val tintColor: String
    val headerColor: String
}
