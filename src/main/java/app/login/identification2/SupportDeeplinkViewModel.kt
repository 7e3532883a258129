/*
 * Turns the supportDeeplink section of a challenge response into screen state: an account-access
 * redirect URI and a complaint list delegate. init stores the response and loads data;
 * loadSupportData resolves the redirect before emitting complaint data and reports an
 * UnsupportedOperationException through the crash reporter instead of throwing it. trackView
 * records a help view for the stored response.
 */
package app.login.identification2

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.login.tracking2.ChallengeComplaintTracker
import app.login.tracking2.CrashReporter
import com.quanerex.android.jaltebex.list.utils.AndesListDelegate as CardItemsDelegate
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.api.data.SupportDeeplinkResource
import complaint.ComplaintListDelegateFactory
import login.extensions.supportDeeplink
import login.extensions.isLoginV1

class SupportDeeplinkViewModel(application: Application) : AndroidViewModel(application) {

    private val supportTracker: ChallengeComplaintTracker = ChallengeComplaintTracker()
    private val supportMessageBuilder: ComplaintListDelegateFactory = ComplaintListDelegateFactory(supportTracker)
    private val crashReporter: CrashReporter = CrashReporter()

    /**
     * Keeps the parsed account-access link for every response version, while the LiveData receives
     * it only for V1 responses.
     */
    private var redirectUri: Uri? = null

    private val redirectLiveData = MutableLiveData<Uri?>()
    private val supportData = MutableLiveData<CardItemsDelegate>()

    var challengeResponse: ChallengeResponseResource? = null

    companion object
    fun getSupportData(): LiveData<CardItemsDelegate> = supportData
    fun getRedirectLiveData(): LiveData<Uri?> = redirectLiveData
    fun getRedirectUri(): Uri? = redirectUri

    fun init(challengeResponseResource: ChallengeResponseResource, context: Context) {
        this.challengeResponse = challengeResponseResource
        loadSupportData(context)
    }

    fun emitSupportData(supportDeeplink: SupportDeeplinkResource, response: ChallengeResponseResource, context: Context) {
        // An empty complaint list emits nothing, so supportData keeps any earlier value.
        if (supportDeeplink.complaint.isNotEmpty()) {
            supportData.value = supportMessageBuilder.createComplaintDelegate(response, context)
        }
    }

    /**
     * The first help entry with code "account_access" wins. A match is always stored in
     * redirectUri but only published for V1; no match publishes Uri.EMPTY and leaves redirectUri
     * unchanged.
     */
    fun findAccountAccessDeeplink(supportDeeplink: SupportDeeplinkResource) {
        challengeResponse?.let {
            supportDeeplink.help.find { deeplink -> deeplink.code == "account_access" }
                ?.let { help ->
                    redirectUri = Uri.parse(help.href)
                    if (it.isLoginV1) {
                        redirectLiveData.value = redirectUri
                    }
                }
                ?: run {
                    redirectLiveData.value = Uri.EMPTY
                }
        }
    }

    fun loadSupportData(context: Context) {
        // Both steps share one try, so an exception while building complaint data comes after the
        // redirect has already been published.
        try {
            challengeResponse?.let { response ->
                response.supportDeeplink?.let {
                    findAccountAccessDeeplink(it)
                    emitSupportData(it, response, context)
                }
            }
        } catch (exception: UnsupportedOperationException) {
            // The exception text is appended directly after the message with no separator.
            crashReporter.report(TrackableException("Login: Support data deeplinks could not be obtained$exception"))
        }
    }

    /**
     * Does nothing until init has stored a response.
     */
    fun trackView() {
        challengeResponse?.let { supportTracker.trackChallengeHelp(it) }
    }
}
