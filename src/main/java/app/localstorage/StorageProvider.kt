/*
 * Resolves storage for a property and team by looking up a definition in the configured catalog,
 * falling back to a default built by LocalStorageFactories. It then turns that definition into a
 * FileStorage through the configured RequestMapper or a ValueStore through the ResponseMapper.
 * initialize must run first, because until then every lookup returns a Failure holding
 * NotInitializedError. The suspend variants just call the blocking versions.
 */
package app.localstorage

import app.files.FileStorage
import app.files.ValueStore
import app.routing.ManagedDefinition
import app.routing.Router
import app.routing.StorageDataDefinition
import app.routing.PropertyId
import app.routing.TeamId
import app.storage.result.StorageResult
import com.quanerex.android.local.storage.error.LocalStorageError
import com.quanerex.android.local.storage.simpleKVS.SimpleKVS
import mapping.RequestMapper
import mapping.ResponseMapper

object StorageProvider {

    /**
     * Stays null until initialize. It is never cleared, so the first configuration lasts for the
     * process.
     */
    private var configuration: Configuration? = null
    private var prefix = ""
    private var enabled = true

    @JvmStatic
    fun createSimpleKVS(teamId: TeamId, secure: Boolean = true): SimpleKVS {
        return SimpleKVS(teamId, secure)
    }

    @JvmStatic
    fun resolveFolder(
        id: PropertyId,
        team: TeamId
    ): StorageResult<FileStorage> {
        // Fallback definition, used when the catalog has none for this id
        val defaultDefinition = LocalStorageFactories.create(id, team)
        val path = configuration?.run {
            val folderPath = LocalStorageFactories.createFromCatalog(this, id, team) ?: defaultDefinition

            // The chosen definition must be a ManagedDefinition, or the cast throws
            // ClassCastException.
            return@run StorageResult.Success(folderPath as ManagedDefinition)

        } ?: StorageResult.Failure(
            LocalStorageError.NotInitializedError(
                "Local storage seems to be not intialized. Maybe you forgot to call it?"
            )
        )

        // A Failure is rebuilt only to change its type parameter. A Success exists only when
        // configuration was non-null, so the later !! read relies on initialize never being
        // undone.
        return when (path) {
            is StorageResult.Success -> StorageResult.Success(
                configuration!!.fileStorageFactory.mapRequest(path.value)
            )
            is StorageResult.Failure -> StorageResult.Failure(path.error)
        }
    }

    @JvmStatic
    suspend fun resolveFolderAsync(
        id: PropertyId,
        team: TeamId
    ): StorageResult<FileStorage> = resolveFolder(id, team)

    @JvmStatic
    fun initialize(configuration: Configuration): Boolean {
        if (this.configuration != null) {
            return false
        }
        this.configuration = configuration

        return true
    }

    @JvmStatic
    fun getFolder(
        id: PropertyId,
        team: TeamId
    ): StorageResult<ValueStore> {
        return createKvsTransaction(id, team, false)
    }

    @JvmStatic
    suspend fun getFolderAsync(
        id: PropertyId,
        team: TeamId
    ): StorageResult<ValueStore> {
        return getFolder(id, team)
    }

    @JvmStatic
    suspend fun getDataAsync(
        id: PropertyId,
        team: TeamId
    ): StorageResult<ValueStore> {
        return createKvsTransaction(id, team, true)
    }

    /**
     * Mirrors resolveFolder, but the definition must be a StorageDataDefinition and the result
     * goes through kvsStorageFactory.mapResponse.
     */
    private fun createKvsTransaction(
        id: PropertyId,
        team: TeamId,
        secure: Boolean
    ): StorageResult<ValueStore> {
        // Fallback definition, used when the catalog has none for this id
        val defaultDefinition = LocalStorageFactories.createSecure(id, team, secure)
        val path = configuration?.run {
            val folderPath = LocalStorageFactories.createFromCatalog(this, id, team)
                ?: defaultDefinition

            return@run StorageResult.Success(folderPath as StorageDataDefinition)

        } ?: StorageResult.Failure(
            LocalStorageError.NotInitializedError(
                "Local storage seems to be not intialized. Maybe you forgot to call it?"
            )
        )

        return when (path) {
            is StorageResult.Success -> StorageResult.Success(
                configuration!!.kvsStorageFactory.mapResponse(path.value)
            )
            is StorageResult.Failure -> StorageResult.Failure(path.error)
        }
    }

    /**
     * debuggable defaults to false and is not read in this object.
     */
    data class Configuration(
        val catalog: Router,
        val kvsStorageFactory: ResponseMapper,
        val fileStorageFactory: RequestMapper,
        val debuggable: Boolean = false
    )

}
