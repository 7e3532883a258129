/*
 * Looks up the stored tab bar value for a response string, using the fixed "tab_bar" team key and
 * the parser's site- and user-based cache key.
 */
package tabbar

import app.localstorage.StorageProvider as LocalStorageFacade
import app.routing.TeamId
import app.storage.result.StorageResult

abstract class TabBarConfigProvider {

    companion object {
        private val tabBarKey = TeamId("tab_bar")
        fun getTabBarKey(): TeamId {
            return tabBarKey
        }

        /**
         * Returns null when the response is invalid, when storage fails, or when the folder has no
         * store. Otherwise it uses the raw response string itself as the lookup key.
         */
        fun parseDynamicTabBarResponse(dynamicTabBarResponse: String): StorageResult<*>? {
            if (!DynamicTabBarParser.isValidResponse(dynamicTabBarResponse)) {
                return null
            }

            val storageResult = LocalStorageFacade.getFolder(
                DynamicTabBarParser.getTabBarConfigCacheKey(),
                getTabBarKey()
            )
            val valueStore = when (storageResult) {
                is StorageResult.Success -> storageResult.value
                is StorageResult.Failure -> {
                    return null
                }
            }

            return valueStore?.getValue(dynamicTabBarResponse)
        }
    }

}
