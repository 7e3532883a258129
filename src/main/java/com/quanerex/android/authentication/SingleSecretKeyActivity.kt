/*
 * Acts as an invisible relay that asks another installed app's SingleSignOnActivity for a secret
 * key and republishes it in-process. onCreate hides the content and launches the other package's
 * activity for a result, finishing at once if that package or activity is missing.
 * onActivityResult publishes the key through DataDispatcher only on RESULT_OK with a key present,
 * and finishes either way.
 */
package com.quanerex.android.authentication

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import filter.PackageFilter

class SingleSecretKeyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(android.R.id.content)?.visibility = View.INVISIBLE
        val singleSignOnLaunched = tryLaunchSingleSignOn()
        if (!singleSignOnLaunched) {
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> getSecretKeyFromIntent(data)?.let {
                dispatchSecretKey(it)
            }
        }
        finish()
    }

    private fun tryLaunchSingleSignOn(): Boolean {
        return try {
            val packageName = findSingleSignOnPackage()
            // The returned info is not used; the call serves to throw NameNotFoundException when
            // the package is not installed.
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            // Targets a class with the same name as this app's SingleSignOnActivity, but inside
            // the other package.
            val component = ComponentName(packageName, SingleSignOnActivity::class.java.canonicalName)
            startActivityForResult(Intent().setComponent(component), 0)
            // Passing zero for both animations suppresses the transition, keeping the hand-off
            // invisible.
            overridePendingTransition(0, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /**
     * Picks the first prefix that differs from this app's own package name.
     */
    private fun findSingleSignOnPackage() = PackageFilter.getPackagePrefixes().first { it != packageName }

    private fun getSecretKeyFromIntent(data: Intent?) = data?.getByteArrayExtra("secret_key")

    private fun dispatchSecretKey(secretKey: ByteArray) {
        val bundle = Bundle()
        // The key is rewrapped under a different bundle key than the result extra it came from.
        bundle.putByteArray("auth_secret_bundle_key", secretKey)
        DataDispatcher.publish("auth_secret_key", bundle)
    }
}
