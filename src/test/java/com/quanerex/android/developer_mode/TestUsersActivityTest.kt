/*
 * Drives the test-user screens under Robolectric. A user is first written through LoginStore, then
 * read back by a newly built LoginActivity, and its list row is checked. The add form is driven
 * with only one field filled, and the test reads the refusal from the nickname field's own state.
 */
package com.quanerex.android.developer_mode

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.login.LoginStore
import com.quanerex.android.developer_mode.data.model.login.LoginUser
import com.quanerex.android.developer_mode.ui.activities.login.AddUserLoginActivity
import com.quanerex.android.developer_mode.ui.activities.login.LoginActivity
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.mplay_tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Developer mode's test users: the screen lists the saved users (and opens the add form from its
 * button); the add form refuses a missing nickname before anything is sent.
 */
@RunWith(RobolectricTestRunner::class)
class TestUsersActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Collects the text of every TextView under a view, depth first and in child order, so a row's
     * labels come out in layout order. Views that are neither a TextView nor a ViewGroup add
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theSavedTestUsersAreListed() {
        // The user is saved before the activity is built, so the list already has it on creation.
        // The four values come back as "Ana" and as the fourth and second values joined by " - ",
        // which gives "MLA - TESTUSER_ANA".
        LoginStore(context).saveLogin(LoginUser("Ana", "TESTUSER_ANA", "secret", "MLA"))
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Runs any work posted to the main thread during setup before the list is read.
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.dev_mode_list_fab_recycler)
        // A RecyclerView creates no child rows until it is measured and laid out, and
        // getChildAt(0) needs the first row to exist.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // take(2) compares only the first two texts, so other labels in the row do not affect the
        // check.
        assertEquals(listOf("Ana", "MLA - TESTUSER_ANA"), texts(list.getChildAt(0)).take(2))

        // Drops intents recorded before the click, so the check below reads the one the button
        // started.
        shadowOf(context).clearNextStartedActivities()
        activity.findViewById<View>(R.id.dev_mode_list_fab_fab).performClick()
        assertEquals(AddUserLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aMissingNicknameIsRefused() {
        // Built without extras, the form starts empty. Only the second field gets a value, so the
        // third field, the nickname, stays blank.
        val activity = Robolectric.buildActivity(AddUserLoginActivity::class.java).setup().get()
        activity.findViewById<AndesTextfield>(R.id.dev_mode_multi_field_second).text = "secret"
        activity.findViewById<View>(R.id.dev_mode_multi_field_button).performClick()

        val nickname = activity.findViewById<AndesTextfield>(R.id.dev_mode_multi_field_third)
        // The helper text is compared with the string read from the activity's own resources.
        assertEquals(AndesTextfieldState.ERROR, nickname.state)
        assertEquals(activity.getString(R.string.add_user_login_nickname_required), nickname.helper)
    }
}
