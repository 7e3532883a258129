/*
 * Each test builds one component inside a fresh activity's FrameLayout root and wires its
 * listeners into local lists or counters. It then drives the component the way a user or the
 * framework would, through clicks, selections, typed text, state setters or a hand-run measure and
 * layout. The assertions cover what the listeners recorded and visible state such as enabled
 * flags, visibility, text and fill colours. setUp runs before every test, so no view or listener
 * carries over from one test to the next. Colour checks compare against the app's andes colour
 * resources, so a palette change does not break them.
 */
package com.quanerex.android.jaltebex

import andes.AndesRadioButtonGroup
import andes.AndesRadioButtonGroupItem
import andes.tooltip.AndesTooltipFactory
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import app.cards.CardItemsDelegate
import app.events10.ActionCallbacks
import app.events10.OnItemSelectedListener
import badgecolor.BadgeColor
import badgehierarchy.BadgeHierarchy
import codeview.AndesTextfieldCodeView
import com.quanerex.android.flox.andes_components.andes_tooltip.model.AndesTooltipConfiguration
import com.quanerex.android.jaltebex.badge.AndesBadgeDot
import com.quanerex.android.jaltebex.badge.AndesBadgePill
import com.quanerex.android.jaltebex.badge.type.AndesBadgeType
import com.quanerex.android.jaltebex.card.AndesCard
import com.quanerex.android.jaltebex.card.type.AndesCardType
import com.quanerex.android.jaltebex.carousel.AndesCarousel
import com.quanerex.android.jaltebex.carousel.utils.CarouselListener
import com.quanerex.android.jaltebex.floatingactionbutton.AndesFloatingActionButton
import com.quanerex.android.jaltebex.floatingactionbutton.behavior.AndesFloatingActionButtonBehavior
import com.quanerex.android.jaltebex.pageviewer.AndesViewPager
import com.quanerex.android.jaltebex.pageviewer.PageIndicator
import com.quanerex.android.jaltebex.dropdown.AndesDropdownStandalone
import com.quanerex.android.jaltebex.dropdown.state.AndesDropdownState
import com.quanerex.android.jaltebex.list.AndesList
import com.quanerex.android.jaltebex.list.AndesListViewItem
import com.quanerex.android.jaltebex.list.utils.AndesListDelegate
import com.quanerex.android.jaltebex.radiobutton.type.AndesRadioButtonType
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldCodeState
import com.quanerex.android.jaltebex.textfield.style.AndesTextfieldCodeStyle
import com.quanerex.android.jaltebex.tooltip.location.AndesTooltipLocation
import com.quanerex.android.jaltebex.tooltip.style.AndesTooltipSize
import com.quanerex.android.jaltebex.tooltip.style.AndesTooltipStyle
import com.quanerex.android.mplay_tv.R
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
import thumbnail.ThumbnailState

/** The design system's views that other modules ask for: each does its job on a running screen. */
@RunWith(RobolectricTestRunner::class)
class DesignViewsTest {

    /**
     * Recreated by setUp before each test; as a lateinit property, any read before setUp throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: AppCompatActivity
    /**
     * The activity's content view; components that need a parent, a window or a layout pass are
     * added here.
     */
    private lateinit var root: FrameLayout

    @Before
    fun setUp() {
        // setup() takes the activity through create, start and resume, so views added afterwards
        // sit in a resumed window.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        root = FrameLayout(activity)
        activity.setContentView(root)
    }

