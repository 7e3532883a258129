/*
 * Gives Gson the full generic type of the name-to-row map.
 */
package app.devmode

import com.google.gson.reflect.TypeToken
import connection.FloxConfigRow

class ConfigMapTypeToken: TypeToken<HashMap<String, FloxConfigRow>>()
