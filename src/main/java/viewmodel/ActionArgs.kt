package viewmodel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quanerex.android.security.native_reauth.orchestrator.infraestructure.domain.error.ReauthIntentPathError
import com.quanerex.android.security.native_reauth.orchestrator.infraestructure.domain.error.ReauthNullIntentDataError
import com.quanerex.android.security.native_reauth.orchestrator.infraestructure.domain.error.ReauthNullIntentError
import com.quanerex.android.security.native_reauth.orchestrator.infraestructure.domain.error.ReauthNullRedirectQueryParamError
import com.quanerex.android.security.native_reauth.orchestrator.infraestructure.domain.error.ReauthParseUriError
import com.quanerex.android.security.native_reauth.shared.error.ReauthError

/**
 * The re-authentication orchestrator's state. It is started with
 * meli://reauth/orchestrator?redirect=URI: the redirect (the re-authentication flow) is handed to
 * the screen to open; the flow answers by opening meli://reauth/orchestrator/callback?result_code=N,
 * whose code becomes the orchestrator's result. Coming back to the screen without that answer, or
 * pressing back, cancels.
 */
class ActionArgs : ViewModel() {

    private val uri = MutableLiveData<Uri>()
    private val resultCode = MutableLiveData<Int>()
    private val error = MutableLiveData<ReauthError>()

    /** The redirect was handed out; the flow's answer is awaited. */
    private var launched = false

    /** The screen was resumed once since the redirect was handed out. */
    private var resumedSinceLaunch = false

    fun uriLiveData(): LiveData<Uri> = uri

    fun resultCodeLiveData(): LiveData<Int> = resultCode

    fun errorLiveData(): LiveData<ReauthError> = error

    fun start(intent: Intent?) {
        if (intent == null) return error.setValue(ReauthNullIntentError())
        val data = intent.data ?: return error.setValue(ReauthNullIntentDataError())
        if (data.path.orEmpty().trimEnd('/') != START_PATH) return error.setValue(ReauthIntentPathError())
        val redirect = data.getQueryParameter(REDIRECT_PARAM) ?: return error.setValue(ReauthNullRedirectQueryParamError())
        val redirectUri = Uri.parse(redirect)
        if (redirectUri.scheme.isNullOrEmpty()) return error.setValue(ReauthParseUriError())
        launched = true
        uri.value = redirectUri
    }

    fun onNewIntent(intent: Intent?) {
        val data = intent?.data ?: return error.setValue(ReauthNullIntentDataError())
        if (data.path.orEmpty().trimEnd('/') != CALLBACK_PATH) return error.setValue(ReauthIntentPathError())
        launched = false
        resultCode.value = data.getQueryParameter(RESULT_CODE_PARAM)?.toIntOrNull() ?: Activity.RESULT_CANCELED
    }

    fun onResume() {
        if (!launched) return
        if (resumedSinceLaunch) {
            launched = false
            resultCode.value = Activity.RESULT_CANCELED
        } else {
            resumedSinceLaunch = true
        }
    }

    fun onBackPressed() {
        launched = false
        resultCode.value = Activity.RESULT_CANCELED
    }

    fun saveState(outState: Bundle) {
        outState.putBoolean(LAUNCHED_KEY, launched)
    }

    fun restoreState(savedInstanceState: Bundle) {
        launched = savedInstanceState.getBoolean(LAUNCHED_KEY)
        // A recreated screen is already back from the flow it opened.
        resumedSinceLaunch = launched
    }

    companion object {
        const val START_PATH = "/orchestrator"
        const val CALLBACK_PATH = "/orchestrator/callback"
        const val REDIRECT_PARAM = "redirect"
        const val RESULT_CODE_PARAM = "result_code"
        private const val LAUNCHED_KEY = "reauth.orchestrator.launched"
    }
}
