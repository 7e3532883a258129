/*
 * Maps code package paths to the application that owns them. Construction launches a coroutine
 * that parses a raw JSON resource of module-to-application entries into a map held in the
 * companion object. When the contingency flag is on, it then reads a second resource whose entries
 * either add mappings or register packages for a fallback. Lookups are static companion calls that
 * pick the longest matching package prefix, so every instance shares one state. Lookups made
 * before loading finishes see partial maps and return the default Initiative.
 */
package com.quanerex.android.app_monitoring.setup.infra.moduleTracking

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.commons.serialization.GsonParser
import errortracking.Breadcrumb
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.ContainerHolder
import app.logging.LayoutResources
import app.monitoring4.AppMonitoringFeatureCheck
import resources.RawResources

internal class ModuleTracking(
    private val context: Context,
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val contingencyEnabler: AppMonitoringFeatureCheck = AppMonitoringFeatureCheck(
        AppMonitoringFlags.MODULE_TRACKING_CONTINGENCY
    ),
    private val searchInitiativeLogEnabler: AppMonitoringFeatureCheck = AppMonitoringFeatureCheck(
        AppMonitoringFlags.MODULE_TRACKING_SEARCH_INITIATIVE_LOG
    )
) {

    /**
     * Stays empty if the raw JSON cannot be read or parsed.
     */
    private var initiativeModels: List<InitiativeModel> = emptyList()

    private var contingencyInitiatives: List<ContingencyInitiativesModel> = emptyList()

    init {
        // The order matters here. The base list must be parsed before loadInitiatives reads it.
        // Contingency New entries are written afterwards, so they overwrite base entries for the
        // same package. trackingEnabled is set only after previousInitiatives is filled.
        CoroutineScope(coroutineDispatcher).launch {
            fetchPreviousInitiatives()
            loadInitiatives()
            if (contingencyEnabler.isEnabled()) {
                readContingencyResource()
                loadContingencyInitiatives()
                trackingEnabled = true
            }
            // This gates breadcrumb logging in findInitiativeByPrefix. It comes from the
            // search-log flag, whatever the contingency flag is.
            contingencyLoaded = searchInitiativeLogEnabler.isEnabled()
        }
    }

    private suspend fun loadContingencyInitiatives() {
        // Entries without a package or furyAppName are skipped, and any other strategy value is
        // ignored.
        contingencyInitiatives.toList().forEach {
            when (it.strategy) {
                Strategy.New -> {
                    if (it.`package` != null && it.furyAppName != null) {
                        initiatives[it.`package`] =
                            Initiative(it.furyAppName, it.`package`)
                    }
                }

                Strategy.PreviousInitiative -> {
                    if (it.`package` != null && it.furyAppName != null) {
                        previousInitiatives[it.`package`] = it
                    }
                }

                else -> {}
            }
        }
    }

    private suspend fun loadInitiatives() {
        for (initiativeModel in initiativeModels) {
            initiatives[initiativeModel.module] =
                Initiative(initiativeModel.applicationName, initiativeModel.module)
        }
    }

    /**
     * Any failure yields "[]", which parses to an empty list, so startup never throws from here.
     */
    private fun readRawJson(): String {
        return runCatching {
            val inputStream = context.resources.openRawResource(LayoutResources.layoutRes)
            inputStream.use { stream ->
                val bytes = ByteArray(stream.available())
                stream.read(bytes)
                String(bytes, StandardCharsets.UTF_8)
            }
        }.getOrElse {
            "[]"
        }
    }

    private fun readContingencyResource() {
        // Both an exception and a null parse result end up as an empty list.
        contingencyInitiatives = try {
            InputStreamReader(context.resources.openRawResource(RawResources.contingencyInitiatives)).use { reader ->
                Gson().fromJson<List<ContingencyInitiativesModel>>(
                    reader,
                    object : TypeToken<List<ContingencyInitiativesModel>>() {}.type
                ) ?: emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    private suspend fun fetchPreviousInitiatives() {
        initiativeModels = try {
            // The as? cast turns a result that is not an ArrayList into an empty list instead of
            // throwing.
            GsonParser.getInstance().fromJson(
                readRawJson(),
                object : TypeToken<ArrayList<InitiativeModel>>() {}.type
            ) as? ArrayList<InitiativeModel> ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    companion object {
        /**
         * Written by the loading coroutine and read by getInitiativeForView. While it is false,
         * the previous-initiative fallback and currentInitiative updates are skipped.
         */
        var trackingEnabled = false

        var contingencyLoaded = false

        /**
         * These maps are concurrent because the background coroutine writes them while callers on
         * other threads read them.
         */
        private val previousInitiatives: MutableMap<String, ContingencyInitiativesModel> by lazy {
            ConcurrentHashMap()
        }

        private val initiatives: MutableMap<String, Initiative> by lazy {
            ConcurrentHashMap()
        }

        /**
         * Only set or cleared by getInitiativeForView calls with updateCurrent true. It supplies
         * the name that findPreviousInitiative reuses.
         */
        private var currentInitiative: Initiative? = null

        /**
         * Uses only prefix matching and never touches currentInitiative.
         */
        fun getInitiativeOrDefault(packagePath: String): Initiative {
            return findInitiativeByPrefix(packagePath)
                ?: Initiative()
        }

        fun getInitiativeForView(
            viewPath: String,
            updateCurrent: Boolean = false
        ): Initiative {
            if (!trackingEnabled) {
                return getInitiativeOrDefault(viewPath)
            }

            val initiative = findInitiativeByPrefix(viewPath)
            return if (initiative != null) {
                if (updateCurrent) {
                    currentInitiative = initiative
                }
                initiative
            } else {
                // When no prefix matches, an exact package registered as PreviousInitiative takes
                // the name of the last current initiative. Otherwise the default is returned, and
                // currentInitiative is cleared if updating.
                findPreviousInitiative(viewPath) ?: run {
                    if (updateCurrent) {
                        currentInitiative = null
                    }
                    Initiative()
                }
            }
        }

        // Picks the initiative whose package definition is the longest prefix of the path.
        private fun findInitiativeByPrefix(packagePath: String): Initiative? {
            var resultInitiative: Initiative? = null
            var resultPackageDefinition = ""
            for ((packageName, initiative) in initiatives) {
                // Example: with keys "com.a" and "com.a.b", the path "com.a.b.View" matches both,
                // and the longer "com.a.b" wins. The match is plain string prefixing, so "com.ab"
                // also matches "com.a".
                if (packagePath.startsWith(packageName) && resultPackageDefinition.length < packageName.length) {
                    resultInitiative = initiative
                    resultPackageDefinition = packageName
                }
            }

            if (contingencyLoaded) {
                // Any failure while adding the breadcrumb is swallowed, so logging cannot break a
                // lookup.
                runCatching {
                    ContainerHolder.config.addBreadcrumb(
                        Breadcrumb(
                            message = "ModuleTrackingSearchingInitiative",
                            attributes = mapOf(
                                "packagePath" to packagePath,
                                "resultInitiativeName" to (resultInitiative?.initiativeName
                                    ?: "nullInitiativeName"),
                                "resultPackageDefinition" to (resultInitiative?.packageDefinition
                                    ?: "nullPackageDefinition")
                            )
                        )
                    )
                }
            }

            return resultInitiative
        }

        private fun findPreviousInitiative(packagePath: String): Initiative? {
            // Returns null unless a current initiative exists and the path equals a registered key
            // exactly. The result carries the current name with the path as its package.
            currentInitiative?.let { iniciativeName ->
                previousInitiatives
                    .entries
                    .firstOrNull {
                        it.key == packagePath
                    }?.let {
                        return Initiative(iniciativeName.initiativeName, packagePath)
                    }
            }
            return null
        }
    }
}
