/*
 * Exposes WebView configuration rules and cookie rules to the UI as read-only LiveData, and passes
 * edited rows back to the repository. Each load call fetches from the repository and publishes the
 * result.
 */
package developer.webview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.featureflags.result.ViewState
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewAddCookieRow
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewConfigRow

import developermode.WebViewConfigRepository

class WebViewConfigViewModel(private val repository: WebViewConfigRepository) : ViewModel() {
    private val mutableConfigLiveData = MutableLiveData<ViewState>()
    private val mutableAddCookiesLiveData = MutableLiveData<ViewState>()

    val configLiveData: LiveData<ViewState>
        get() = mutableConfigLiveData

    val addCookiesLiveData: LiveData<ViewState>
        get() = mutableAddCookiesLiveData

    /**
     * Setting value directly, rather than posting it, requires a call from the main thread.
     */
    fun loadConfig() {
        mutableConfigLiveData.value = repository.getConfigurationRules()
    }

    fun loadCookies() {
        mutableAddCookiesLiveData.value = repository.getCookieRules()
    }

    /**
     * Saving does not refresh configLiveData, so loadConfig must be called again to show the
     * stored row; the same holds for addCookies and loadCookies.
     */
    fun saveConfig(webViewConfigRow: WebViewConfigRow) {
        repository.saveConfigurationRow(webViewConfigRow)
    }

    fun addCookies(webViewAddCookiesRow: WebViewAddCookieRow) {
        repository.saveCookieRow(webViewAddCookiesRow)
    }
}
