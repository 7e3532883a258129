package model

import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.MenuDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.SplashDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.ViewportDTO

/**
 * The app's config as both the TV API's answer and its cached copy hold it.
 */
interface ConfigModel {
    val site: String?
    val canLogin: Boolean?
    val lastModifiedDate: String?
    val splash: SplashDTO?
    val home: HomeDTO?
    val show: HomeDTO?
    val movie: HomeDTO?
    val menu: MenuDTO?
    val viewport: ViewportDTO?
    val urlSuggestions: String?
}
