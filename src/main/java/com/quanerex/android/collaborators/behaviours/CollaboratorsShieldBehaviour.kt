/*
 * Activity behaviour that decides on each resume whether to cover the screen with a shield, and
 * opens it if so. It records the resumed activity's class name, skips the permissions screen, and
 * asks a CollaboratorShieldComponent that holds the shield flag, mode and requested scopes.
 * setShowShield and setSupported forward to that component. getExtension exposes this object as a
 * CollaboratorComponent so callers can reach those setters. Opening the shield also tracks the
 * granted, supported and required scopes.
 */
package com.quanerex.android.collaborators.behaviours

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.view.WindowManager
import app.behaviours.ActivityBehaviour
import app.intent2.PackageIntent
import app.tracking3.RecentActivityTracker
import app.tracking3.ShieldTracker
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.collaborators.CollaboratorComponent
import com.quanerex.android.collaborators.activities.ShieldActivity
import com.quanerex.android.collaborators.behaviours.component.CollaboratorShieldComponent
import com.quanerex.android.collaborators.behaviours.models.ConfigurationMode

class CollaboratorsShieldBehaviour : ActivityBehaviour, CollaboratorComponent {

    /**
     * Every setter and scope query reads or writes this component.
     */
    private val component: CollaboratorShieldComponent = CollaboratorShieldComponent()

    constructor()

    /**
     * Used by CREATOR; the component is built fresh by its initializer, so none of its state is
     * read from the parcel.
     */
    constructor(source: Parcel) : super(source)

    override fun setShowShield(showShield: Boolean) {
        component.setShowShield(showShield)
    }

    override fun onResume() {
        val currentActivity = activity
        currentActivity?.let {
            val componentName = it.javaClass.simpleName
            // Recorded before the permissions check, so the permissions screen still appears in
            // the activity list sent with shield tracking.
            RecentActivityTracker.recordActivity(componentName)
        }
        if (isOnPermissionsScreen()) {
            // Dont do anything if we are on permissions screen
            return
        }
        // shouldShowShield refreshes the flag from scopes first and is false whenever
        // authentication is not initialized.
        if (component.shouldShowShield()) {
            openShield()
        }
    }

    fun createShieldIntent(currentActivity: Activity): Intent {
        return ShieldActivity.createIntent(currentActivity, currentActivity.title.toString())
    }

    /**
     * Matches a substring of the fully qualified class name; false when there is no activity.
     */
    fun isOnPermissionsScreen(): Boolean {
        val componentName = activity?.componentName
        val className = componentName?.className
        return className?.contains("mobile_permissions") == true
    }

    /**
     * Requested scopes count as required only in REQUIRED_SCOPES or SHOW_SHIELD mode; any other
     * mode, such as SUPPORT_OPERATORS, yields an empty set.
     */
    fun getRequiredScopes(): Set<String> {
        val mode: ConfigurationMode = component.currentMode

        return when (mode) {
            ConfigurationMode.REQUIRED_SCOPES, ConfigurationMode.SHOW_SHIELD -> {
                component.requestedScopes
            } else -> {
                emptySet()
            }
        }
    }

    /**
     * Requested scopes are reported as supported only in SUPPORTED_SCOPES mode, the counterpart of
     * getRequiredScopes.
     */
    fun getSupportedScopes(): Set<String> {
        val mode: ConfigurationMode = component.currentMode

        return when (mode) {
            ConfigurationMode.SUPPORTED_SCOPES -> {
                component.requestedScopes
            } else -> {
                emptySet()
            }
        }
    }

    fun openShield() {
        val currentActivity = activity ?: return
        val taskRoot = currentActivity.isTaskRoot
        // A task root with a fragment opens the shield by deep link with replace_screen set; a
        // task root without a fragment starts nothing but is still tracked below.
        if (fragment != null && taskRoot) {
            currentActivity.startActivity(
                PackageIntent(
                    currentActivity,
                    Uri.parse("mercadopago://collaborators-shield").buildUpon().appendQueryParameter("replace_screen", "true").build()
                )
            )
        } else if (!taskRoot) {
            // The keyboard is hidden and this activity is finished, so going back from the shield
            // does not return to it.
            currentActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            currentActivity.startActivity(createShieldIntent(currentActivity))
            currentActivity.finish()
        }

        // Runs whenever an activity exists, even when no screen was started; null granted scopes
        // become an empty set.
        ShieldTracker.trackShieldScopes(
            Authentication.getScopes2()?.toSet() ?: setOf(),
            getSupportedScopes(),
            getRequiredScopes(),
            RecentActivityTracker.getActivities()
        )
    }

    override fun getExtension(componentClass: Class<*>): Any? {
        // Because of isAssignableFrom, any supertype of CollaboratorComponent also matches; for
        // example, asking for Serializable returns this.
        if (componentClass.isAssignableFrom(CollaboratorComponent::class.java)) {
            return this
        } else {
            return super.getExtension(componentClass)
        }
    }

    override fun setSupported(isSupported: Boolean) {
        component.setSupported(isSupported)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollaboratorsShieldBehaviour> {

            override fun createFromParcel(source: Parcel): CollaboratorsShieldBehaviour {
                return CollaboratorsShieldBehaviour(source)
            }

            override fun newArray(size: Int): Array<CollaboratorsShieldBehaviour?> = arrayOfNulls(size)
        }
    }
}
