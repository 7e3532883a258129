/*
 * Defines the contract for objects that create a switch Style from a Context, together with a
 * shared helper that loads the switch token TypedArray.
 */
package andes.switchstyle

import android.content.Context
import android.content.res.TypedArray
import app.resources7.AttrResources
import app.resources7.ResourceIds
import app.resources7.StyleResources
import com.quanerex.android.jaltebex.utils.StyledAttributesUtils
import switchcolor.Style

interface SwitchStyleProvider {

    fun createStyle(context: Context): Style

    object SwitchTokensHelper {
        /**
         * Reads ResourceIds.andesSwitchTokens through the switchTokenStyle theme attribute, with
         * switchTokensStyle as the default style resource. Every argument except context is a
         * constant.
         */
        fun loadTokens(provider: SwitchStyleProvider, context: Context): TypedArray {
            return StyledAttributesUtils.obtainStyled(
                context = context,
                tokens = ResourceIds.andesSwitchTokens,
                tokenStyleAttr = AttrResources.switchTokenStyle,
                defaultStyleResource = StyleResources.switchTokensStyle
            )
        }
    }
}
