/*
 * Checks openDeepLink against a Robolectric activity. The link is trimmed, and the started intent
 * either resolves to the app's own activity or stays a plain ACTION_VIEW with no package. The
 * screen is built for each test instance and finished after each test.
 */
package deeplink2

import android.app.Activity
import android.content.Intent
import org.robolectric.Robolectric
import com.quanerex.android.mplay_tv.app.feature.player.PlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkLauncherTest {
    // The ad's view opens links from its screen.
    private val screen = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() {
        screen.finish()
    }

    @Test
    fun anAdsLinkOpensTheAppsScreenThatAnswersIt() {
        // The spaces around the link must be stripped before the intent is built, as the
        // dataString assertion shows.
        openDeepLink(" mplay-tv://player?contentId=42 ", screen, "top-home-banner-image")

        val started = shadowOf(screen).nextStartedActivity
        assertEquals("mplay-tv://player?contentId=42", started.dataString)
        // resolveActivity is asked after the fact, so this checks that the manifest sends the
        // custom scheme to PlayerActivity, not that the intent names that class.
        assertEquals(PlayerActivity::class.java.name, screen.packageManager.resolveActivity(started, 0)?.activityInfo?.name)
    }

    @Test
    fun aLinkNoScreenOfTheAppAnswersGoesToAPlainViewIntent() {
        openDeepLink("https://ads.example/landing/premium", screen, "top-home-banner-image")

        val started = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://ads.example/landing/premium", started.dataString)
        // A null package leaves the intent for the system to resolve among all apps.
        assertNull(started.`package`)
    }
}
