package app.monitoring.webview

import app.mirazo.IdentifiableScreen
import com.quanerex.android.app_monitoring.setup.infra.moduleTracking.ModuleTracking
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Maintains a registry of tracked modules and excluded activities.
 * 
 * This registry manages:
 * - Tracked module paths with a maximum limit of 10 entries
 * - Excluded activities that should not be tracked
 * - Methods to add and query tracked modules
 */
object TrackedModuleRegistry {

    /**
     * Kept in insertion order with the newest last, which getLastTrackedModule relies on.
     */
    private val trackedPaths: CopyOnWriteArrayList<IdentifiableScreen> by lazy {
        createTrackedModuleList()
    }

    private val excludedActivities: Set<String> by lazy {
        defaultExcludedActivities()
    }

    // Private functions for default property initialization
    private fun defaultExcludedActivities(): Set<String> = setOf(
        "WebkitPageActivity",
        "WebkitPageFragment"
    )

    private fun createTrackedModuleList(): CopyOnWriteArrayList<IdentifiableScreen> = 
        CopyOnWriteArrayList()

    /**
     * Tracks a screen by its qualified class name and adds its simple name,
     * together with the module it belongs to, to the tracked paths list.
     * 
     * @param qualifiedName The fully qualified class name of the screen to track
     */
    fun trackModule(qualifiedName: String) {
        // Only the text after the last dot is used, so "a.b.HomeActivity" yields "HomeActivity"; a
        // name without dots is kept whole.
        val extractedModuleName = qualifiedName.split(".").last()
        
        // Exclusion is by simple name only, so any class named "WebkitPageActivity" in any package
        // is skipped.
        if (isExcluded(extractedModuleName)) {
            return
        }
        
        // Eviction runs before the add, so the list tops out at 10 entries, oldest dropped first.
        getOverflowEntry()
        // The module is resolved from the full qualified name, not the simple name stored
        // alongside it.
        val identifiableModule = ModuleTracking.getInitiativeForView(qualifiedName, true)
        trackedPaths.add(IdentifiableScreen(extractedModuleName, identifiableModule.initiativeName))
    }

    /**
     * Comparison is exact and case-sensitive.
     */
    private fun isExcluded(moduleName: String): Boolean = 
        excludedActivities.contains(moduleName)

    // Removes and returns the oldest entry once the registry holds 10 entries
    private fun getOverflowEntry(): IdentifiableScreen? = 
        trackedPaths
            .takeIf { it.size >= 10 }
            ?.removeFirst()

    /**
     * Adds a tracked path to the registry with the specified path and module name.
     * 
     * @param path The path to add
     * @param module The module name associated with the path
     */
    fun addTrackedPath(path: String, module: String) {
        // Shares the same 10-entry cap as trackModule, so WebView paths and screen names evict
        // each other.
        getOverflowEntry()
        trackedPaths.add(IdentifiableScreen(path, module))
    }

    /**
     * Returns a copy of the tracked modules list.
     * 
     * The returned list is a snapshot and modifications to it will not affect
     * the internal tracked paths registry.
     * 
     * @return List of currently tracked modules
     */
    fun getTrackedModules(): List<IdentifiableScreen> = ArrayList(trackedPaths)
}
