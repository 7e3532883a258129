/*
 * Builds the secondary switch color style in the same way as the default style. Only the style id
 * and aux id given to TokenColorUtils.fromTokens differ, because SwitchTokensHelper receives the
 * same token request for both objects.
 */
package andes.switchstyle

import android.content.Context
import android.content.res.TypedArray
import app.resources7.IdResources
import app.resources7.ResourceIds
import com.quanerex.android.jaltebex.utils.TokenColorUtils
import switchcolor.Style

@Suppress("ComplexMethod")
object SwitchSecondaryStyle : SwitchStyleProvider {

    fun obtainTokens(context: Context): TypedArray {
        return SwitchStyleProvider.SwitchTokensHelper.loadTokens(
            SwitchSecondaryStyle,
            context
        )
    }

    override fun createStyle(context: Context): Style.Color {
        val styleBuilder = TokenColorUtils.fromTokens(
            context = context,
            tokens = obtainTokens(context),
            defaultStyleId = ResourceIds.switchSecondaryStyle,
            auxId = IdResources.switchSecondary
        )
        return Style.Color(styleBuilder.resolve(context))
    }
}