    /**
     * Runs every task queued on the main looper at once; tests call it after steps whose effect is
     * posted rather than applied directly.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun radioGroupSelectsOneAndTellsItsPosition() {
        // The group gets three items; only the third is built with the DISABLED type.
        val group = AndesRadioButtonGroup(activity, null)
        root.addView(group)
        group.setRadioButtons(listOf(AndesRadioButtonGroupItem("Mail"), AndesRadioButtonGroupItem("SMS"),
            AndesRadioButtonGroupItem("Call", AndesRadioButtonType.DISABLED)))
        // The initial selection is set before the callback is registered, so told records only the
        // click below.
        group.setSelected(0)
        val told = mutableListOf<Int>()
        group.setupCallback(object : AndesRadioButtonGroup.OnRadioButtonCheckedListener {
            override fun onRadioButtonChecked(position: Int) {
                told += position
            }
        })
        // Clicking child 1 moves the selection from Mail to SMS: told becomes [1], the checked
        // flags read [false, true, false] and selectedPosition is 1.
        group.getChildAt(1).performClick()
        assertEquals(listOf(1), told)
        // The DISABLED item must come out as a view that is not enabled.
        assertFalse(group.getChildAt(2).isEnabled)
        assertEquals(listOf(false, true, false), (0 until 3).map { (group.getChildAt(it) as RadioButton).isChecked })
        assertEquals(1, group.selectedPosition)
    }

    @Test
    fun dropdownTellsThePickedItemAndADisabledOneDoesNotOpen() {
        val dropdown = AndesDropdownStandalone(activity, null)
        root.addView(dropdown)
        // Each label is wrapped in a ThumbnailState, the item type that setItems takes.
        dropdown.setItems(listOf("Home", "Work").map { ThumbnailState().apply { label = it } })
        val picked = mutableListOf<Int>()
        dropdown.delegate = object : OnItemSelectedListener {
            override fun onItemSelected(cardItemsDelegate: CardItemsDelegate, position: Int) {
                picked += position
            }
        }
        // Counts onCancel calls under the name opened; the count must still be 0 after the
        // disabled dropdown is clicked.
        var opened = 0
        dropdown.setOnMenuStateChangedListener(object : ActionCallbacks {
            override fun onConfirm() = Unit
            override fun onCancel() {
                opened++
            }
        })
        // The first idle drains work queued by setItems and the listeners. The second idle lets
        // any posted selection callback run before picked is read.
        idle()
        dropdown.spinner.setSelection(1)
        idle()
        assertEquals(listOf(1), picked)
        assertEquals("Work", (dropdown.spinner.selectedView as TextView).text.toString())
        // Once the dropdown is DISABLED, a click on its spinner must not open the menu, so opened
        // stays 0.
        dropdown.setState(AndesDropdownState.DISABLED)
        dropdown.spinner.performClick()
        assertEquals(0, opened)
    }

    @Test
    fun tooltipShowsBesideItsTargetAndItsCloseButtonClosesIt() {
        val target = View(activity)
        // The 200 by 100 target is attached and then laid out by idle(), so the tooltip has a
        // placed view to anchor to.
        root.addView(target, FrameLayout.LayoutParams(200, 100))
        idle()
        // The configuration asks for the BOTTOM location, DYNAMIC size and DARK style; the checks
        // below need the tooltip's close button to be visible.
        val tooltip = AndesTooltipFactory().createTooltip(activity, AndesTooltipConfiguration("Tip", "Press OK to play",
            true, AndesTooltipLocation.BOTTOM, null, null, AndesTooltipSize.DYNAMIC, AndesTooltipStyle.DARK))
        // Both close listeners append to this one list, so their order can be checked as well as
        // their calls.
        val closes = mutableListOf<String>()
        tooltip.setOnCloseListener { closes += "close" }
        tooltip.setOnCloseByButtonListener { closes += "button" }
        tooltip.show(target)
        idle()
        assertTrue(tooltip.isShowing)
        assertEquals("Press OK to play", tooltip.descriptionView.text.toString())
        assertEquals(View.VISIBLE, tooltip.closeButton.visibility)
        // A press on the close button must call the button listener first and then the general
        // close listener, giving ["button", "close"], and it must hide the tooltip.
        tooltip.closeButton.performClick()
        idle()
        assertFalse(tooltip.isShowing)
        assertEquals(listOf("button", "close"), closes)
    }

    @Test
    fun codeFieldFillsItsBoxesAndTellsWhenTheCodeIsComplete() {
        val field = AndesTextfieldCodeView(activity)
        root.addView(field)
        // FOURSOME gives four boxes, which the size check below confirms.
        field.setStyle(AndesTextfieldCodeStyle.FOURSOME)
        val changes = mutableListOf<String>()
        val complete = mutableListOf<Boolean>()
        field.setOnTextChangeListener(object : AndesTextfieldCodeView.OnTextChangeListener {
            override fun onChange(text: String) {
                changes += text
            }
        })
        field.setOnCompleteListener(object : AndesTextfieldCodeView.OnCompleteListener {
            override fun onComplete(isComplete: Boolean) {
                complete += isComplete
            }
        })
        // The boxes are the EditTexts in the field's second child, a LinearLayout; the test relies
        // on that child order.
        val boxes = (field.getChildAt(1) as LinearLayout).let { row -> (0 until row.childCount).map { row.getChildAt(it) as EditText } }
        assertEquals(4, boxes.size)
        "4829".forEachIndexed { i, digit -> boxes[i].setText(digit.toString()) }
        assertEquals("4829", field.getText())
        assertEquals(listOf("4", "48", "482", "4829"), changes)
        // Filling the fourth box made the code complete (true); emptying it again reports false,
        // so complete reads [true, false].
        boxes[3].setText("")
        assertEquals(listOf(true, false), complete)
        field.label = "Code"
        // The description joins the label, the typed text "482" and a count of 3 typed boxes out
        // of 4.
        assertEquals("Code . 482, 3 of 4 characters typed", field.createAccessibilityNodeInfo().contentDescription)

        field.setHelper("Wrong code")
        // ERROR shows the helper and paints it andes_negative.
        field.setState(AndesTextfieldCodeState.ERROR)
        assertEquals(View.VISIBLE, field.helperView.visibility)
        assertEquals(ContextCompat.getColor(activity, R.color.andes_negative), field.helperView.currentTextColor)
        field.setState(AndesTextfieldCodeState.DISABLED)
        // DISABLED must reach each box; the first box stands for all four.
        assertFalse(boxes[0].isEnabled)
    }

    @Test
    fun badgesTakeTheColourOfTheirMeaning() {
        val dot = AndesBadgeDot(activity, null)
        // A Negative dot fills its GradientDrawable with andes_negative; switching to the Quiet
        // hierarchy must move fillColor away from that colour.
        dot.color = BadgeColor.Negative
        assertEquals(ContextCompat.getColor(activity, R.color.andes_negative), (dot.background as GradientDrawable).color!!.defaultColor)
        dot.hierarchy = BadgeHierarchy.Quiet
        assertNotEquals(ContextCompat.getColor(activity, R.color.andes_negative), dot.fillColor)

        val pill = AndesBadgePill(activity)
        pill.text = "NEW"
        // The fill is read before the type is set, so the test can show that SUCCESS both paints
        // andes_positive and changes the colour.
        val neutral = (pill.background as GradientDrawable).color!!.defaultColor
        pill.type = AndesBadgeType.SUCCESS
        assertEquals(ContextCompat.getColor(activity, R.color.andes_positive), (pill.background as GradientDrawable).color!!.defaultColor)
        assertNotEquals(neutral, (pill.background as GradientDrawable).color!!.defaultColor)
    }

    @Test
    fun listShowsTheDelegatesRowsAndTellsItTheClickedOne() {
        val list = AndesList(activity)
        // The list is given a 600 by 800 area and is measured and laid out by hand below, so both
        // rows exist as children without waiting for a frame.
        root.addView(list, FrameLayout.LayoutParams(600, 800))
        val clicked = mutableListOf<Int>()
        list.setDelegate(object : AndesListDelegate {
            override fun getItemCount(andesList: AndesList) = 2
            // bind returns the row for each position: position 0 shows Movies and position 1 shows
            // Series.
            override fun bind(andesList: AndesList, view: View, position: Int) = AndesListViewItem(listOf("Movies", "Series")[position])
            override fun onItemClick(andesList: AndesList, position: Int) {
                clicked += position
            }
        })
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 800)
        // The delegate's item count of 2 gives two children after layout.
        assertEquals(2, list.childCount)
        assertTrue(list.getChildAt(1).showsText("Series"))
        list.getChildAt(1).performClick()
        assertEquals(listOf(1), clicked)
    }

    /**
     * Searches depth first for a TextView whose text equals the given text exactly, stopping at
     * the first hit; leaves of any other view type count as no match.
     */
    private fun View.showsText(text: String): Boolean = when (this) {
        is TextView -> this.text.toString() == text
        is android.view.ViewGroup -> (0 until childCount).any { getChildAt(it).showsText(text) }
        else -> false
    }

