/*
 * Converts a ContinueWatchingModel to and from a JSON string with one shared Gson instance, and
 * returns null instead of throwing for null input or any conversion failure.
 */
package continuewatching

import analytics.AnalyticsProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quanerex.android.mplay_tv.app.continuewatching.model.ContinueWatchingModel

class ContinueWatchingSerializer {

    private val gson = Gson()

    fun toJson(item: ContinueWatchingModel?): String? {
        if (item == null) return null
        return try {
            gson.toJson(item)
        } catch (ex: Exception) {
            // Serialization failures are reported to analytics and swallowed, so a null result can
            // mean either no item or a failed conversion.
            AnalyticsProvider.getInstance().logError("Error converting ContinueWatchingModel to String: ${ex.message}")
            null
        }
    }

    fun fromJson(contextString: String?): ContinueWatchingModel? {
        if (contextString == null) return null
        return try {
            // If Gson yields null, for example for the JSON text null, the non-null cast throws
            // and the catch below turns that into null.
            gson.fromJson<Any>(contextString, ContinueWatchingModelType().type) as ContinueWatchingModel
        } catch (ex: Exception) {
            // Unlike toJson, parse failures are only printed and not sent to analytics.
            ex.printStackTrace()
            null
        }
    }

    class ContinueWatchingModelType : TypeToken<ContinueWatchingModel>()
}
