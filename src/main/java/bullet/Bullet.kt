package bullet

/**
 * The items of a text list and the marker before each: a dot, its number or a check, in the
 * marker colour (null: the text's own colour). Written from its callers (the Flox text list brick).
 */
sealed class Bullet(val items: List<CharSequence>, val color: Int?) {
    class BulletItem(items: List<CharSequence>, color: Int?) : Bullet(items, color)

    class NumberedItem(items: List<CharSequence>, color: Int?) : Bullet(items, color)

    class CustomItem(items: List<CharSequence>, color: Int?) : Bullet(items, color)

    /** The marker before the item at this index (0-based). */
    fun marker(index: Int): String = when (this) {
        is BulletItem -> "\u2022"
        is NumberedItem -> "${index + 1}."
        is CustomItem -> "\u2713"
    }
}
