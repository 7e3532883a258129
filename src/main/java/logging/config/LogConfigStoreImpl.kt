/*
 * Writes and reads the log configuration group through a local value store, found by the folder
 * and name in LogConfigDefaults.keys.
 */
package logging.config

import app.files.ValueStore
import app.localstorage.StorageProvider as LocalStorageFacade
import app.storage.result.StorageResult
import com.quanerex.android.advertising.analytics.log.data.remote.LogConfigGroup

class LogConfigStoreImpl : LogConfigStorage {

    override fun save(logConfigGroup: LogConfigGroup) {
        val keys = LogConfigDefaults.keys
        // A lookup result that isn't StorageResult.Success becomes null, so save then does nothing
        // and get returns null. A Success whose value isn't a ValueStore makes the cast throw.
        val folder = LocalStorageFacade.getFolder(keys.folder, keys.name) as? StorageResult.Success

        val viewStore = folder?.value as ValueStore?

        viewStore?.getValue(logConfigGroup)
    }

    override fun get(): LogConfigGroup? {
        val keys = LogConfigDefaults.keys
        val folder = LocalStorageFacade.getFolder(keys.folder, keys.name) as? StorageResult.Success

        val viewStore = folder?.value as ValueStore?
        val storageResult = viewStore?.get() as? StorageResult.Success

        return storageResult?.value as LogConfigGroup?
    }
}
