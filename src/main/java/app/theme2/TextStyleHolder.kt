/*
 * Sealed set of text style choices: nine singletons, each wrapping one fixed TextStyleSpec object,
 * plus CustomStyle, which builds a SelteTecStyleCustom spec from values the caller supplies.
 * Callers read the chosen style through spec.
 */
package app.theme2

sealed class TextStyleHolder(val spec: TextStyleSpec) {

    object HeadingTextStyleHolder : TextStyleHolder(HeadingTextStyle)
    object TitleTextStyleHolder : TextStyleHolder(TitleTextStyle)
    object SubtitleTextStyleHolder : TextStyleHolder(SubtitleTextStyle)
    object BodyTextStyleHolder : TextStyleHolder(BodyTextStyle)
    object LabelTextStyleHolder : TextStyleHolder(LabelTextStyle)
    object LargeTextStyleHolder : TextStyleHolder(LargeTextStyle)
    object MediumTextStyleHolder : TextStyleHolder(MediumTextStyle)
    object SmallTextStyleHolder : TextStyleHolder(SmallTextStyle)
    object CaptionTextStyleHolder : TextStyleHolder(CaptionTextStyle)

    /**
     * As a data class, two CustomStyle values with the same five fields are equal. Each instance
     * constructs its own spec, passing these arguments in the same order.
     */
    data class CustomStyle(
        val fontValue: Int,
        val lineHeight: Float,
        val textSize: Float,
        val paragraphLineBreak: Int,
        val bulletLineBreak: Int
    ) : TextStyleHolder(
        SelteTecStyleCustom(
            fontValue,
            lineHeight,
            textSize,
            paragraphLineBreak,
            bulletLineBreak
        )
    )

}
