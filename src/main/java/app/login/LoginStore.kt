/*
 * Keeps saved developer-mode logins as one JSON map from username to LoginUser in the private
 * "DeveloperMode" preferences under the key "login". Every save or remove reads the whole map,
 * changes one entry and writes the whole map back with Gson.
 */
package app.login

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quanerex.android.developer_mode.data.model.login.LoginUser

class LoginStore(val context: Context) {

    fun getLogins(): HashMap<String, LoginUser> {
        return loadLogins()
    }

    private fun loadLogins(): HashMap<String, LoginUser> {
        // When the key is absent, the default is the JSON of an empty map, so a first read returns
        // an empty HashMap.
        val json = context.getSharedPreferences("DeveloperMode", Context.MODE_PRIVATE)
            .getString("login", Gson().toJson(HashMap<String, LoginUser>()))
        val type = object : TypeToken<HashMap<String, LoginUser>>() {}.type
        // The TypeToken keeps the generic type, so values come back as LoginUser objects.
        return Gson().fromJson<HashMap<String, LoginUser>>(json, type)
    }

    private fun saveLogins(map: HashMap<String, LoginUser>) {
        val json = Gson().toJson(map)
        context.getSharedPreferences("DeveloperMode", Context.MODE_PRIVATE)
            .edit()
            .putString("login", json)
            .apply()
    }

    /**
     * Removing a username that is not stored still rewrites the unchanged map.
     */
    fun removeLogin(loginUser: LoginUser){
        val map = loadLogins()
        map.remove(loginUser.username)
        saveLogins(map)
    }

    /**
     * Keyed by username, so saving the same username again replaces the earlier entry.
     */
    fun saveLogin(loginUser: LoginUser){
        val map = loadLogins()
        map[loginUser.username] = loginUser
        saveLogins(map)
    }

    companion object
}
