/*
 * Holds one configuration record as a data class that satisfies ConfigModel. It reuses HomeDTO for
 * home, show, movie and kids. Every property has a default, so it can be built with no arguments,
 * and site and lastModifiedDate are var, so they can change after construction.
 */
package app.config2

import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.AdnPlacementDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.MenuDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.SplashDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.ViewportDTO
import model.ConfigModel

/**
 * Only id, kids and adnPlacement are declared here without override.
 */
data class ConfigEntity(
    val id: Int = 0,
    override var site: String? = null,
    override val canLogin: Boolean? = null,
    override var lastModifiedDate: String? = null,
    override val splash: SplashDTO? = null,
    override val home: HomeDTO? = null,
    override val show: HomeDTO? = null,
    override val movie: HomeDTO? = null,
    val kids: HomeDTO? = null,
    override val menu: MenuDTO? = null,
    val adnPlacement: AdnPlacementDTO? = null,
    override val viewport: ViewportDTO? = null,
    override val urlSuggestions: String? = null,
) : ConfigModel
