/*
 * Sealed pair of holders that select either the regular or the bold TypefaceSpec.
 */
package app.theme2

sealed class TypefaceHolder(val typeface: TypefaceSpec) {
    object RegularTypefaceHolder : TypefaceHolder(RegularTypeface)
    object BoldTypefaceHolder : TypefaceHolder(BoldTypeface)
}
