package app.storage2

import android.content.Context
import app.routing.StorageDataDefinition
import java.io.Serializable

// Factory for creating ObjectCache instances based on data definition
abstract class KeyValueStorage {
    /**
     * Every call builds a new repository pair, and the returned cache reads and writes only
     * through the legacy repository for this definition.
     */
    companion object Factory {
        // Creates a new ObjectCache instance for the given data definition
        fun create(context: Context, dataDefinition: StorageDataDefinition): ObjectCache<Serializable> =
            DefaultKeyValueRepository(
                context = context,
                legacyKeyValueRepository = LegacyKeyValueRepository(
                    context = context,
                    dataDefinition = dataDefinition
                )
            )
    }
}