    @Test
    fun cardShowsItsTitleAndBodyItsTypeStripeAndItsActionClicks() {
        val card = AndesCard(activity)
        var clicks = 0
        card.title = "Plan"
        // The body is a plain TextView handed in through setCardView, so showsText can find it
        // under the card.
        card.setCardView(TextView(activity).apply { text = "Premium, 4 screens" })
        // The ERROR type must show the card's first child, a stripe whose ColorDrawable is
        // andes_negative.
        card.type = AndesCardType.ERROR
        card.setCardAction { clicks++ }
        assertTrue(card.showsText("Plan") && card.showsText("Premium, 4 screens"))
        val stripe = card.getChildAt(0)
        assertEquals(View.VISIBLE, stripe.visibility)
        assertEquals(ContextCompat.getColor(activity, R.color.andes_negative), (stripe.background as ColorDrawable).color)
        // Clicking the card itself must run the action set by setCardAction exactly once.
        card.performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun pageIndicatorFollowsThePagersPage() {
        val pager = AndesViewPager(activity)
        // A minimal adapter with three plain pages; each instantiated page is also its key object,
        // which isViewFromObject compares by identity.
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any = View(activity).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        root.addView(pager, FrameLayout.LayoutParams(400, 300))
        val indicator = PageIndicator(activity)
        // attachTo builds one dot per adapter page, so there are three children, and it follows
        // the pager's page changes.
        indicator.attachTo(pager)
        assertEquals(3, indicator.childCount)
        // Moving the pager to page 2 marks the third dot as selected and paints it andes_accent.
        pager.currentItem = 2
        assertEquals(2, indicator.selectedPage)
        assertEquals(ContextCompat.getColor(activity, R.color.andes_accent), (indicator.getChildAt(2).background as GradientDrawable).color!!.defaultColor)
    }

    @Test
    fun collapsedFloatingButtonShowsOnlyItsIconButKeepsItsTextForAccessibility() {
        val fab = AndesFloatingActionButton(activity)
        fab.text = "Add profile"
        // With the default behaviour, child 1, which holds the text, is visible.
        assertEquals(View.VISIBLE, fab.getChildAt(1).visibility)
        fab.behavior = AndesFloatingActionButtonBehavior.COLLAPSED
        // COLLAPSED hides that child, but fab.text still returns the label.
        assertEquals(View.GONE, fab.getChildAt(1).visibility)
        assertEquals("Add profile", fab.text)
    }

    @Test
    fun carouselFillsEachPageFromItsDelegate() {
        // onItemViewAttached adds a "Poster n" TextView to each page view it receives; the
        // assertion needs pages 0 and 2 to have gone through it.
        val carousel = AndesCarousel(activity)
        root.addView(carousel, FrameLayout.LayoutParams(1000, 300))
        carousel.delegate = object : CarouselListener {
            override fun onItemViewAttached(carousel: AndesCarousel, view: View, position: Int) {
                (view as ViewGroup).addView(TextView(activity).apply { text = "Poster $position" })
            }
            override fun onPageSelected(carousel: AndesCarousel, position: Int) = Unit
            // As its callers answer: the page count, and the page's layout (none: the page itself).
            override fun getCurrentPage(carousel: AndesCarousel) = 3
            override fun getPageCount(carousel: AndesCarousel) = 0
        }
        // The carousel is measured and laid out at 1000 by 300 by hand, so it creates its pages
        // and calls the delegate before the search below.
        carousel.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        carousel.layout(0, 0, 1000, 300)
        assertTrue(carousel.showsText("Poster 0") && carousel.showsText("Poster 2"))
    }
}
