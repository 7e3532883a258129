package tracking

import com.google.gson.Gson

/**
 * Puts the data of a melidata track into the form it is sent in (written from its callers, the
 * addresses' tracking): written as JSON and read back, so only what a track can carry stays.
 */
object MelidataEventEncoder {

    private val gson = Gson()

    fun <T : Any> encode(value: T): T = gson.fromJson(gson.toJson(value), value.javaClass)
}
