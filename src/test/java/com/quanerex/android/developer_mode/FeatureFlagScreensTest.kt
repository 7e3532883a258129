/*
 * Walks the feature flag screens in the order a user would. It starts with the empty list, then
 * uses the add form, which refuses a blank name and saves a checked flag into FeatureFlagStore. A
 * fresh list then reads that flag back, and its button opens the form again. Each screen is a
 * separate activity, so the flag store is the only link between them.
 */
package com.quanerex.android.developer_mode

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.featureflags.cache.FeatureFlagStore
import com.quanerex.android.developer_mode.ui.activities.featureflag.AddFeatureFlagActivity
import com.quanerex.android.developer_mode.ui.activities.featureflag.FeatureFlagsActivity
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.switchandes.AndesSwitch
import com.quanerex.android.jaltebex.switchandes.status.AndesSwitchStatus
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.mplay_tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeatureFlagScreensTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aFlagAddedInDeveloperModeIsListedWithItsValue() {
        // The list starts empty and says so.
        val empty = Robolectric.buildActivity(FeatureFlagsActivity::class.java).setup().get()
        // With no flags, the included empty-state layout is shown with the no-flags message.
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.dev_mode_fab_recycler_included_layout).visibility)
        assertEquals(
            context.getString(R.string.dev_mode_no_feature_flags_message),
            empty.findViewById<TextView>(R.id.dev_mode_image_label_label).text.toString()
        )

        val add = Robolectric.buildActivity(AddFeatureFlagActivity::class.java).setup().get()
        val name = add.findViewById<AndesTextfield>(R.id.dev_mode_switch_form_textfield)
        val save = add.findViewById<AndesButton>(R.id.dev_mode_action_button)
        // No name: refused on the form.
        save.performClick()
        // A blank name marks the field as an error, and the form stays open.
        assertEquals(AndesTextfieldState.ERROR, name.state)
        assertFalse(add.isFinishing)

        name.text = "mplay_new_home"
        add.findViewById<AndesSwitch>(R.id.dev_mode_switch_form_switch).status = AndesSwitchStatus.CHECKED
        save.performClick()
        assertTrue(add.isFinishing)
        // Saving finishes the form and stores the flag under its name, enabled because the switch
        // was checked.
        assertEquals(true, FeatureFlagStore(context).getFlags()["mplay_new_home"]?.enabled)

        // The flag list reads the stored flag back.
        val list = Robolectric.buildActivity(FeatureFlagsActivity::class.java).setup().get()
        // Runs posted work so the list has loaded the flags before it is laid out.
        shadowOf(Looper.getMainLooper()).idle()
        val recycler = list.findViewById<RecyclerView>(R.id.dev_mode_fab_included_recycler_view)
        // Measuring and laying out the recycler by hand makes it create its row views; without
        // this, getChildAt(0) would find none.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 1000)
        assertEquals(1, recycler.adapter!!.itemCount)
        val row = recycler.getChildAt(0)
        assertEquals("mplay_new_home", row.findViewById<TextView>(R.id.dev_mode_feature_flag_label).text.toString())
        assertEquals(AndesSwitchStatus.CHECKED, row.findViewById<AndesSwitch>(R.id.dev_mode_feature_flag_switch).status)

        // Its button opens the add form.
        list.findViewById<View>(R.id.dev_mode_action_button).performClick()
        // The list's action button starts the add form's activity.
        assertEquals(AddFeatureFlagActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }
}
