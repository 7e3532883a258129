/*
 * Builds a title config from a builder lambda; an empty lambda yields all the builder defaults.
 */
package bottomsheet

fun createTitleConfig(block: BottomSheetTitleConfig.Builder.() -> Unit = { })
        : BottomSheetTitleConfig = BottomSheetTitleConfig.Builder().apply(block).build()
