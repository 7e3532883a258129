/*
 * Runs challenge flows of the remedy module under Robolectric with TV screen qualifiers, against a
 * RemedyStub HTTP server started once for the class and reached through the remedy.api.url system
 * property. Each test marks the active network as online, opens ChallengeActivity through a deep
 * link naming an initiative, then polls the main looper until the expected screen appears, since
 * answers arrive on other threads. Helper extensions walk the decor view to find fields, buttons,
 * options and rows by id or text, and press or click them. A finished flow is detected by the
 * activity finishing and by the congrats URL it starts; one test follows that link into
 * CongratsActivity and advances its timer.
 */
package com.quanerex.android.remedy

import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.test.platform.app.InstrumentationRegistry
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.remedy.challenges.activities.ChallengeActivity
import com.quanerex.android.remedy.challenges.activities.CongratsActivity
import com.quanerex.android.remedy.unified_onboarding.widgets.UserInputWidget
import com.quanerex.android.remedy.widgets.ProgressButton
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchDialogFragment
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchWidget
import feedbackscreen.FeedbackScreen
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import remedy.view.TextInputView
import stubs.RemedyStub

/**
 * A challenge flow against the remedy engine's stand-in (stubs/remedy, its data files): the
 * challenge opened by its deep link shows the form of its definition; empty or invalid fields show
 * the code's validation messages and nothing is sent; valid answers move on to the next challenge
 * and, after the last one, to the congrats screen; option, list and ranked-option challenges show
 * their choices and the picked one is sent and moves on (a ranked option's pop-up asks first); a
 * searchable list filters its options by the query and shows its empty state when none matches; an option's pop-up shows with it; an
 * input list form shows its rows, holds back rows whose total breaks its rule, and sends the rest;
 * a review (data, info, or review and confirm) shows what to confirm and its button confirms it;
 * a blocker shows what blocks the account and its primary button answers it; a blank modal's close,
 * which the D-pad reaches on a TV, closes the challenge, and its button answers it;
 * the congrats screen that ends a flow shows the initiative's congrats and, after its timer, opens
 * the flow's deep link; the unified onboarding's single input checks what is typed against its
 * validations once typing stops and shows the validation's message, and its main button sends a valid value;
 * the onboarding's searchable dropdown opens its search dialog, whose typed query lists the matching places,
 * and the chosen one fills the field and is sent; a group list shows its items, its button with no file
 * picked sends only the identity, and after a failed upload it takes the D-pad again; a multiple-options challenge's select-all option checks the others, and
 * its button, held back until one is checked, sends every option's state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-television")
class ChallengeFlowTest {
    /**
     * The server is shared by every test in the class: started before the first and closed after
     * the last, so tests run against one server.
     */
    companion object {
        private lateinit var stub: RemedyStub

        @BeforeClass
        @JvmStatic
        fun startStub() {
            stub = RemedyStub.start()
            // Set right after the server starts, so the URL is in place before any activity is
            // built.
            System.setProperty("remedy.api.url", stub.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopStub() {
            stub.close()
            // Cleared only after the server is closed, so later test classes do not see a stale
            // URL.
            System.clearProperty("remedy.api.url")
        }
    }

    /** The device is online: its active network reaches the internet. */
    @Before
    fun online() {
        // Runs before every test; the capabilities are built first, then attached to the active
        // network so connectivity checks report internet access.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun open(initiative: String): ChallengeActivity {
        // The initiative is pasted into the query as is, so callers can append parameters:
        // "account_review&deeplink=mplay-tv%3A%2F%2Fhome" gives initiative=account_review plus an
        // encoded deeplink parameter.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://remedy/challenges?initiative=$initiative"))
        val resolved = RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(intent, 0)
        // single() fails when no activity, or more than one, handles the deep link.
        assertEquals(ChallengeActivity::class.java.name, resolved.single().activityInfo.name)
        return Robolectric.buildActivity(ChallengeActivity::class.java, intent).setup().get()
    }

    /** Runs the main looper until the condition holds (the services answer on other threads). */
    private fun ChallengeActivity.waitFor(what: String, condition: () -> Boolean) {
        // A 15-second deadline; the condition is checked only after an idle, so even a condition
        // already true costs one pass.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        // On timeout the error reports the current header and the error title's text, either of
        // which may be null when that view is absent.
        val error = findViewById<TextView?>(R.id.error_title_view)?.text
        throw AssertionError("timed out waiting for $what (screen: ${header()}, error: $error)")
    }

    private fun <T : View> ChallengeActivity.all(type: Class<T>): List<T> {
        val found = mutableListOf<T>()
        fun walk(view: View) {
            // isInstance also matches subclasses, so asking for TextView also returns buttons and
            // other views derived from it.
            if (type.isInstance(view)) found.add(type.cast(view)!!)
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        // Starts at the decor view, so views in the activity's window are found, including hidden
        // ones, since visibility is not checked.
        walk(window.decorView)
        return found
    }

    /**
     * Null when the header view is missing or has no text, which some challenges use as a sign
     * that no header is shown.
     */
    private fun ChallengeActivity.header(): String? = findViewById<TextView?>(R.id.remedy_header_title)?.text?.toString()

    /**
     * single fails when no field, or more than one, has that title.
     */
    private fun ChallengeActivity.field(title: String) = all(TextInputView::class.java).single { it.mInput.title == title }

    /**
     * Hidden buttons also count, so the label must be unique among every AndesButton in the
     * window.
     */
    private fun ChallengeActivity.press(label: String) = all(AndesButton::class.java).single { it.text == label }.performClick()

    @Test
    fun challengeOpenedByItsIntentShowsItsFormFromTheDefinition() {
        val activity = open("contact_details")
        activity.waitFor("the contact form") { activity.header() == "How can we reach you?" }
        // Both lists come in view-tree order, so the fields and buttons must appear in this order
        // on screen.
        assertEquals(listOf("Email", "Date of birth"), activity.all(TextInputView::class.java).map { it.mInput.title })
        assertEquals(listOf("Continue"), activity.all(AndesButton::class.java).map { it.text.toString() })
    }

    @Test
    fun emptyOrInvalidFieldShowsTheCodesValidationMessageAndNothingIsSent() {
        val activity = open("contact_details")
        activity.waitFor("the contact form") { activity.header() == "How can we reach you?" }
        // Email gets a malformed value while Date of birth stays empty, so both validations fire
        // on the same press.
        activity.field("Email").editText.text = "not-an-email"
        activity.press("Continue")
        // Lets the validation results reach the fields before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        val email = activity.field("Email")
        val birthdate = activity.field("Date of birth")
        assertTrue(email.isError)
        // The email message is the text given by the challenge's definition, while the birth
        // date's message comes from the app's own string resource.
        assertEquals("That email doesn't look right", email.editText.helper)
        assertTrue(birthdate.isError)
        assertEquals(activity.getString(R.string.remedy_error_invalid_birthdate_message), birthdate.editText.helper)
        // Waits and idles once more, so a request sent in error would have had time to move the
        // screen on; the unchanged header shows it did not.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("How can we reach you?", activity.header())
    }

    @Test
    fun validInputMovesOnToTheNextChallengeAndThenToCongrats() {
        val activity = open("account_review&deeplink=mplay-tv%3A%2F%2Fhome")
        activity.waitFor("the personal data form") { activity.header() == "Tell us about you" }
        activity.field("Full name").editText.text = "Ana Perez"
        activity.field("Date of birth").editText.text = "01/02/1990"
        activity.press("Continue")
        activity.waitFor("the document form") { activity.header() == "Your document" }

        activity.field("Document number").editText.text = "12345678"
        activity.press("Send")
        // Finishing is the sign the last challenge was answered; the activity has then started the
        // congrats link read next.
        activity.waitFor("the congrats screen") { activity.isFinishing }
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse(activity.getString(R.string.remedy_congrats_url)), link.data)

        // The congrats link opens the congrats screen, which asks the engine for the initiative's congrats.
        val resolved = RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(link, 0)
        // The congrats link must resolve only to CongratsActivity.
        assertEquals(CongratsActivity::class.java.name, resolved.single().activityInfo.name)
        val congrats = Robolectric.buildActivity(CongratsActivity::class.java, link).setup().get()
        val end = System.currentTimeMillis() + 15_000
        // Searches the fragment's views level by level: each level's groups are replaced by their
        // children, and the sequence stops when a level has no children, returning the first
        // FeedbackScreen found or null.
        fun screen() = congrats.supportFragmentManager.findFragmentByTag(CongratsActivity.TAG)?.view?.let { view ->
            generateSequence(listOf(view)) { level -> level.filterIsInstance<ViewGroup>().flatMap { group -> (0 until group.childCount).map(group::getChildAt) }.ifEmpty { null } }
                .flatten().filterIsInstance<FeedbackScreen>().firstOrNull()
        }
        // Polls until the congrats fragment's view holds a FeedbackScreen, up to 15 seconds.
        while (screen() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val feedback = screen() ?: throw AssertionError("no congrats screen")
        assertEquals("All done", feedback.titleView.text.toString())
        assertEquals("Your account is under review.", feedback.descriptionView.text.toString())
        // The main view becomes visible once the congrats content is shown.
        assertTrue(congrats.mMainView.visibility == View.VISIBLE)

        // After the congrats' timer (3 s) the screen opens the flow's deep link and closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(congrats.isFinishing)
        assertEquals(Uri.parse("mplay-tv://home"), shadowOf(congrats).nextStartedActivity.data)
    }

    @Test
    fun optionChallengeListsItsOptionsAndATappedOneMovesOn() {
        val activity = open("account_purpose")
        activity.waitFor("the options") { activity.header() == "What will you use your account for?" && activity.options().isNotEmpty() }
        // Options are the remedy_item_option texts in tree order.
        assertEquals(listOf("Personal use", "My business", "Both"), activity.options().map { it.text.toString() })

        (activity.options().single { it.text.toString() == "My business" }.parent as View).performClick()
        activity.waitFor("the document form") { activity.header() == "Your document" }
        assertEquals(listOf("Document number"), activity.all(TextInputView::class.java).map { it.mInput.title })
    }

    @Test
    fun listChallengeShowsTheRecommendedOptionsFirstThenAllAndAPickedOneEndsTheFlow() {
        val activity = open("income_source")
        activity.waitFor("the recommended options") { activity.header() == "Where does your income come from?" && activity.options().isNotEmpty() }
        // Before expanding, only the two recommended options are listed.
        assertEquals(listOf("Salary", "Own business"), activity.options().map { it.text.toString() })

        activity.press("See all options")
        shadowOf(Looper.getMainLooper()).idle()
        // After "See all options" the recommended ones stay first, followed by the rest.
        assertEquals(listOf("Salary", "Own business", "Pension", "Investments"), activity.options().map { it.text.toString() })
        (activity.options().single { it.text.toString() == "Pension" }.parent as View).performClick()
        activity.waitFor("the congrats screen") { activity.isFinishing }
        assertEquals(Uri.parse(activity.getString(R.string.remedy_congrats_url)), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun rankedOptionShowsItsTwoChoicesAndThePickedOneMovesOn() {
        val activity = open("card_offer")
        activity.waitFor("the ranked option") { activity.findViewById<TextView?>(R.id.remedy_fragment_option_ranked_title)?.text?.toString() == "Do you want a debit card?" }
        assertEquals("It is free and arrives in 5 days.", activity.findViewById<TextView>(R.id.remedy_fragment_option_ranked_description).text.toString())
        // Exactly these two buttons exist, and in this order.
        assertEquals(listOf("Yes, send it", "Not now"), activity.all(AndesButton::class.java).map { it.text.toString() })

        activity.press("Not now")
        activity.waitFor("the document form") { activity.header() == "Your document" }
    }

    @Test
    fun rankedOptionKeepsTheActionBarAndItsSecondaryChoiceWithAPopUpAsksFirstAndTheConfirmSendsIt() {
        val activity = open("card_offer_confirm")
        activity.waitFor("the ranked option") { activity.findViewById<View?>(R.id.remedy_fragment_option_ranked_title) != null }
        // Unlike contact_details, this challenge keeps the action bar showing.
        assertTrue(activity.supportActionBar!!.isShowing)
        activity.press("Not now")
        shadowOf(Looper.getMainLooper()).idle()
        // The latest dialog is the pop-up opened by "Not now"; the cast fails if it is not an
        // AppCompat AlertDialog.
        val popUp = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(popUp.isShowing)
        // The positive button confirms the choice, which sends it and ends the flow.
        popUp.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        activity.waitFor("the congrats screen") { activity.isFinishing }
    }

    @Test
    fun aChallengeThatAsksToHideTheActionBarHidesIt() {
        val activity = open("contact_details")
        activity.waitFor("the contact form") { activity.header() == "How can we reach you?" }
        // Asserts the action bar is hidden once this challenge shows.
        assertFalse(activity.supportActionBar!!.isShowing)
    }

    @Test
    fun searchableListFiltersItsOptionsShowsItsEmptyStateAndSendsThePickedOne() {
        val activity = open("occupation")
        // Waits until all four occupations are listed, so the filtering steps below start from the
        // full list.
        activity.waitFor("the options") { activity.header() == "What do you do?" && activity.kycOptions().size == 4 }
        val search = activity.findViewById<SearchView>(R.id.search_view)
        val button = activity.all(AndesButton::class.java).single { it.text == "Continue" }
        // Continue stays disabled until an option is picked.
        assertEquals(false, button.isEnabled)

        // setQuery with submit false only changes the text; the list must filter on that change
        // alone.
        search.setQuery("ac", false)
        activity.waitFor("the filtered options") { activity.kycOptions() == listOf("Teacher") }
        search.setQuery("pilot", false)
        // With no match the list is hidden (GONE), and the empty-state message is shown in its
        // place.
        activity.waitFor("the empty state") { activity.findViewById<View>(R.id.list_recycler_view).visibility == View.GONE }
        assertEquals("No occupation matches your search", activity.findViewById<TextView>(R.id.empty_state_message).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_state_message).visibility)

        search.setQuery("nur", false)
        activity.waitFor("the nurse") { activity.kycOptions() == listOf("Nurse") }
        (activity.all(TextView::class.java).single { it.id == R.id.remedy_kyc_item_option }.parent.parent as View).performClick()
        // Checked right after the click without idling, so the button must be enabled
        // synchronously.
        assertTrue(button.isEnabled)
        button.performClick()
        activity.waitFor("the congrats screen") { activity.isFinishing }
    }

    @Test
    fun optionWithAnActionShowsAnOptionsPopUpAndConfirmsThePickedOne() {
        val activity = open("savings_goal")
        activity.waitFor("the options") { activity.header() == "What are you saving for?" && activity.kycOptions().size == 2 }
        val confirm = activity.all(AndesButton::class.java).single { it.text == "Confirm" }
        assertEquals(false, confirm.isEnabled)

        activity.pick("A car")
        // The pop-up is the fragment tagged dialog_form, checked only once its view exists.
        activity.waitFor("the car's pop-up") { activity.supportFragmentManager.findFragmentByTag("dialog_form")?.view != null }
        val popUp = activity.supportFragmentManager.findFragmentByTag("dialog_form")!!.requireView()
        assertEquals("Cars need a driving licence", popUp.findViewById<TextView>(R.id.remedy_textview_title).text.toString())
        assertEquals("Got it", popUp.findViewById<AndesButton>(R.id.remedy_button_primary).text.toString())
        // Picking a second option with the pop-up open is what enables Confirm.
        activity.pick("A house")
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        activity.waitFor("the congrats screen") { activity.isFinishing }
    }

    @Test
    fun inputListFormShowsItsRowsChecksTheirTotalAndSendsTheRowsLeft() {
        val activity = open("beneficiaries")
        // Two rows with a title and a description each give four visible texts.
        activity.waitFor("the rows") { activity.rowTexts().size == 4 }
        // The shares are 60% and 50%, together 110%, which breaks the 100% rule.
        assertEquals(listOf("Ana Perez", "60% of the account", "Leo Gomez", "50% of the account"), activity.rowTexts())
        assertEquals("Add a beneficiary", activity.findViewById<TextView>(R.id.item_list_form_header_text).text.toString())

        activity.press("Send")
        // Send is held back, and the total's message appears instead.
        activity.waitFor("the total's message") { activity.all(TextView::class.java).any { it.text.toString() == "The shares add up to more than 100%" } }
        // No remedy header is found while this form is shown.
        assertEquals(null, activity.header())

        // Index 1 is the second row's right action, so Leo Gomez's 50% is removed and 60% remains.
        activity.all(TextView::class.java).filter { it.id == R.id.row_right_action }[1].performClick()
        activity.waitFor("one row") { activity.rowTexts() == listOf("Ana Perez", "60% of the account") }
        activity.press("Send")
        // With the total within the rule, Send moves on to the document challenge.
        activity.waitFor("the document form") { activity.header() == "Your document" }
    }

    @Test
    fun reviewDataShowsTheDataToConfirmAndItsButtonEndsTheFlow() {
        val activity = open("identity_review")
        activity.waitFor("the review") { activity.findViewById<TextView?>(R.id.remedy_review_data_title)?.text?.toString() == "Check your identity data" }
        // Hint, title and description of the review's info block, in that order.
        assertEquals(
            listOf("Document", "DNI 12345678", "Ana Perez, born 01/02/1990"),
            listOf(R.id.remedy_review_data_info_hint, R.id.remedy_review_data_info_title, R.id.remedy_review_data_info_description)
                .map { activity.findViewById<TextView>(it).text.toString() }
        )
        // A non-null drawable shows the icon was loaded.
        assertTrue(activity.findViewById<ImageView>(R.id.remedy_review_data_icon).drawable != null)

        activity.press("It's correct")
        activity.waitFor("the congrats screen") { activity.isFinishing }
        assertEquals(Uri.parse(activity.getString(R.string.remedy_congrats_url)), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun reviewInfoListsItsHeadersAndDescriptionsAndItsPrimaryButtonEndsTheFlow() {
        val activity = open("account_summary")
        activity.waitFor("the review") { activity.findViewById<TextView?>(R.id.remedy_review_info_title)?.text?.toString() == "Your account's data" }
        // The headers and the descriptions are separate groups whose children line up by position.
        assertEquals(listOf("Name", "Document", "Occupation"), activity.texts(R.id.remedy_review_info_headers))
        assertEquals(listOf("Ana Perez", "DNI 12345678", "Teacher"), activity.texts(R.id.remedy_review_info_descriptions))
        // Only visible buttons are listed; hidden ones in the layout are ignored.
        assertEquals(listOf("Confirm", "Edit my data"), activity.all(AndesButton::class.java).filter { it.visibility == View.VISIBLE }.map { it.text.toString() })

        activity.press("Confirm")
        activity.waitFor("the congrats screen") { activity.isFinishing }
        assertEquals(Uri.parse(activity.getString(R.string.remedy_congrats_url)), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun reviewAndConfirmShowsTheTransferHighlightsItsTermsAndItsPrimaryButtonEndsTheFlow() {
        val activity = open("transfer_terms")
        activity.waitFor("the review") { activity.findViewById<TextView?>(R.id.remedy_review_confirm_title)?.text?.toString() == "Review your transfer" }
        assertEquals(
            listOf("$ 1,500", "To Ana Perez, account ending 4321", "By confirming you accept the terms and conditions"),
            listOf(R.id.remedy_review_confirm_amount, R.id.remedy_review_confirm_description, R.id.remedy_review_confirm_box)
                .map { activity.findViewById<TextView>(it).text.toString() }
        )
        // The confirm box text is a Spanned; it holds exactly one ForegroundColorSpan, and that
        // span must cover just the phrase "terms and conditions".
        val box = activity.findViewById<TextView>(R.id.remedy_review_confirm_box).text as android.text.Spanned
        val highlight = box.getSpans(0, box.length, android.text.style.ForegroundColorSpan::class.java).single()
        assertEquals("terms and conditions", box.subSequence(box.getSpanStart(highlight), box.getSpanEnd(highlight)).toString())

        activity.press("Confirm transfer")
        activity.waitFor("the congrats screen") { activity.isFinishing }
        assertEquals(Uri.parse(activity.getString(R.string.remedy_congrats_url)), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun blockerShowsWhatBlocksTheAccountAndItsPrimaryButtonEndsTheFlow() {
        val activity = open("account_blocked")
        activity.waitFor("the blocker") { activity.findViewById<TextView?>(R.id.remedy_blocker_title)?.text?.toString() == "We need to check your account" }
        assertEquals("Confirm it's you to keep using your account.", activity.findViewById<TextView>(R.id.remedy_blocker_description).text.toString())
        assertEquals(
            listOf("Confirm it's me", "Not now"),
            listOf(R.id.remedy_blocker_primary_button, R.id.remedy_blocker_secondary_button).map { activity.findViewById<AndesButton>(it).text.toString() }
        )
        // The definition has no third button: it stays gone, as its layout says.
        assertEquals(View.GONE, activity.findViewById<AndesButton>(R.id.remedy_blocker_tertiary_button).visibility)

        activity.press("Confirm it's me")
        activity.waitFor("the congrats screen") { activity.isFinishing }
        assertEquals(Uri.parse(activity.getString(R.string.remedy_congrats_url)), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun blankModalShowsItsPageItsCloseClosesItAndItsButtonAnswersTheChallenge() {
        // A TV: not in touch mode, no touchscreen.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // Removing the touchscreen feature together with leaving touch mode makes focus and D-pad
        // keys drive the screen.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false)
        // The first activity is only used to test the close; a second one is opened later for the
        // buttons.
        val closed = open("welcome_notice")
        closed.waitFor("the blank modal") { closed.findViewById<TextView?>(R.id.remedy_blank_modal_title)?.text?.isNotEmpty() == true }
        // The challenge has no navbar, so the bar is kept and its back button has the first focus,
        // as on the other challenges that keep it; the D-pad reaches the close (right to the page,
        // up to the close), and its centre key closes the challenge unanswered.
        assertTrue(closed.supportActionBar!!.isShowing)
        // From whatever has focus, moves focus right and then up, landing on the close button if
        // the layout's focus order is as expected.
        closed.window.decorView.findFocus().focusSearch(View.FOCUS_RIGHT).focusSearch(View.FOCUS_UP).requestFocus()
        assertEquals(R.id.remedy_blank_modal_close_button, closed.window.decorView.findFocus().id)
        // A down event followed by an up event makes one full centre-key press.
        closed.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        closed.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        assertTrue(closed.isFinishing)

        // A fresh activity, since the first one has finished.
        val activity = open("welcome_notice")
        activity.waitFor("the blank modal") { activity.findViewById<TextView?>(R.id.remedy_blank_modal_title)?.text?.toString() == "Your account has a new look" }
        // The description keeps its blank line between paragraphs.
        assertEquals("Your data is where it was.\n\nNothing else changes.", activity.findViewById<TextView>(R.id.remedy_blank_modal_description).text.toString())
        // The icon is shown, so its shimmer is gone; one page has no page indicator.
        assertTrue(activity.findViewById<ImageView>(R.id.remedy_blank_modal_icon).drawable != null)
        // The shimmer is a loading placeholder for the icon and is gone once the image is set.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.remedy_blank_modal_icon_shimmer).visibility)
        // A single page has no page indicator.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.remedy_blank_modal_page_indicator).visibility)
        assertEquals(
            listOf("Got it", "Remind me later"),
            listOf(R.id.remedy_blank_modal_primary_button, R.id.remedy_blank_modal_secondary_button).map { activity.findViewById<AndesButton>(it).text.toString() }
        )

        activity.press("Got it")
        activity.waitFor("the congrats screen") { activity.isFinishing }
        assertEquals(Uri.parse(activity.getString(R.string.remedy_congrats_url)), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun groupListShowsItsItemsAndItsButtonWithNoFilePickedSendsOnlyTheIdentity() {
        val activity = open("document_upload")
        activity.waitFor("the group list's row") {
            // Waits for the first group item's name, which appears only after the list is bound.
            activity.all(TextView::class.java).any { it.id == R.id.remedy_item_group_primary_name && it.text.toString() == "Front of your ID" }
        }
        assertEquals("Add your documents", activity.header())
        assertEquals("Documents", activity.findViewById<TextView>(R.id.remedy_fragment_grouplist_first_title).text.toString())
        assertEquals("Add", activity.findViewById<TextView>(R.id.remedy_item_group_primary_main_action).text.toString())

        // The stand-in takes the answer only with the upload modal's identity.
        activity.press("Continue")
        activity.waitFor("the congrats screen") { activity.isFinishing }
        assertEquals(Uri.parse(activity.getString(R.string.remedy_congrats_url)), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun groupListButtonTakesTheDpadAgainAfterAFailedUpload() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val activity = open("document_upload")
        activity.waitFor("the group list's button") { activity.all(AndesButton::class.java).any { it.text == "Continue" } }
        // Its presses are counted here, not sent, so the stand-in's flow stays at this challenge.
        var pressed = 0
        // An upload shows its progress on the button, then fails and resets it, as the group list does.
        activity.findViewById<ProgressButton>(R.id.remedy_fragment_grouplist_primarybutton).apply {
            setOnClickListener { pressed++ }
            // Shows upload progress on the button, then resets it, as a failed upload does.
            updateUploadProgress(50, 1000)
            resetState()
        }
        // requestFocus returns true only if the reset button is focusable again.
        assertTrue(activity.all(AndesButton::class.java).single { it.text == "Continue" }.requestFocus())
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        // Exactly one press proves the centre key reached the button once.
        assertEquals(1, pressed)
    }

    @Test
    fun multipleOptionsSelectAllChecksTheOthersAndItsButtonSendsEachOption() {
        val activity = open("contact_channels")
        // Waits for all four option rows.
        activity.waitFor("the options' rows") { activity.optionRows().size == 4 }
        assertEquals("How can we reach you?", activity.header())
        val button = activity.all(AndesButton::class.java).single { it.text == "Continue" }
        assertFalse(button.isEnabled)

        // Selecting "All of them" checks the other options, in row order.
        activity.optionRows().single { it.findViewById<TextView>(R.id.multiple_options_check_title).text == "All of them" }.performClick()
        // The fourth row is not in the list, so it stays unchecked.
        activity.waitFor("the non-exclusive options checked") { activity.checkedOptions() == listOf("Email", "Text message", "All of them") }
        // At least one checked option enables the button.
        assertTrue(button.isEnabled)

        // The stand-in takes the answer only with each option but "none" sent as true or false.
        button.performClick()
        activity.waitFor("the congrats screen") { activity.isFinishing }
        assertEquals(Uri.parse(activity.getString(R.string.remedy_congrats_url)), shadowOf(activity).nextStartedActivity.data)
    }

    /**
     * Every view with the container id, whatever its type.
     */
    private fun ChallengeActivity.optionRows() = all(View::class.java).filter { it.id == R.id.multiple_options_check_container }

    /**
     * The titles of rows whose checkbox is checked, in tree order.
     */
    private fun ChallengeActivity.checkedOptions() = optionRows()
        .filter { it.findViewById<CheckBox>(R.id.multiple_options_check_box).isChecked }
        .map { it.findViewById<TextView>(R.id.multiple_options_check_title).text.toString() }

    /**
     * Each child of the group is cast to TextView, so any other child type fails the cast.
     */
    private fun ChallengeActivity.texts(group: Int) = findViewById<ViewGroup>(group).let { g -> (0 until g.childCount).map { (g.getChildAt(it) as TextView).text.toString() } }

    /**
     * Titles and descriptions interleave in tree order, each row's title before its description.
     */
    private fun ChallengeActivity.rowTexts() = all(TextView::class.java)
        .filter { (it.id == R.id.remedy_list_item_text_title || it.id == R.id.remedy_list_item_text_description) && it.visibility == View.VISIBLE }
        .map { it.text.toString() }

    private fun ChallengeActivity.pick(label: String) =
        (all(TextView::class.java).single { it.id == R.id.remedy_kyc_item_option && it.text.toString() == label }.parent.parent as View).performClick()

    /**
     * Only the option labels, so lists can be compared directly with expected strings.
     */
    private fun ChallengeActivity.kycOptions() = all(TextView::class.java).filter { it.id == R.id.remedy_kyc_item_option }.map { it.text.toString() }

    /**
     * Returns the option TextViews themselves, so callers can click their parent rows.
     */
    private fun ChallengeActivity.options() = all(TextView::class.java).filter { it.id == R.id.remedy_item_option }

    @Test
    fun onboardingSingleInputChecksTheTypedValueAgainstItsValidation() {
        val activity = open("business_reference")
        // Only a widget with a bound model counts, and only one may exist, because single is used
        // next.
        activity.waitFor("the single input") { activity.all(UserInputWidget::class.java).any { it.model != null } }
        val field = activity.all(UserInputWidget::class.java).single { it.model != null }.textField
        assertEquals("Reference", field.label)

        field.text = "abc12"
        // Advances the clock 2 s, so validation posted to run once typing stops has run before the
        // state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(AndesTextfieldState.ERROR, field.state)
        // "abc12" breaks the pattern, so the field shows the validation's message.
        assertEquals("Use three letters, a dash and four digits", field.helper)

        field.text = "ABC-1234"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(AndesTextfieldState.IDLE, field.state)
        // A valid value returns the helper to the field's hint text.
        assertEquals("Three letters, a dash and four digits", field.helper)

        // The challenge's main button sends the valid value and the flow, whose last challenge it is, ends.
        activity.press("Continue")
        activity.waitFor("the congrats screen") { activity.isFinishing }
        assertEquals(Uri.parse(activity.getString(R.string.remedy_congrats_url)), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun onboardingSearchableDropdownListsTheTypedPlacesAndTheChosenOneIsSent() {
        val activity = open("store_city")
        activity.waitFor("the search widget") { activity.all(SearchWidget::class.java).any { it.model != null } }
        val widget = activity.all(SearchWidget::class.java).single { it.model != null }
        assertEquals("City", widget.textField.label)
        // Nothing chosen yet: the challenge's validation asks for a city.
        assertEquals(AndesTextfieldState.ERROR, widget.textField.state)
        assertEquals("Choose the city of your store", widget.textField.helper)

        // Focusing the field opens the search dialog with every place.
        widget.textField.requestFocus()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("search_dialog") as SearchDialogFragment
        assertEquals("Search your city", dialog.requireView().findViewById<TextView>(R.id.remedy_search_dialog_title).text.toString())
        // An empty query lists every place in the definition's order.
        assertEquals(listOf("Buenos Aires", "Córdoba", "Rosario", "Mendoza", "La Plata"), dialog.places())

        // Lower-case "cor" must find "Córdoba", so matching does not depend on the letter case or
        // on the accent.
        dialog.searchField.text = "cor"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Córdoba"), dialog.places())
        dialog.searchField.text = "tokyo"
        shadowOf(Looper.getMainLooper()).idle()
        // With no match the empty view is shown and the results list is gone.
        assertEquals(View.VISIBLE, dialog.emptyView.visibility)
        assertEquals("No city matches your search", dialog.emptyView.text.toString())
        assertEquals(View.GONE, dialog.resultsList.visibility)

        dialog.searchField.text = "ros"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Rosario"), dialog.places())
        // Position 0 of the filtered list is Rosario, the only match.
        dialog.onItemClick(null, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Rosario", widget.textField.text)
        assertEquals(AndesTextfieldState.IDLE, widget.textField.state)
        // Choosing a place closes the dialog and removes its fragment.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("search_dialog") == null)

        // The main button sends the chosen place and the flow, whose last challenge it is, ends.
        activity.press("Continue")
        activity.waitFor("the congrats screen") { activity.isFinishing }
        assertEquals(Uri.parse(activity.getString(R.string.remedy_congrats_url)), shadowOf(activity).nextStartedActivity.data)
    }

    /** The places the search dialog lists, as its rows show them. */
    private fun SearchDialogFragment.places(): List<String> {
        // Measures and lays the list out at exactly 1080 by 4000 px, so it creates its rows before
        // they are read; rows below 4000 px would be left out.
        val list = resultsList
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.remedy_search_result_title).text.toString() }
    }
}
