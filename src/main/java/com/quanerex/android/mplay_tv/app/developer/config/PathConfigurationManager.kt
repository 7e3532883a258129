/*
 * Holds developer path settings in memory as one process-wide instance: global key/value
 * parameters, per-path overrides and a sorted set of discovered paths. Each mutator refreshes
 * developer mode through the held context, validates its input, changes the maps and then calls
 * save. save clears the lookup cache, writes the whole state as one JSON string into preferences
 * when a preferences object is set, and notifies registered listeners. Getters hand out copies, so
 * callers cannot change the stored maps.
 */
package com.quanerex.android.mplay_tv.app.developer.config

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import devmode.DeveloperMode
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject
import pathconfig.PathChangeListener

internal class PathConfigurationManager private constructor() {

    private val slugPattern = Regex("^[a-zA-Z0-9-]+$")

    /**
     * Anchored and one-or-more, so an empty key also fails, and any character other than an ASCII
     * letter, digit or underscore is rejected.
     */
    private val keyPattern = Regex("^[a-zA-Z0-9_]+$")

    private var context: WeakReference<Context>? = null

    private var prefs: SharedPreferences? = null

    private val globalParams = mutableMapOf<String, String>()

    private val pathParams = mutableMapOf<String, MutableMap<String, String>>()

    /**
     * Weak references do not keep listeners alive; notifyListeners skips any reference whose
     * listener has been collected.
     */
    private val pathListeners = mutableListOf<WeakReference<PathChangeListener>>()

    /**
     * Sorted, so getDiscoveredPaths, the saved array and describe all list paths in string order.
     */
    private val pathOptions = sortedSetOf<String>()

    /**
     * Emptied on every save, so cached entries never outlive a change to the parameters.
     */
    private val pathCache = PathCache()

    private var isInitialized = false

    private fun onContextAttached(context: Context) {
    }

    fun addListener(listener: PathChangeListener) {
        pathListeners.add(WeakReference(listener))
    }

    fun removeListener(listener: PathChangeListener) {
        // Compares with equals, so a listener registered twice is removed in one call.
        pathListeners.removeAll { it.get() == listener }
    }

    fun setGlobalParam(key: String, value: String) {
        refreshDeveloperMode()
        validateKey(key)
        globalParams[key] = value
        save()
    }

    fun removeGlobalParam(key: String) {
        refreshDeveloperMode()
        globalParams.remove(key)
        save()
    }

    fun setPathParam(path: String, key: String, value: String) {
        refreshDeveloperMode()
        validatePath(path)
        validateKey(key)
        // The first key set for a path creates its inner map.
        pathParams.getOrPut(path) { mutableMapOf() }[key] = value
        save()
    }

    fun removePathParam(path: String, key: String) {
        refreshDeveloperMode()
        pathParams[path]?.remove(key)
        // Drops a path once its last key is gone, so no empty object is saved under path_overrides
        // and describe's count leaves it out.
        if (pathParams[path]?.isEmpty() == true) {
            pathParams.remove(path)
        }
        save()
    }

    fun clearAll() {
        refreshDeveloperMode()
        globalParams.clear()
        pathParams.clear()
        pathOptions.clear()
        save()
    }

    private fun save() {
        // Runs before serialization, so the cache is cleared even if writing the JSON then fails.
        pathCache.clear()

        try {
            val json = JSONObject()

            val globalJson = JSONObject()
            globalParams.forEach { (k, v) -> globalJson.put(k, v) }
            json.put("global_params", globalJson)

            val pathsJson = JSONObject()
            pathParams.forEach { (path, params) ->
                val pathJson = JSONObject()
                params.forEach { (k, v) -> pathJson.put(k, v) }
                pathsJson.put(path, pathJson)
            }
            json.put("path_overrides", pathsJson)

            val optionsArray = JSONArray()
            pathOptions.forEach { optionsArray.put(it) }
            json.put("discovered_paths", optionsArray)

            json.put("last_modified", System.currentTimeMillis())

            // The full snapshot replaces the earlier one on every change; apply writes
            // asynchronously.
            prefs?.edit()?.putString("config_json", json.toString())?.apply()

            // Listeners are called only when building and storing the JSON raised no exception; a
            // failure is logged and not rethrown.
            notifyListeners()

        } catch (e: Exception) {
            Log.e("PathConfigManager", "Error saving configuration", e)
        }
    }

    private fun notifyListeners() {
        pathListeners.forEach { ref ->
            ref.get()?.onConfigChanged()
        }
    }

    private fun refreshDeveloperMode() {
        context?.get()?.let { ctx ->
            DeveloperMode.instance.refresh(ctx)
        }
    }

    private fun validateKey(key: String) {
        require(key.isNotBlank()) { "Parameter key cannot be blank" }
        require(key.matches(keyPattern)) { "Parameter key must contain only alphanumeric characters and underscores" }
    }

    private fun validatePath(path: String) {
        require(path.isNotBlank()) { "Path cannot be blank" }
        // For example "/home" passes, while "home" throws IllegalArgumentException from require.
        require(path.startsWith("/")) { "Path must start with /" }
    }

    fun getDiscoveredPaths(): List<String> = pathOptions.toList()
    fun getGlobalParams(): Map<String, String> = globalParams.toMap()
    /**
     * Copies each inner map as well, so callers cannot change the overrides.
     */
    fun getPathOverrides(): Map<String, Map<String, String>> = pathParams.mapValues { it.value.toMap() }

    fun describe(): String {
        return buildString {
            appendLine("Path Configuration Manager Status:")
            appendLine("- Initialized: $isInitialized")
            context?.get()?.let {
                appendLine("- Developer Mode: ${DeveloperMode.instance.isEnabled(it)}")
            }
            appendLine()
            appendLine("Global Parameters (${globalParams.size}):")
            globalParams.forEach { (key, value) ->
                appendLine("  $key = $value")
            }
            appendLine()
            appendLine("Path Overrides (${pathParams.size}):")
            pathParams.forEach { (path, params) ->
                appendLine("  $path:")
                params.forEach { (key, value) ->
                    appendLine("    $key = $value")
                }
            }
            appendLine()
            appendLine("Discovered Paths (${pathOptions.size}):")
            pathOptions.forEach { path ->
                appendLine("  $path")
            }
        }
    }

    fun clearDiscoveredPaths() {
        // Does not call save, so the stored discovered_paths and the listeners stay unchanged
        // until the next save.
        pathOptions.clear()
    }

    companion object {
        @Volatile
        private var instance: PathConfigurationManager? = null

        fun getInstance(context: Context): PathConfigurationManager {
            // Double-checked locking: the volatile read skips the lock once the instance exists,
            // and the second check stops two threads from creating two instances.
            return instance ?: synchronized(this) {
                instance ?: PathConfigurationManager().also {
                    // Passes the application context, which lives as long as the process, rather
                    // than the caller's context.
                    it.onContextAttached(context.applicationContext)
                    instance = it
                }
            }
        }
    }
}
