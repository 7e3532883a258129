/*
 * Turns an incoming Intent's challenge_id query parameter into a navigation event published
 * through result. handleIntent stores the id and calls navigate. navigate chooses the conformity
 * or in-store deeplink from the skip-in-store flag and sends a tracking call first. Any
 * TrackableException raised while handling is logged and replaced by ErrorEvent. The tracking
 * helpers read challengeId, so they depend on handleIntent having set it.
 */
package syverix.viewmodel

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.brivilix.AppMonitoringTracker
import app.logging.ContainerHolder
import app.totp.GroupIdProvider
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.security_two_fa.syverix.exception.domain.ChallengeIdRequiredException
import com.quanerex.android.security_two_fa.syverix.exception.domain.InvalidQueryParamsException
import syverix.flag.SkipInstoreFlagChecker
import syverix.tracking.SyveRixTracker

class SyveRixViewModel(private val groupIdProvider: GroupIdProvider,
                         private val skipInstoreFlagChecker: SkipInstoreFlagChecker = SkipInstoreFlagChecker(),
                         private val tracker: SyveRixTracker = SyveRixTracker()): ViewModel() {

    private val resultLiveData: MutableLiveData<SyveRixNavigationEvent> = MutableLiveData()

    /**
     * This stays empty until handleIntent finds a challenge_id. It is read by the conformity
     * deeplink builder and by every tracking call.
     */
    private var challengeId = ""

    val result: LiveData<SyveRixNavigationEvent>
        get() = resultLiveData

    fun handleIntent(intent: Intent?) {
        try {
            intent?.data?.let { uri ->
                val challengeIdParam: String? = uri.getQueryParameter(CHALLENGE_ID)

                challengeIdParam?.let{
                    challengeId = it
                    navigate()
                    // This return leaves handleIntent itself, because let is inline, so neither
                    // throw below runs.
                    return
                }

                throw ChallengeIdRequiredException()
            }

            // This is reached only when the intent or its data Uri is null.
            throw InvalidQueryParamsException()
        } catch (e: TrackableException) {
            AppMonitoringTracker(ContainerHolder).logException(e)
            resultLiveData.value = SyveRixNavigationEvent.ErrorEvent
        }
    }

    /**
     * Encoding keeps the id as a single query value, so an id "a&b" becomes challengeId=a%26b.
     */
    fun buildConformityDeeplink(): Uri =
        Uri.parse(CONFORMITY_DEEPLINK_URI + CHALLENGE_ID_FORM + Uri.encode(challengeId))

    fun buildInstoreDeeplink(): Uri =
        Uri.parse(INSTORE_DEEPLINK_URI)

    /**
     * When the flag is enabled, the conformity deeplink carries the id. Otherwise the fixed
     * in-store deeplink is used. Each branch tracks before posting.
     */
    fun navigate() = when(skipInstoreFlagChecker.isEnabled()) {
        true -> {
            trackConformityRedirect()
            resultLiveData.value = SyveRixNavigationEvent.ConformityDeeplinkEvent(buildConformityDeeplink())
        }

        else -> {
            trackInstoreRedirect()
            resultLiveData.value = SyveRixNavigationEvent.InstoreDeeplinkEvent(buildInstoreDeeplink())
        }
    }

    fun trackInstoreRedirect() = tracker.trackInstoreRedirect(challengeId, groupIdProvider.resolveApplicableGroupId())

    fun trackFlowBlocked() = tracker.trackFlowBlocked(challengeId, groupIdProvider.resolveApplicableGroupId())

    fun trackConformityRedirect() = tracker.trackConformityRedirect(challengeId, groupIdProvider.resolveApplicableGroupId())

    companion object {
        private const val CHALLENGE_ID = "challenge_id"
        private const val CONFORMITY_DEEPLINK_URI = "exampleapp://totp-in-app/conformity-resolver"
        private const val CHALLENGE_ID_FORM = "?challengeId="
        private const val INSTORE_DEEPLINK_URI = "exampleapp://instore/scan_qr?from=syverix_native_camera"
    }
}
