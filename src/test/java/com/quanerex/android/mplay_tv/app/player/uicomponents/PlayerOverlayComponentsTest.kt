/*
 * Inflates each player overlay view with the app theme and checks how its setAttributes or
 * hideWhenLoaded sets the text and visibility of its bound views. Each component is built directly
 * with a null AttributeSet and is never attached to a window.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import app.vcp.attrs.ContentDescriptorAttrs
import app.vcp.attrs.PlayerTitleAttrs
import com.quanerex.android.mplay_tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import playback.PlaybackState

@RunWith(RobolectricTestRunner::class)
class PlayerOverlayComponentsTest {

    /**
     * The theme wrapper lets the components' layouts resolve the app's theme attributes when they
     * inflate.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MplayTv)

    @Test
    fun contentDescriptorShowsTheRatingTagAndJoinsTheNonEmptyDescriptors() {
        val descriptor = ContentDescriptorComponent(context, null)
        val tag = descriptor.binding!!.tag
        // Before any attributes are set, the rating tag is hidden.
        assertEquals(View.GONE, tag.visibility)

        // The empty middle descriptor is expected to be dropped, and the others joined with ", ".
        descriptor.setAttributes(ContentDescriptorAttrs("14", false, listOf("Violencia", "", "Drogas")))

        assertEquals("Violencia, Drogas", descriptor.binding!!.label.text.toString())
        assertEquals(View.VISIBLE, tag.visibility)
        // The rating text goes into the tag's own player_info_title view.
        assertEquals("14", tag.findViewById<TextView>(R.id.player_info_title).text.toString())
    }

    @Test
    fun contentDescriptorWithoutRatingKeepsTheTagHidden() {
        val descriptor = ContentDescriptorComponent(context, null)
        // With a null rating and a null descriptor list, the tag stays hidden and the label stays
        // empty.
        descriptor.setAttributes(ContentDescriptorAttrs(null, false, null))
        assertEquals(View.GONE, descriptor.binding!!.tag.visibility)
        assertEquals("", descriptor.binding!!.label.text.toString())
    }

    @Test
    fun episodeTitleNamesShowSeasonEpisodeAndName() {
        val title = PlayerTitleComponent(context, null)
        // With season 2, episode "5" and name "Pilot", the label reads "T2:E5 - Pilot" and the
        // show's name goes to the subtitle.
        title.setAttributes(PlayerTitleAttrs("EPISODE", "Pilot", 2, "5", "The Show"))
        assertEquals("The Show", title.binding!!.subtitle.text.toString())
        assertEquals("T2:E5 - Pilot", title.binding!!.label.text.toString())
        assertEquals(View.VISIBLE, title.binding!!.label.visibility)

        // Without a name or season and with a blank episode, the whole label is hidden and not
        // left half built.
        title.setAttributes(PlayerTitleAttrs("EPISODE", null, null, " ", "The Show"))
        assertEquals(View.GONE, title.binding!!.label.visibility)
    }

    @Test
    fun preLoadingPosterHidesOnlyOncePlaying() {
        val preLoading = PreLoadingComponent(context, null)
        // Buffering keeps the poster up. Only Playing hides it.
        preLoading.hideWhenLoaded(PlaybackState.Buffering)
        assertEquals(View.VISIBLE, preLoading.visibility)
        preLoading.hideWhenLoaded(PlaybackState.Playing)
        assertEquals(View.GONE, preLoading.visibility)
    }
}
