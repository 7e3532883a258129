/*
 * Maps color names taken from style strings to color resources. Each entry pairs an upper-case id
 * with a resource. Lookup upper-cases the input in the root locale and scans the entries in
 * declaration order, so the first entry with an equal id wins. A null name, or one that equals no
 * id, falls back to DEFAULT, which uses the gray 900 resource. Only ids are matched: the enum
 * constant names are never compared, so callers must pass the id form with hyphens.
 */
package com.quanerex.android.maps.styles

import androidx.annotation.Keep
import java.util.Locale
import mapresources.MapsColors

/**
 * Keep marks the enum to be kept by code shrinkers.
 */
@Keep
enum class Colors(val id: String, val color: Int) {

    /**
     * Fallback for every failed lookup; it shares its color resource with ANDES_GRAY_900.
     */
    DEFAULT("", MapsColors.andesGray900),
    ANDES_BLUE_100("ANDES-BLUE-100", MapsColors.andesBlue100),
    ANDES_BLUE_150("ANDES-BLUE-150", MapsColors.andesBlue150),
    ANDES_BLUE_200("ANDES-BLUE-200", MapsColors.andesBlue200),
    ANDES_BLUE_300("ANDES-BLUE-300", MapsColors.andesBlue300),
    ANDES_BLUE_400("ANDES-BLUE-400", MapsColors.andesBlue400),
    ANDES_BLUE_500("ANDES-BLUE-500", MapsColors.andesBlue500),
    ANDES_BLUE_600("ANDES-BLUE-600", MapsColors.andesBlue600),
    ANDES_BLUE_700("ANDES-BLUE-700", MapsColors.andesBlue700),
    ANDES_BLUE_800("ANDES-BLUE-800", MapsColors.andesBlue800),
    ANDES_GRAY_010("ANDES-GRAY-010", MapsColors.andesGray010),
    ANDES_GRAY_040("ANDES-GRAY-040", MapsColors.andesGray040),
    /**
     * Each SOLID variant is a separate id with its own resource, distinct from the plain shade.
     */
    ANDES_GRAY_040_SOLID("ANDES-GRAY-040-SOLID", MapsColors.andesGray040Solid),
    ANDES_GRAY_070("ANDES-GRAY-070", MapsColors.andesGray070),
    ANDES_GRAY_070_SOLID("ANDES-GRAY-070-SOLID", MapsColors.andesGray070Solid),
    ANDES_GRAY_100("ANDES-GRAY-100", MapsColors.andesGray100),
    ANDES_GRAY_100_SOLID("ANDES-GRAY-100-SOLID", MapsColors.andesGray100Solid),
    ANDES_GRAY_200("ANDES-GRAY-200", MapsColors.andesGray200),
    ANDES_GRAY_250("ANDES-GRAY-250", MapsColors.andesGray250),
    ANDES_GRAY_250_SOLID("ANDES-GRAY-250-SOLID", MapsColors.andesGray250Solid),
    ANDES_GRAY_450("ANDES-GRAY-450", MapsColors.andesGray450),
    ANDES_GRAY_450_SOLID("ANDES-GRAY-450-SOLID", MapsColors.andesGray450Solid),
    ANDES_GRAY_550("ANDES-GRAY-550", MapsColors.andesGray550),
    ANDES_GRAY_550_SOLID("ANDES-GRAY-550-SOLID", MapsColors.andesGray550Solid),
    ANDES_GRAY_800("ANDES-GRAY-800", MapsColors.andesGray800),
    ANDES_GRAY_800_SOLID("ANDES-GRAY-800-SOLID", MapsColors.andesGray800Solid),
    ANDES_GRAY_900("ANDES-GRAY-900", MapsColors.andesGray900),
    ANDES_GRAY_900_SOLID("ANDES-GRAY-900-SOLID", MapsColors.andesGray900Solid),
    ANDES_GRAY_950("ANDES-GRAY-950", MapsColors.andesGray950),
    ANDES_GREEN_100("ANDES-GREEN-100", MapsColors.andesGreen100),
    ANDES_GREEN_150("ANDES-GREEN-150", MapsColors.andesGreen150),
    ANDES_GREEN_200("ANDES-GREEN-200", MapsColors.andesGreen200),
    ANDES_GREEN_300("ANDES-GREEN-300", MapsColors.andesGreen300),
    ANDES_GREEN_400("ANDES-GREEN-400", MapsColors.andesGreen400),
    ANDES_GREEN_500("ANDES-GREEN-500", MapsColors.andesGreen500),
    ANDES_GREEN_600("ANDES-GREEN-600", MapsColors.andesGreen600),
    ANDES_GREEN_700("ANDES-GREEN-700", MapsColors.andesGreen700),
    ANDES_GREEN_800("ANDES-GREEN-800", MapsColors.andesGreen800),
    ANDES_ORANGE_100("ANDES-ORANGE-100", MapsColors.andesOrange100),
    ANDES_ORANGE_150("ANDES-ORANGE-150", MapsColors.andesOrange150),
    ANDES_ORANGE_200("ANDES-ORANGE-200", MapsColors.andesOrange200),
    ANDES_ORANGE_300("ANDES-ORANGE-300", MapsColors.andesOrange300),
    ANDES_ORANGE_400("ANDES-ORANGE-400", MapsColors.andesOrange400),
    ANDES_ORANGE_500("ANDES-ORANGE-500", MapsColors.andesOrange500),
    ANDES_ORANGE_600("ANDES-ORANGE-600", MapsColors.andesOrange600),
    ANDES_ORANGE_700("ANDES-ORANGE-700", MapsColors.andesOrange700),
    ANDES_ORANGE_800("ANDES-ORANGE-800", MapsColors.andesOrange800),
    ANDES_RED_100("ANDES-RED-100", MapsColors.andesRed100),
    ANDES_RED_150("ANDES-RED-150", MapsColors.andesRed150),
    ANDES_RED_200("ANDES-RED-200", MapsColors.andesRed200),
    ANDES_RED_300("ANDES-RED-300", MapsColors.andesRed300),
    ANDES_RED_400("ANDES-RED-400", MapsColors.andesRed400),
    ANDES_RED_500("ANDES-RED-500", MapsColors.andesRed500),
    ANDES_RED_600("ANDES-RED-600", MapsColors.andesRed600),
    ANDES_RED_700("ANDES-RED-700", MapsColors.andesRed700),
    ANDES_RED_800("ANDES-RED-800", MapsColors.andesRed800),
    ANDES_TRANSPARENT("ANDES-TRANSPARENT", MapsColors.andesTransparent),
    ANDES_WHITE("ANDES-WHITE", MapsColors.andesWhite),
    /**
     * This id does not follow the enum name, so TEXT_SECONDARY is reached only with
     * ANDES-TEXT-COLOR-SECONDARY.
     */
    TEXT_SECONDARY("ANDES-TEXT-COLOR-SECONDARY", MapsColors.andesTextColorSecondary),
    /**
     * Id and enum name differ here, and the color equals ANDES_BLUE_500, so ANDES-BLUE-500 and
     * ANDES-COLOR-BLUE-500 resolve to one resource.
     */
    TEXT_LINK("ANDES-COLOR-BLUE-500", MapsColors.andesBlue500),
    ANDES_YELLOW_500("ANDES-YELLOW-500", MapsColors.andesYellow500);

    companion object {

        fun getDefaultColor() = DEFAULT.color

        /**
         * JvmStatic lets Java call getColorRes on Colors directly instead of through Companion.
         */
        @JvmStatic
        fun getColorRes(colorName: String?) = colorOf(colorName)

        /**
         * For example, andes-blue-500 becomes ANDES-BLUE-500 and returns andesBlue500, while blue
         * or null return the gray 900 default. Null works because the upper-cased value is then
         * null, and null never equals a non-null id.
         */
        private fun colorOf(predicate: String?): Int {
            return values().firstOrNull { it.id == predicate?.uppercase(Locale.ROOT) }?.color ?: getDefaultColor()
        }
    }
}
