package configdao

import app.config2.ConfigEntity

/**
 * The cached config: one row, id 0, in the `config` table of ConfigDatabase.
 */
interface ConfigDao {
    suspend fun load(): ConfigEntity?

    suspend fun getConfig(): ConfigEntity?

    suspend fun save(config: ConfigEntity)
}
