/*
 * Supplies header colors from a StandardHeader. Primary and title colors are fixed ColorIds
 * constants, while tint and header colors come from the header and fall back to empty strings when
 * unset.
 */
package config.header

import actionbar.config.HeaderColorConfig
import com.quanerex.android.flox.engine.ColorIds
import com.quanerex.android.flox.engine.flox_models.StandardHeader
import headertext.HeaderTextConfig

class StandardHeaderConfig(
    private val header: StandardHeader
) : HeaderColorConfig, HeaderTextConfig {
    override val primaryColor: Int
        get() = ColorIds.headerPrimary

    override val tintColor: String
        get() = header.tintColor ?: ""

    override val headerColor: String
        get() = header.headerColor ?: ""

    override val titleColor: Int
        get() = ColorIds.headerTitle
}
