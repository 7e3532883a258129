/*
 * Maps a ladder of size names to dimension resources and resolves them to pixels for a given
 * context. MINUSCULE and XXXTINY share one resource.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import android.content.Context
import com.quanerex.android.addresses.core.R

enum class Dimension(private val dimenRes: Int) {

    MINUSCULE(R.dimen.zero),
    XXXTINY(R.dimen.zero),
    XXTINY(R.dimen.quark),
    XTINY(R.dimen.tiny),
    TINY(R.dimen.three_points),
    XXXSMALL(R.dimen.xxsmall),
    XXSMALL(R.dimen.xsmall),
    XSMALL(R.dimen.small),
    SMALL(R.dimen.six_points),
    MEDIUM(R.dimen.medium),
    LARGE(R.dimen.twelve_points),
    XLARGE(R.dimen.large),
    XXLARGE(R.dimen.fifteen_points),
    XXXLARGE(R.dimen.eighteen_points);

    /**
     * Looks the resource up through the context's Resources, so the pixel count follows the device
     * density.
     */
    fun getDimensionPixelSize(context: Context): Int =
        context.resources.getDimensionPixelSize(dimenRes)
}
