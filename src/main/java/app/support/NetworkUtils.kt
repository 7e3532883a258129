package app.support

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import com.quanerex.android.melidata.Melidata

/**
 * Utility class for network-related operations.
 * Provides helper methods for retrieving network connectivity information.
 */
abstract class NetworkUtils {

    companion object {

        /**
         * Returns the name of the current connectivity type.
         *
         * The returned string matches the values defined in NetworkInfo.subtypeName, typeName or
         * "NONE": if the network is not present (disabled state).
         *
         * @param context Context used to access system services
         * @return String with the name of the connectivity type
         */
        @JvmStatic
        fun getConnectionTypeName(context: Context): String {
            // NONE is returned when there is no active network, and it is also kept when an
            // unexpected exception is caught.
            var connectionTypeName = "NONE"

            try {
                val networkInfo = getActiveNetworkInfo(context)

                if (networkInfo != null) {
                    // The subtype name, such as a mobile technology, is preferred, and an empty
                    // subtype falls back to the broad type name.
                    if (networkInfo.subtypeName != null && networkInfo.subtypeName!!.length > 0) {
                        connectionTypeName = networkInfo.subtypeName
                    } else {
                        connectionTypeName = networkInfo.typeName
                    }
                }
            } catch (e: SecurityException) {
                // SecurityException is caught first so a missing network-state permission reports
                // NO_PERMISSION instead of NONE.
                connectionTypeName = "NO_PERMISSION"
            } catch (e: Exception) {
                Log.e(
                    Melidata::class.java.simpleName,
                    String.format("Error getting connectivity type name: %s", e.message)
                )
            }

            return connectionTypeName
        }

        /**
         * This returns null both when there is no active network and when the lookup fails for a
         * reason other than a missing permission, and it logs only in the second case.
         */
        fun getActiveNetworkInfo(context: Context): NetworkInfo? {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var activeNetworkInfo: NetworkInfo? = null

            try {
                activeNetworkInfo = connectivityManager.activeNetworkInfo
            } catch (e: SecurityException) {
                throw e
            } catch (e: Exception) {
                Log.e(
                    Melidata::class.java.simpleName,
                    String.format("Error getting network info: %s", e.message)
                )
            }

            return activeNetworkInfo
        }
    }
}
