/*
 * Sealed set of twelve singleton holders, each bound to exactly one IconSpec object. Callers pick
 * an icon style by holder and read its spec through icon.
 */
package app.theme2

/**
 * Because the class is sealed, a when used as an expression over holders must cover each of the
 * twelve.
 */
sealed class IconHolder(val icon: IconSpec) {
    object IconHolderOne : IconHolder(IconStyleOne)
    object IconHolderTwo : IconHolder(IconStyleTwo)
    object IconHolderThree : IconHolder(IconStyleThree)
    object IconHolderFour : IconHolder(IconStyleFour)
    object IconHolderFive : IconHolder(IconStyleFive)
    object IconHolderSix : IconHolder(IconStyleSix)
    object IconHolderSeven : IconHolder(IconStyleSeven)
    object IconHolderEight : IconHolder(IconStyleEight)
    object IconHolderNine : IconHolder(IconStyleNine)
    object IconHolderTen : IconHolder(IconStyleTen)
    object IconHolderEleven : IconHolder(IconStyleEleven)
    object IconHolderTwelve : IconHolder(IconStyleTwelve)
}
