/*
 * A requested height, as absolute pixels or a percentage, tagged with its unit.
 */
package app.webview.height

import com.quanerex.android.mivitra.pagenativeactions.actions.webview.height.Unit

sealed class HeightSpec(val unit: Unit) {
    class Pixel(val pixels: Int) : HeightSpec(Unit.PIXEL)
    class Percentage(val percentage: Int) : HeightSpec(Unit.PERCENTAGE)
}
