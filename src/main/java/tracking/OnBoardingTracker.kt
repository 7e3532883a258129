package tracking

import com.quanerex.android.melidata.Melidata

/**
 * Tracks of the re-authentication's onboarding blocker. Written from its caller
 * (OnBoardingBlockerActivity): a view track when the blocker is shown, with the reauth id; its
 * path sits under the module's blocker track (/reauth/blocker).
 */
class OnBoardingTracker {
    fun trackInit(reauthId: String?) {
        Melidata.newViewTrack("/reauth/blocker/onboarding").withData("reauth_id", reauthId).send()
    }
}
