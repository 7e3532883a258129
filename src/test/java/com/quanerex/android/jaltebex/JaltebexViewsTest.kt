/*
 * Each test exercises one jaltebex component, including buttons, text fields, snackbars, toggles,
 * a money amount, a message and button groups, inside a Robolectric activity. setUp builds a
 * resumed AppCompatActivity with a FrameLayout root before every test. Components that need a
 * parent or a window are added there; the others are used detached. Each test drives its view
 * through clicks, raw touch events, state setters or an explicit measure and layout, and drains
 * the main looper where the component posts its work. It then asserts on listener records,
 * visibility, colours and text.
 */
package com.quanerex.android.jaltebex

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.clickable.ClickableText
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.jaltebex.buttongroup.AndesButtonGroup
import com.quanerex.android.jaltebex.buttongroup.distribution.AndesButtonGroupDistribution
import com.quanerex.android.jaltebex.checkbox.AndesCheckbox
import com.quanerex.android.jaltebex.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.jaltebex.message.AndesMessage
import com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount
import com.quanerex.android.jaltebex.moneyamount.currency.AndesMoneyAmountCurrency
import com.quanerex.android.jaltebex.moneyamount.type.AndesMoneyAmountType
import com.quanerex.android.jaltebex.progress.AndesProgressIndicatorIndeterminate
import com.quanerex.android.jaltebex.snackbar.AndesSnackbar
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.jaltebex.switchandes.AndesSwitch
import com.quanerex.android.jaltebex.switchandes.status.AndesSwitchStatus
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textfield.content.AndesTextfieldRightContent
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import java.time.Duration
import snackbar.ErrorSnackbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JaltebexViewsTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var root: FrameLayout

    @Before
    fun setUp() {
        // The activity is rebuilt and resumed for each test, so no view state carries over between
        // tests.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        root = FrameLayout(activity)
        activity.setContentView(root)
    }

    /**
     * Reads the button's background fill; the cast throws unless the background is a
     * GradientDrawable, and the !! throws if its colour is unset.
     */
    private fun fill(button: AndesButton) = (button.background as GradientDrawable).color!!.defaultColor

    @Test
    fun buttonHierarchyChangesItsColours() {
        val button = AndesButton(activity, text = "Play")
        // The fill and text colour are captured as a pair before and after QUIET, so both colours
        // can be compared.
        val loud = fill(button) to button.currentTextColor
        button.setHierarchy(AndesButtonHierarchy.QUIET)
        val quiet = fill(button) to button.currentTextColor
        // Both the property and setHierarchy are exercised; TRANSPARENT must repaint again, giving
        // a fill different from QUIET's.
        button.hierarchy = AndesButtonHierarchy.TRANSPARENT
        assertEquals("Play", button.text.toString())
        assertNotEquals(loud.first, quiet.first)
        assertNotEquals(loud.second, quiet.second)
        assertNotEquals(quiet.first, fill(button))
        assertEquals(AndesButtonHierarchy.TRANSPARENT, AndesButtonHierarchy.a("transparent"))
    }

    @Test
    fun loadingButtonIgnoresClicks() {
        var clicks = 0
        val button = AndesButton(activity, text = "Send").apply { setOnClickListener { clicks++ } }
        // While the button is loading, the click is swallowed; after setLoading(false) the second
        // click counts, so clicks ends at 1.
        button.isLoading = true
        button.performClick()
        button.setLoading(false)
        button.performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun textfieldInErrorShowsItsErrorText() {
        val field = AndesTextfield(activity)
        root.addView(field)
        field.helper = "Enter a valid e-mail"
        // The helper colour is captured before ERROR, so the test can show that the state changes
        // it.
        val idleColour = field.helperView.currentTextColor
        field.state = AndesTextfieldState.ERROR
        assertEquals(View.VISIBLE, field.helperView.visibility)
        assertEquals("Enter a valid e-mail", field.helperView.text.toString())
        assertNotEquals(idleColour, field.helperView.currentTextColor)
        // DISABLED must disable the inner EditText, not only the outer view.
        field.setState(AndesTextfieldState.DISABLED)
        assertFalse(field.editText.isEnabled)
        field.setState(AndesTextfieldState.IDLE)
        // The field returns to IDLE before the text is set, and the text must read back unchanged.
        field.text = "user@example.com"
        assertEquals("user@example.com", field.text)
    }

    @Test
    fun snackbarShowsItsTextForItsDuration() {
        val snackbar = AndesSnackbar(activity, root, AndesSnackbarType.ERROR, "No connection", AndesSnackbarDuration.NORMAL)
        snackbar.show()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(snackbar.isShown)
        val text = snackbar.snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("No connection", text.text.toString())
        // NORMAL maps to 6000 ms; idling the looper for 7000 ms runs past that, so the snackbar
        // must no longer be shown.
        assertEquals(6000, snackbar.snackbar.duration)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000))
        assertFalse(snackbar.isShown)
    }

    @Test
    fun switchTellsUserChangesOnly() {
        val seen = mutableListOf<AndesSwitchStatus>()
        val switch = AndesSwitch(activity)
        switch.setOnStatusChangeListener(object : AndesSwitch.b_2 {
            override fun a(status: AndesSwitchStatus) {
                seen += status
            }
        })
        // Setting status directly must stay silent while toggle() notifies, so seen ends as
        // [UNCHECKED] and the status follows the toggle.
        switch.status = AndesSwitchStatus.CHECKED
        switch.toggle()
        assertEquals(listOf(AndesSwitchStatus.UNCHECKED), seen)
        assertEquals(AndesSwitchStatus.UNCHECKED, switch.status)
    }

    @Test
    fun checkboxTouchSelectsAndRunsCallback() {
        val checkbox = AndesCheckbox(activity, null)
        var seen: AndesCheckboxStatus? = null
        // The checkbox starts from UNDEFINED; one click must move it to SELECTED before the
        // callback reads the status.
        checkbox.status = AndesCheckboxStatus.UNDEFINED
        checkbox.setupCallback { seen = (it as AndesCheckbox).status }
        checkbox.performClick()
        assertEquals(AndesCheckboxStatus.SELECTED, seen)
        assertTrue(checkbox.isChecked)
    }

    @Test
    fun progressIndicatorShowsOnlyWhileStarted() {
        val progress = AndesProgressIndicatorIndeterminate(activity)
        // stop() must leave isStarted false and hide child 0; start() shows that child again.
        progress.stop()
        assertFalse(progress.isStarted)
        assertEquals(View.GONE, progress.getChildAt(0).visibility)
        progress.start()
        assertEquals(View.VISIBLE, progress.getChildAt(0).visibility)
    }

    @Test
    fun buttonGroupStacksVerticalButtons() {
        val first = AndesButton(activity, text = "Allow")
        val second = AndesButton(activity, text = "Not now")
        // The VERTICAL distribution stacks the buttons instead of placing them in a row.
        val group = AndesButtonGroup(activity, listOf(first, second), distribution = AndesButtonGroupDistribution.VERTICAL)
        root.addView(group, FrameLayout.LayoutParams(600, FrameLayout.LayoutParams.WRAP_CONTENT))
        // The width is fixed at 600 and the height is UNSPECIFIED, so the group takes the height
        // the stacked buttons need; layout then uses measuredHeight.
        group.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        group.layout(0, 0, 600, group.measuredHeight)
        assertEquals(2, group.buttonsAmount)
        // Stacked means the second button starts at or below the first button's bottom, and the
        // first button spans the full 600 px.
        assertTrue(second.top >= first.bottom)
        assertEquals(600, first.width)
    }

    @Test
    fun errorSnackbarActionRunsItsClick() {
        var clicked = false
        // An INFINITE snackbar does not time out, so only the Undo action can close it here.
        val snackbar = ErrorSnackbar(activity, root, AndesSnackbarType.NEUTRAL, "Saved", AndesSnackbarDuration.INFINITE,
            ClickableText("Undo") { clicked = true })
        snackbar.show()
        shadowOf(Looper.getMainLooper()).idle()
        // Clicks Material's snackbar_action view. The idle after it lets the dismissal finish, so
        // the callback has run and isShown is false.
        snackbar.snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(clicked)
        assertFalse(snackbar.isShown)
    }

    @Test
    fun moneyAmountShowsSymbolGroupsAndCents() {
        val amount = AndesMoneyAmount(activity)
        // With the brl currency, 1234.5 must print as "R$ 1.234,50", with dot group separators and
        // comma cents, while 1000.0 prints as "R$ 1.000" without cents. NEGATIVE adds "- " in
        // front.
        amount.currency = AndesMoneyAmountCurrency.a("brl")
        amount.amount = 1234.5
        assertEquals("R$ 1.234,50", amount.text.toString())
        amount.amount = 1000.0
        assertEquals("R$ 1.000", amount.text.toString())
        amount.type = AndesMoneyAmountType.NEGATIVE
        assertEquals("- R$ 1.000", amount.text.toString())
    }

    @Test
    fun dismissingMessageHidesItAndTellsTheCaller() {
        val message = AndesMessage(activity)
        var dismissed = false
        message.title = "Offline"
        message.isDismissable = true
        // Child 0 is clicked as the dismiss control; the message must become GONE and run the
        // callback.
        message.setupDismissableCallback { dismissed = true }
        (message.getChildAt(0) as View).performClick()
        assertEquals(View.GONE, message.visibility)
        assertTrue(dismissed)
    }

    @Test
    fun textfieldKeepsItsLengthLimitBesideATextFilter() {
        val field = AndesTextfield(activity)
        // A counter of 4 caps the length. The AllCaps filter is set beside that cap, so appending
        // "abcdef" yields "ABCD", both cut to 4 and upper-cased.
        field.counter = 4
        field.setTextFilter(android.text.InputFilter.AllCaps())
        field.editText.append("abcdef")
        assertEquals("ABCD", field.text)
    }

    @Test
    fun buttonGroupSplitsTheGapBetweenSideBySideButtons() {
        val first = AndesButton(activity, text = "Yes")
        val second = AndesButton(activity, text = "No")
        // With no distribution given, the buttons sit side by side.
        val group = AndesButtonGroup(activity, listOf(first, second))
        root.addView(group, FrameLayout.LayoutParams(600, FrameLayout.LayoutParams.WRAP_CONTENT))
        group.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        group.layout(0, 0, 600, group.measuredHeight)
        // The gap is 8 dp in pixels: 8 px at density 1.0 and 16 px at density 2.0. Both buttons
        // also get equal widths.
        assertEquals((8 * activity.resources.displayMetrics.density).toInt(), second.left - first.right)
        assertEquals(first.width, second.width)
    }

    @Test
    fun readOnlyTextfieldKeepsItsTextWhenItsClearIconIsTouched() {
        val field = AndesTextfield(activity)
        root.addView(field, FrameLayout.LayoutParams(600, FrameLayout.LayoutParams.WRAP_CONTENT))
        field.text = "user@example.com"
        field.rightContent = AndesTextfieldRightContent.CLEAR
        // READONLY is set after the CLEAR icon, so the icon is present but must not act.
        field.state = AndesTextfieldState.READONLY
        shadowOf(Looper.getMainLooper()).idle()
        // The touch lands one pixel inside the right edge, where the clear icon sits; a down and
        // an up at the same point form a tap.
        val x = field.editText.width - 1f
        field.editText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1f, 0))
        field.editText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1f, 0))
        assertEquals("user@example.com", field.text)
    }
}
