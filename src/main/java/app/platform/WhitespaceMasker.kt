package app.platform

class WhitespaceMasker : PathFormatter {
    override fun format(stringValue: String): String {
        val builder = StringBuilder(stringValue.length)
        // Whitespace code points are kept as they are, every other code point becomes 'x'
        stringValue.codePoints().iterator().forEach {
            if (Character.isWhitespace(it)) {
                try {
                    // Character.toChars turns a supplementary code point into its surrogate pair,
                    // so the masked string can be longer in chars than the capacity hint.
                    builder.append(Character.toChars(it))
                } catch (e: IllegalArgumentException) {
                    builder.append('x')
                }
            } else {
                builder.append('x')
            }
        }
        return builder.toString()
    }
}
