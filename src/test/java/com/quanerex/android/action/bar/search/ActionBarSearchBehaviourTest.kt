package com.quanerex.android.action.bar.search

import android.os.Bundle
import android.view.View
import android.widget.TextView
import actionbar.ActionRequest
import app.behaviours.BehaviourRegistry
import com.quanerex.android.action.bar.search.ActionBarSearchBehaviour.ActionBarSearchType
import com.quanerex.android.commons.core.AbstractActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class ActionBarSearchBehaviourTest {

    class SearchHost : AbstractActivity() {
        /**
         * Read during construction, so host() must set next before building the activity. The !!
         * throws if next was never set.
         */
        val search = next!!

        override fun registerBehaviours(behaviours: BehaviourRegistry) {
            super.registerBehaviours(behaviours)
            behaviours.addBehaviour(search)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(TextView(this).apply { text = "results" })
        }
    }

    companion object {
        var next: ActionBarSearchBehaviour? = null
    }

    private fun host(builder: ActionBarSearchBehaviour.SearchBuilder): SearchHost {
        // Set before buildActivity so the new SearchHost picks up this behaviour in its field
        // initializer. setup() then drives the activity through create, start and resume.
        next = ActionBarSearchBehaviour(builder)
        return Robolectric.buildActivity(SearchHost::class.java).setup().get()
    }

    @Test
    fun theExpandedSearchShowsItsHintAndOpensTheSuggestions() {
        val activity = host(ActionBarSearchBehaviour.SearchBuilder()
            .setSearchType(ActionBarSearchType.EXPANDED).setHint("Search movies").setSuggestionsUrl("mplay-tv://search"))

        val box = activity.findViewById<View>(ActionRequest.SEARCH_WIDGET_ID)
        assertEquals(View.VISIBLE, box.visibility)
        assertEquals("Search movies", activity.findViewById<TextView>(ActionRequest.SEARCH_TEXT_ID).hint.toString())

        box.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("mplay-tv://search", opened.dataString)
        assertEquals(activity.packageName, opened.`package`)
    }

    @Test
    fun theCollapsedSearchHidesTheBoxAndItsActionOpensTheDefaultSuggestions() {
        val activity = host(ActionBarSearchBehaviour.SearchBuilder())

        assertEquals(View.GONE, activity.findViewById<View>(ActionRequest.SEARCH_WIDGET_ID).visibility)
        activity.search.onOptionsItemSelected(RoboMenuItem(ActionRequest.SEARCH_ACTION_ID))
        assertEquals("meli://suggestions", shadowOf(activity).nextStartedActivity.dataString)
    }
}
