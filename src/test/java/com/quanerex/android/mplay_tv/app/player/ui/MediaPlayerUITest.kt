package com.quanerex.android.mplay_tv.app.player.ui

import android.view.KeyEvent
import android.view.View
import android.widget.Button
import org.robolectric.RuntimeEnvironment
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.AdjacentResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.EpisodeDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaPlayerUITest {

    private fun MediaPlayerUI.buttons(): List<Button> {
        val found = mutableListOf<Button>()
        fun walk(v: View) {
            if (v is Button) found += v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(this)
        return found
    }

    @Test
    fun onlyAnExistingNextEpisodeGetsAButtonAndEnterOnItOpensIt() {
        val ui = MediaPlayerUI(RuntimeEnvironment.getApplication())
        var opened = 0
        ui.setupAdjacentResponse(
            AdjacentResponse(previous = null, next = EpisodeDTO(id = "ep-2")),
            episodeBackAction = null,
            episodeNextAction = { opened++ },
        )
        val (previous, next) = ui.buttons()
        assertEquals(View.GONE, previous.visibility)
        assertEquals(View.VISIBLE, next.visibility)

        // Not focused: the key is left to the screen.
        assertNull(ui.isVisibleAt(KeyEvent.KEYCODE_DPAD_CENTER))
        next.isFocusableInTouchMode = true
        next.requestFocus()
        assertTrue(ui.isVisibleAt(KeyEvent.KEYCODE_DPAD_CENTER) == true)
        assertEquals(1, opened)
    }
}
