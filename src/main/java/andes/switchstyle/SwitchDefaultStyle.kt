/*
 * Builds the default switch color style from theme tokens. obtainTokens loads the switch token
 * TypedArray through SwitchTokensHelper. createStyle passes those tokens, the default style id and
 * the aux id to TokenColorUtils.fromTokens, resolves the builder against the context and wraps the
 * result in Style.Color.
 */
package andes.switchstyle

import android.content.Context
import android.content.res.TypedArray
import app.resources7.IdResources
import app.resources7.ResourceIds
import com.quanerex.android.jaltebex.utils.TokenColorUtils
import switchcolor.Style

@Suppress("ComplexMethod")
object SwitchDefaultStyle : SwitchStyleProvider {

    fun obtainTokens(context: Context): TypedArray {
        return SwitchStyleProvider.SwitchTokensHelper.loadTokens(
            SwitchDefaultStyle,
            context
        )
    }

    override fun createStyle(context: Context): Style.Color {
        val styleBuilder = TokenColorUtils.fromTokens(
            context = context,
            tokens = obtainTokens(context),
            defaultStyleId = ResourceIds.switchDefaultStyle,
            auxId = IdResources.switchDefault
        )
        // The builder is resolved against the same context that supplied the tokens.
        return Style.Color(styleBuilder.resolve(context))
    }
}
