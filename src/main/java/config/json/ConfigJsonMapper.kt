/*
 * Converts five config DTO types to and from JSON using one shared Gson instance. Each DTO has a
 * pair of methods built the same way. A null input returns null without touching Gson.
 * Serialization and parsing errors are printed and turned into null. So a null result can mean
 * null input, failed parsing or failed serialization, and callers cannot tell these apart.
 */
package config.json

import com.google.gson.Gson
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.AdnPlacementDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.MenuDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.SplashDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.ViewportDTO
import com.google.gson.reflect.TypeToken

/**
 * Converts between JSON strings and config DTOs.
 */
internal class ConfigJsonMapper {
    /**
     * Reused by every method; the class keeps no other state, so conversions do not depend on call
     * order.
     */
    private val gson = Gson()

    // Type tokens for all DTO types
    private class ViewportTypeToken : TypeToken<ViewportDTO>()
    /**
     * Each token is a subclass, so TypeToken can read the fixed type argument from the superclass
     * at runtime and .type yields the plain DTO type.
     */
    private class HomeTypeToken : TypeToken<HomeDTO>()
    private class SplashTypeToken : TypeToken<SplashDTO>()
    private class MenuTypeToken : TypeToken<MenuDTO>()
    private class AdnPlacementTypeToken : TypeToken<AdnPlacementDTO>()

    // ViewportDTO conversion methods
    fun viewportToJson(viewport: ViewportDTO?): String? {
        // Null in gives null out, before any Gson call.
        if (viewport == null) return null

        // Any exception from Gson is caught here, so the method never throws, and failures look
        // the same as null input.
        return try {
            gson.toJson(viewport)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun viewportFromJson(json: String?): ViewportDTO? {
        if (json == null) return null

        return try {
            // A new token instance is made per call; it only carries the type, so creating it is
            // cheap and keeps no state.
            val type = ViewportTypeToken().type
            // Malformed JSON throws and is caught below. An empty string makes Gson return null
            // rather than throw.
            gson.fromJson<ViewportDTO>(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // HomeDTO conversion methods
    fun homeToJson(home: HomeDTO?): String? {
        if (home == null) return null

        return try {
            gson.toJson(home)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Same null and error handling as viewportFromJson, using HomeTypeToken for the target type.
     */
    fun homeFromJson(json: String?): HomeDTO? {
        if (json == null) return null

        return try {
            val type = HomeTypeToken().type
            gson.fromJson<HomeDTO>(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // SplashDTO conversion methods
    fun splashToJson(splash: SplashDTO?): String? {
        if (splash == null) return null

        return try {
            gson.toJson(splash)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Same null and error handling as viewportFromJson, using SplashTypeToken.
     */
    fun splashFromJson(json: String?): SplashDTO? {
        if (json == null) return null

        return try {
            val type = SplashTypeToken().type
            gson.fromJson<SplashDTO>(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // MenuDTO conversion methods
    fun menuToJson(menu: MenuDTO?): String? {
        if (menu == null) return null

        return try {
            gson.toJson(menu)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Same null and error handling as viewportFromJson, using MenuTypeToken.
     */
    fun menuFromJson(json: String?): MenuDTO? {
        if (json == null) return null

        return try {
            val type = MenuTypeToken().type
            gson.fromJson<MenuDTO>(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // AdnPlacementDTO conversion methods
    fun adnPlacementToJson(adnPlacement: AdnPlacementDTO?): String? {
        if (adnPlacement == null) return null

        return try {
            gson.toJson(adnPlacement)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Same null and error handling as viewportFromJson, using AdnPlacementTypeToken.
     */
    fun adnPlacementFromJson(json: String?): AdnPlacementDTO? {
        if (json == null) return null

        return try {
            val type = AdnPlacementTypeToken().type
            gson.fromJson<AdnPlacementDTO>(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
