/*
 * Keeps an in-memory list of key aliases, filled by loadStoredAliases and extended by addAlias.
 * Loading reads the list from KeyRepositoryLocal once the migrated flag is set. Otherwise it scans
 * the KeyStore for seed-prefixed aliases, logs whether any were found, persists them and sets the
 * flag. Work runs on a background scope, so getAliasList can return the previous list until
 * loading finishes.
 */
package com.quanerex.android.mobile_cryptography.core.util

import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.AndroidKeyStoreHelper
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.KeyRepositoryLocal
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.listeners.LogEvent
import app.logging.ContainerHolder

internal object CacheUtils {

    /**
     * Replaced wholesale by each loader; addAlias appends to whichever list is current at that
     * moment.
     */
    private var aliases: ArrayList<String> = arrayListOf()

    fun addAlias(alias: String) {
        if (!aliases.contains(alias)) {
            val local = KeyRepositoryLocal()
            aliases.add(alias)
            val saved = ArrayList(aliases)
            coroutineScope.launch {
                // A copy taken at this add is saved, so later adds don't change the list while
                // it is being saved.
                local.saveCaltaVanAliases(saved)
            }
        }
    }

    /**
     * Returns the live list, not a copy; a later load assigns a new list, so a reference taken
     * earlier keeps the old contents.
     */
    fun getAliasList(): List<String> = aliases

    /**
     * Loads the aliases of the seed keys stored in the KeyStore
     */
    private fun loadSeedAliases() {
        // The prefix is the text before the %s placeholder; an alias made of that prefix plus
        // "abc" is kept as "abc", and aliases without the prefix are dropped.
        val prefix = "meli.key.alias.seed.%s".substringBefore("%s")
        aliases = AndroidKeyStoreHelper().getAliases()
            .filter { it.startsWith(prefix) }
            .map { it.substringAfter(prefix) }
            .let { ArrayList(it) }

    }

    private suspend fun loadAliasesFromLocalStorage(local: KeyRepositoryLocal) {
        aliases = local.getCaltaVanAliases()
    }

    private fun logFetchAliases() {
        val name =
            if (aliases.isEmpty()) "FetchAliasesFromKeyStoreEmpty"
            else "FetchAliasesFromKeyStore"

        ContainerHolder.settings.addListener(
            LogEvent(
                LogSeverityLevel.INFO,
                name
            )
        )
    }

    private suspend fun updateAliasesMigrationState(local: KeyRepositoryLocal) {
        local.saveCaltaVanAliases(aliases)
        local.setAlreadyMigratedAliases()
    }

    /**
     * Attached only to the loadStoredAliases launch: an exception there is recorded and the
     * aliases are rebuilt from the KeyStore, without logging or persisting them.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        run {
            ContainerHolder.config.recordError(throwable, emptyMap())
            loadSeedAliases()
        }
    }

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others launched on this scope.
     */
    private val coroutineScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Load the persisted aliases from a local storage
     * otherwise load and persist the aliases from the KeyStore
     */
    fun loadStoredAliases() {
        coroutineScope.launch(exceptionHandler) {
            val local = KeyRepositoryLocal()
            if (local.alreadyMigratedAliases()) {
                loadAliasesFromLocalStorage(local)
            } else {
                loadSeedAliases()
                logFetchAliases()
                updateAliasesMigrationState(local)
            }
        }
    }
}
