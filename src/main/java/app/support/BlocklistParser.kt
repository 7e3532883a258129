package app.support

import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quanerex.android.melidata.BlocklistItem

/**
 * Utility class for parsing blocklist data from JSON strings and response maps.
 */
object BlocklistParser {
    
    /**
     * One Gson instance is built once and reused by every parse call.
     */
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    
    /**
     * Parses a JSON string into a list of BlocklistItem objects.
     * Uses a type reference to correctly handle the ArrayList<BlocklistItem> type.
     * 
     * @param value The JSON string to parse
     * @return List of BlocklistItem objects, or empty ArrayList if parsing fails
     */
    @JvmStatic
    fun parseTracksJson(value: String): ArrayList<BlocklistItem> {
        return try {
            // An anonymous subclass keeps the generic element type, so Gson builds BlocklistItem
            // objects rather than raw maps.
            val listType = object : TypeToken<ArrayList<BlocklistItem>>() {}.type
            gson.fromJson<ArrayList<BlocklistItem>>(value, listType)
        } catch (e: Exception) {
            // Any malformed JSON gives an empty list instead of an exception, so callers cannot
            // tell a bad payload from an empty one.
            e.printStackTrace()
            ArrayList()
        }
    }
    
    /**
     * Parses a blocklist response map into a list of BlocklistItem objects.
     * Extracts the "blocklist" field and converts each item to a BlocklistItem.
     * 
     * Each item of the "blocklist" list is read for path, versionFrom, versionTo
     * and blocklistPercentage; items missing a string field are skipped and a
     * missing percentage defaults to 100.
     * 
     * @param responseMap The response map
     * @return List of BlocklistItem objects, or empty ArrayList if parsing fails
     */
    @JvmStatic
    fun parseBlocklistResponse(responseMap: Map<*, *>): ArrayList<BlocklistItem> {
        return try {
            // A missing key or a non-list value returns an empty list and does not throw.
            val blocklist = responseMap["blocklist"] ?: return ArrayList()
            if (blocklist !is List<*>) return ArrayList()
            
            val result = ArrayList<BlocklistItem>()
            for (item in blocklist) {
                // Entries that are not maps are skipped without any error.
                if (item is Map<*, *>) {
                    val path = (item["path"] as? String) ?: continue
                    val versionFrom = (item["versionFrom"] as? String) ?: continue
                    val versionTo = (item["versionTo"] as? String) ?: continue
                    // Any Number type is accepted, so 50 and 50.0 both become 50.0, and an absent
                    // or non-numeric value means 100.0.
                    val percentage = (item["blocklistPercentage"] as? Number)?.toDouble() ?: 100.0
                    
                    result.add(BlocklistItem(path, versionFrom, versionTo, percentage))
                }
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }
}
