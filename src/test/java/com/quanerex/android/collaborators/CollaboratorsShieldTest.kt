/*
 * Signs in a session with a chosen scope set and asks CollaboratorDynamicShieldComponent which
 * description case applies. It then opens the blocked or permissions shield screen and checks the
 * title, subtitle and action bar title it shows. The component's answer depends on its supported
 * and show-shield flags, and the first test flips these in sequence on one instance, so the order
 * of the calls matters. After each test a soft logout ends the session, so the next sign-in starts
 * clean.
 */
package com.quanerex.android.collaborators

import android.app.Application
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.quanerex.android.collaborators.activities.CollaboratorsShieldBlockedActivity
import com.quanerex.android.collaborators.activities.CollaboratorsShieldPermissionsActivity
import com.quanerex.android.collaborators.behaviours.component.CollaboratorDynamicShieldComponent
import com.quanerex.android.collaborators.behaviours.models.CollaboratorsShieldDescriptionCases
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * A collaborator (an operator that is not the account owner) gets the shield the dynamic component
 * picks, shown by the blocked screen; a collaborator the screen supports, and the owner, pass.
 */
@RunWith(RobolectricTestRunner::class)
class CollaboratorsShieldTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * The session is user "77" with only the given scopes. Idling the main looper lets anything
     * setSession posts run before the component reads the session.
     */
    private fun signIn(vararg scopes: String) {
        Authentication.setSession(
            Session("77", "COLLAB", "MLA", null, "APP_USR-collab", "Leo", "Diaz", "leo@example.com",
                scopes.toSet(), null, null, null)
        )
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() {
        // Idling after the logout lets its posted work finish before the next test signs in.
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun blockedCollaboratorSeesTheShieldAndThePermittedOnePasses() {
        signIn("read")
        val component = CollaboratorDynamicShieldComponent()
        // With only "read" and neither flag set, the case is COLLABORATOR_DENIED_BY_DEFAULT.
        val case = component.resolveDescriptionCase()
        assertEquals(CollaboratorsShieldDescriptionCases.COLLABORATOR_DENIED_BY_DEFAULT, case)

        // resolveDescriptionCase returns a nullable case; the assertion above has already shown it
        // is not null here. The case's model supplies the texts checked below.
        val intent = CollaboratorsShieldBlockedActivity.createIntent(app, "Movements", case!!.getModel(app))
        val activity = Robolectric.buildActivity(CollaboratorsShieldBlockedActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.collaborators_shield_denied_default_title),
            activity.findViewById<TextView>(R.id.shield_title).text.toString())
        assertEquals(app.getString(R.string.collaborators_shield_denied_default_subtitle),
            activity.findViewById<TextView>(R.id.shield_subtitle).text.toString())
        assertEquals("Movements", activity.supportActionBar?.title?.toString())

        // A screen that supports operators lets the collaborator through; a flow that asks for the
        // shield gets the flow's denial.
        component.setSupported(true)
        assertNull(component.resolveDescriptionCase())
        component.setShowShield(true)
        assertEquals(CollaboratorsShieldDescriptionCases.COLLABORATOR_DENIED_BY_FLOW, component.resolveDescriptionCase())
    }

    @Test
    fun accountOwnerIsNeverShielded() {
        // With read, write and offline_access the session counts as the owner. So even with
        // setShowShield(true) the component returns no case.
        signIn("read", "write", "offline_access")
        val component = CollaboratorDynamicShieldComponent()
        component.setShowShield(true)
        assertNull(component.resolveDescriptionCase())
    }

    @Test
    fun permissionsShieldShowsTheMissingPermissionsCase() {
        signIn("read")
        // createIntent takes only the screen title. The screen chooses its own missing-permissions
        // texts, and the title ends up in the action bar.
        val intent = CollaboratorsShieldPermissionsActivity.createIntent(app, "Reports")
        val activity = Robolectric.buildActivity(CollaboratorsShieldPermissionsActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.collaborators_shield_permissions_title),
            activity.findViewById<TextView>(R.id.shield_title).text.toString())
        assertEquals("Reports", activity.supportActionBar?.title?.toString())
    }
}
