package denylist

import adn.utils.isSupportedFullScreenConfig
import com.quanerex.android.advertising.adn.domain.model.SplashData

/**
 * The splash ads' deny list: a saved splash is denied when its template's full-screen config is
 * one of the listed ones.
 */
object DenyList {
    fun isDenied(splashData: SplashData?): Boolean =
        splashData?.adnTemplate?.isSupportedFullScreenConfig() == true
}
