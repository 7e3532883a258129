/*
 * Sends a logout intent to every installed package on the known single sign-on list, leaving out
 * this app. Package names from the aliased filter's prefix list pass through PackageFilter
 * together with this app's package name. If the result is empty, nothing runs and nothing is
 * tracked. Otherwise a start event records the count, and each installed entry gets a logout
 * intent followed by a finish event.
 */
package app.sso

import android.content.Context
import android.content.pm.PackageManager
import app.filters.PackageFilter
import app.packageinfo.PackageInfoUseCase
import app.serviceaction.ServiceActionResult
import singlesignon.SingleSignOnServiceResource
import com.quanerex.android.authentication.SingleSignOnAction
import filter.PackageFilter as SingleSignOnPackages

internal class LogoutHandler(
    private val serviceResource: SingleSignOnServiceResource,
    private val getPackageInfoUseCase: PackageInfoUseCase = PackageInfoUseCase()
) : ServiceActionResult {

    override fun perform(applicationContext: Context) {
        val packageFilterList = SingleSignOnPackages.getPackagePrefixes().toList()
        val filteredPackageNames =
            PackageFilter.filter(packageFilterList, applicationContext.packageName)
                .takeIf {
                    it.isNotEmpty()
                }

        // Unlike the sign-on handlers, no start event is tracked when the filtered list is empty.
        filteredPackageNames?.let { packageNames ->
            serviceResource.singleSignOnEventTracker.track(
                method = START_METHOD_LOGOUT,
                applications = packageNames.size,
                action = SingleSignOnAction.LOGOUT.value
            )
            packageNames.forEach { applicationName ->
                if (isPackageInstalled(applicationName, applicationContext)) {
                    sendLogoutIntent(applicationName, packageNames)
                }
            }
        }
    }

    /**
     * An entry counts as installed when getPackageInfo returns without throwing. Only
     * NameNotFoundException maps to false, and any other exception propagates out of perform.
     */
    private fun isPackageInstalled(applicationName: String, applicationContext: Context) = try {
        getPackageInfoUseCase.getPackageInfo(applicationContext.packageManager, applicationName)
        true
    } catch (ignored: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Sets only proof of identity and the LOGOUT action on the shared builder, with no session or
     * secret key. The finish event reports the size of the whole filtered list, including packages
     * that were not installed.
     */
    private fun sendLogoutIntent(
        applicationName: String,
        filteredPackageNames: List<String>
    ) {
        with(serviceResource) {
            singleSignOnIntentBuilder.withProofOfIdentity(pendingIntent)
            singleSignOnIntentBuilder.withAction(SingleSignOnAction.LOGOUT)
            val intent = singleSignOnIntentBuilder.buildIntent()
            serviceStrategy.launch(
                intent = intent,
                targetPackage = applicationName
            )
            singleSignOnEventTracker.track(
                method = FINISH_METHOD_LOGOUT,
                applications = filteredPackageNames.size,
                action = SingleSignOnAction.LOGOUT.value
            )
        }
    }

    companion object {
        private const val START_METHOD_LOGOUT = "start"
        private const val FINISH_METHOD_LOGOUT = "finish"
    }
}
