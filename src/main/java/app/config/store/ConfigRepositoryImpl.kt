package app.config.store

import app.config.dao.ConfigDao
import app.config2.ConfigEntity
import suspending.SuspendingDataSource

/**
 * Data source that forwards each load, refresh and save straight to the config DAO.
 */
class ConfigRepositoryImpl(
    private val dao: ConfigDao,
) : SuspendingDataSource {
    override suspend fun loadData() {
        dao.load()
    }

    /**
     * Refresh returns whatever the DAO's current config read gives.
     */
    override suspend fun refreshData() = dao.getConfig()

    override suspend fun saveData(data: ConfigEntity) {
        dao.save(data)
    }
}
