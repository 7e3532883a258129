package developer.webview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewAddCookieRow
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewConfigRow

import developermode.WebViewConfigRepository

class WebViewConfigViewModel(private val repository: WebViewConfigRepository) : ViewModel() {
    private val mutableConfigLiveData = MutableLiveData<WebViewConfigRow>()
    private val mutableAddCookiesLiveData = MutableLiveData<List<WebViewAddCookieRow?>>()

    val configLiveData: LiveData<WebViewConfigRow>
        get() = mutableConfigLiveData

    val addCookiesLiveData: LiveData<List<WebViewAddCookieRow?>>
        get() = mutableAddCookiesLiveData

    fun loadConfig() {
        // Publishes synchronously with setValue semantics, so this must run on the main thread.
        mutableConfigLiveData.o(repository.getConfig())
    }

    fun loadCookies() {
        mutableAddCookiesLiveData.o(repository.getCookies())
    }

    /**
     * Saving does not refresh configLiveData; call loadConfig to see the stored value.
     */
    fun saveConfig(webViewConfigRow: WebViewConfigRow) {
        repository.saveConfig(webViewConfigRow)
    }

    /**
     * Adding does not refresh addCookiesLiveData; call loadCookies afterwards.
     */
    fun addCookies(webViewAddCookiesRow: WebViewAddCookieRow) {
        repository.addCookies(webViewAddCookiesRow)
    }
}
