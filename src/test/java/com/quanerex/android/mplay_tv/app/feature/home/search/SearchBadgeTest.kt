/*
 * Tests that build a SearchResultInterceptorSelector from the application context, a
 * ContentTextFormatter and an EpgListKt. Each test asks the selector for the interceptor that fits
 * a ContentDetailDTO, then maps the same DTO to a badge through that interceptor. Channel EPG
 * windows are built relative to System.currentTimeMillis() at the start of the test, so the live
 * and scheduled checks hold whatever time the tests run at.
 */
package com.quanerex.android.mplay_tv.app.feature.home.search

import app.content.mapping.ContentTypeResolver
import app.format.ContentTextFormatter
import app.format.TimeFormatter
import app.live.epg.EpgListKt
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import com.quanerex.android.mplay_tv.app.feature.home.search.presentation.mapper.EpgSearchResultInterceptor
import com.quanerex.android.mplay_tv.app.feature.home.search.presentation.mapper.SearchResultInterceptorSelector
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailDTO
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.BadgeComponentType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The badge a search result's poster gets: a channel airing a program now is "live", one whose
 * next program starts later shows its day and time, and other contents get none.
 */
@RunWith(RobolectricTestRunner::class)
class SearchBadgeTest {
    /**
     * The formatter and the selector both take this context; the formatter is handed it inside a
     * WeakReference.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val selector = SearchResultInterceptorSelector(
        context,
        ContentTextFormatter(WeakReference(context), ContentTypeResolver(), TimeFormatter(context)),
        EpgListKt()
    )

    /**
     * A channel whose EPG is a single program, with start and end in epoch milliseconds; its
     * "livechannel" type, set against "movie" in the other test, is what separates the two
     * interceptors here.
     */
    private fun channel(start: Long, end: Long) =
        ContentDetailDTO(id = "mla-live-1", type = "livechannel", epg = listOf(EpgDTO(startTime = start, endTime = end)))

    @Test
    fun aChannelOnAirIsLiveAndOneStartingLaterShowsItsTime() = runBlocking {
        val now = System.currentTimeMillis()
        // Started ten minutes ago and ending in twenty, so now falls inside the window and the
        // badge is live.
        val onAir = channel(now - 600_000, now + 1_200_000)
        val interceptor = selector.resolveInterceptor(onAir)
        assertTrue(interceptor is EpgSearchResultInterceptor)
        // The !! fails the test if no badge is produced.
        val live = interceptor.mapToPresentation(onAir)!!
        assertEquals("EN VIVO", live.text)
        assertEquals(BadgeComponentType.LIVE_SMALL, live.type)

        // One minute ahead means not yet airing, so the badge is the schedule kind, and its text
        // ends with the start time as HH:mm in the default locale.
        val start = now + 60_000
        // Two equal DTOs are built: one chooses the interceptor and the other is mapped.
        val later = selector.resolveInterceptor(channel(start, start + 1_800_000)).mapToPresentation(channel(start, start + 1_800_000))!!
        assertEquals(BadgeComponentType.LIVE_SCHEDULE, later.type)
        assertTrue(later.text!!.endsWith("| " + SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(start))))
    }

    @Test
    fun aMovieGetsTheDefaultInterceptorAndNoBadge() = runBlocking {
        val movie = ContentDetailDTO(id = "mla-featured-1", type = "movie")
        val interceptor = selector.resolveInterceptor(movie)
        assertFalse(interceptor is EpgSearchResultInterceptor)
        // A null presentation means the poster gets no badge at all.
        assertNull(interceptor.mapToPresentation(movie))
    }
}
