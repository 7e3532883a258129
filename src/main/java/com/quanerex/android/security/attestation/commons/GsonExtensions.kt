package com.quanerex.android.security.attestation.commons

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * Parses JSON into the given class and turns Gson syntax, argument and null-pointer failures into
 * null; the caller must cast the result.
 */
internal fun Gson.fromJsonOrNull(json: String, classOfT: Class<*>): Any? {
    return try {
        fromJson(json, classOfT)
    } catch (exception: JsonSyntaxException) {
        null
    } catch (exception: IllegalArgumentException) {
        null
    } catch (exception: NullPointerException) {
        null
    }
}
