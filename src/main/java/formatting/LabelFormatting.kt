package formatting

import com.quanerex.android.advertising.cards.models.label.LabelDTO

/**
 * [text] with each value's tag replaced by the value's text (a blank for a value without text,
 * so that an icon still has a place); tags not in the text are left out.
 */
fun formatText(text: String, values: List<LabelDTO>?): String = replaceTags(text, values).first

/**
 * Where each value's text starts in [formatText]'s result, by the value's tag.
 */
fun tagIndexes(text: String, values: List<LabelDTO>?): Map<String?, Int> = replaceTags(text, values).second

private fun replaceTags(text: String, values: List<LabelDTO>?): Pair<String, Map<String?, Int>> {
    val formatted = StringBuilder(text)
    val indexes = mutableMapOf<String?, Int>()
    values.orEmpty()
        .filter { !it.tag.isNullOrEmpty() && text.contains(it.tag) }
        .sortedBy { text.indexOf(it.tag!!) }
        .forEach { value ->
            val tag = value.tag!!
            val start = formatted.indexOf(tag)
            if (start < 0) return@forEach
            val replacement = value.text?.takeIf { it.isNotEmpty() } ?: " "
            formatted.replace(start, start + tag.length, replacement)
            indexes[tag] = start
        }
    return formatted.toString() to indexes
}
