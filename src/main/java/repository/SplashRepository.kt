package repository

import com.quanerex.android.advertising.adn.domain.model.SplashData

/**
 * Keeps the splash ad's data between starts.
 */
interface SplashRepository {
    suspend fun saveSplashData(data: SplashData)

    suspend fun deleteSplashData()

    suspend fun getSplashData(): SplashData?
}
