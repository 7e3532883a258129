/*
 * Keeps developer-mode feature flags in the "DeveloperMode" SharedPreferences file, stored as one
 * Gson JSON string under "featuresFlags" that maps each flag name to its flag. Each save or remove
 * loads the whole map, changes one entry and writes the whole map back, so a name occurs at most
 * once.
 */
package app.featureflags.cache

import android.content.Context
import android.content.SharedPreferences
import app.featureflags.model.FeatureFlag2 as FeatureFlag
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FeatureFlagStore(private val context: Context) {

    /**
     * Putting the flag under its name replaces any earlier flag with that name.
     */
    fun saveFlag(featureFlag: FeatureFlag) {
        val flags = loadFlags()
        flags[featureFlag.name] = featureFlag
        saveFlags(flags)
    }

    fun getFlags(): HashMap<String, FeatureFlag> {
        return loadFlags()
    }

    fun removeFlag(featureFlag: FeatureFlag) {
        val flags = loadFlags()
        flags.remove(featureFlag.name)
        saveFlags(flags)
    }

    fun loadFlags(): HashMap<String, FeatureFlag> {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("DeveloperMode", Context.MODE_PRIVATE)
        // With no stored string, the JSON of an empty map is the default, so an empty HashMap
        // comes back.
        val featuresFlagsJsonOcean = sharedPreferences.getString("featuresFlags", Gson().toJson(HashMap<String, FeatureFlag>()))
        val itemType = object : TypeToken<HashMap<String, FeatureFlag>>() {}.type
        return Gson().fromJson(featuresFlagsJsonOcean, itemType)
    }

    fun saveFlags(featureFlags: HashMap<String, FeatureFlag>) {
        val featureFlagsJsonOceans = Gson().toJson(featureFlags)

        val sharedPreferences: SharedPreferences = context.getSharedPreferences("DeveloperMode", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so the next loadFlags reads the new map.
        editor.putString("featuresFlags", featureFlagsJsonOceans).apply()
    }

}
