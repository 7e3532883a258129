/*
 * Thin suspend wrapper that passes load, read and save calls straight to ConfigDao without
 * changing them.
 */
package app.config.store

import configdao.ConfigDao
import app.config2.ConfigEntity

class ConfigRepositoryImpl(
    private val dao: ConfigDao,
) {
    suspend fun loadData() {
        dao.load()
    }

    suspend fun refreshData() = dao.getConfig()

    suspend fun saveData(data: ConfigEntity) {
        dao.save(data)
    }
}
