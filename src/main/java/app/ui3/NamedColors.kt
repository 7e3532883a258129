/*
 * Converts a color string into an ARGB int, from '#RRGGBB' or '#AARRGGBB' hex or a
 * case-insensitive name in a fixed table. Hex is parsed as a long, six-digit values get an opaque
 * alpha, and other lengths or unknown names throw IllegalArgumentException.
 */
package app.ui3

@SuppressWarnings("MagicNumber")
internal object NamedColors {

    /**
     * Each constant is written as an unsigned ARGB long and narrowed to Int, so 0xFF000000 becomes
     * a negative Int.
     */
    private const val BLACK = 0xFF000000.toInt()
    private const val DARK_GRAY = 0xFF444444.toInt()
    private const val GRAY = 0xFF888888.toInt()
    private const val LIGHT_GRAY = 0xFFCCCCCC.toInt()
    private const val WHITE = 0xFFFFFFFF.toInt()
    private const val RED = 0xFFFF0000.toInt()
    private const val GREEN = 0xFF00FF00.toInt()
    private const val BLUE = 0xFF0000FF.toInt()
    private const val YELLOW = 0xFFFFFF00.toInt()
    private const val CYAN = 0xFF00FFFF.toInt()
    private const val MAGENTA = 0xFFFF00FF.toInt()
    private const val AQUA = 0xFF00FFFF.toInt()
    private const val FUCHSIA = 0xFFFF00FF.toInt()
    private const val LIME = 0xFF00FF00.toInt()
    private const val MAROON = 0xFF800000.toInt()
    private const val NAVY = 0xFF000080.toInt()
    private const val OLIVE = 0xFF808000.toInt()
    private const val PURPLE = 0xFF800080.toInt()
    private const val SILVER = 0xFFC0C0C0.toInt()
    private const val TEAL = 0xFF008080.toInt()

    /**
     * Built once on first lookup; several names share a value, such as aqua and cyan, or grey and
     * gray.
     */
    private val namedColors: Lazy<HashMap<String, Int>> = lazy {
        hashMapOf(
            "black" to BLACK,
            "darkgray" to DARK_GRAY,
            "gray" to GRAY,
            "lightgray" to LIGHT_GRAY,
            "white" to WHITE,
            "red" to RED,
            "green" to GREEN,
            "blue" to BLUE,
            "yellow" to YELLOW,
            "cyan" to CYAN,
            "magenta" to MAGENTA,
            "aqua" to AQUA,
            "fuchsia" to FUCHSIA,
            "darkgrey" to DARK_GRAY,
            "grey" to GRAY,
            "lightgrey" to LIGHT_GRAY,
            "lime" to LIME,
            "maroon" to MAROON,
            "navy" to NAVY,
            "olive" to OLIVE,
            "purple" to PURPLE,
            "silver" to SILVER,
            "teal" to TEAL,
        )
    }

    /**
     * @colorString: Either a hex color starting with a '#' and
     * following RRGGBB or AARRGGBB format  (in the HTML style)
     * or one of the named colors listed above.
     */
    fun parseColor(colorString: String): Int {
        // An empty string throws StringIndexOutOfBoundsException here.
        if (colorString[0] == '#') {

            // Parsing happens before the length check, so a non-hex digit throws
            // NumberFormatException rather than the 'Unknown color' error.
            val color = colorString.substring(1).toLong(16)
            return when {
                colorString.length == 7 -> {
                    // For example, '#336699' parses to 0x336699, and OR-ing in 0xFF000000 yields
                    // the opaque 0xFF336699.
                    color.or(0xFF000000)
                }
                colorString.length != 9 -> {
                    throw IllegalArgumentException("Unknown color")
                }
                else -> color
            }.toInt()

        } else {
            // The input is lowercased, so 'Navy' and 'NAVY' both map to 0xFF000080.
            return namedColors.value[colorString.lowercase()]
                ?: throw IllegalArgumentException("Unknown color")
        }
    }
}
