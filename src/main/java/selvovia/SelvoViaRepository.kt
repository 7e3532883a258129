/*
 * Keeps a widget response as JSON and a global on/off switch in folders from LocalStorageFacade,
 * both opened with keys from SelvoViaKeys, and reads an id from shared preferences. Each method
 * opens its folder again on every call, so no state is kept between calls. When the folder lookup
 * fails, the read methods and checkLocalStorage report the error to SelvoViaTracker under the
 * "local" tag. The two save methods skip writing without reporting anything.
 */
package selvovia

import android.content.Context
import app.localstorage.StorageProvider as LocalStorageFacade
import app.storage.result.StorageResult
import com.google.gson.GsonBuilder
import com.quanerex.android.portable_widget.dtos.responses.WidgetResponse
import com.quanerex.android.portable_widget.models.SelvoViaData
import bravomex.SelvoViaTracker

class SelvoViaRepository(private val context: Context, private val selvoViaData: SelvoViaData) {

    companion object

    fun getWidgetResponse(): WidgetResponse? {
        val localResult = LocalStorageFacade.getFolder(SelvoViaKeys.getDataStorage(), SelvoViaKeys.getWidgetKey())
        var response: WidgetResponse? = null
        if (localResult is StorageResult.Success) {
            val localStorage = localResult.value
            val gson = GsonBuilder().create()
            // A failed read becomes a null json string, and Gson returns null for null input, so
            // the response stays null.
            val json = when (val storedValue = localStorage.get()) {
                is StorageResult.Failure -> null
                is StorageResult.Success -> storedValue.value
            }
            response = gson.fromJson(json as String?, WidgetResponse::class.java)
        }
        // The tracking step runs after the parse; on a lookup failure nothing was parsed, so null
        // is returned.
        localResult.error?.let {
            SelvoViaTracker.getInstance().trackError(selvoViaData.presenterOrEmpty, "local", it.message)
        }
        return response
    }

    fun checkLocalStorage() {
        val localResult = LocalStorageFacade.getFolder(SelvoViaKeys.getDataStorage(), SelvoViaKeys.getWidgetKey())
        if (localResult is StorageResult.Success) {
            // When getStore fails, its error is thrown to the caller; a successful result is
            // discarded.
            when (val deleteResult = localResult.value.getStore()) {
                is StorageResult.Failure -> throw deleteResult.error
                is StorageResult.Success -> deleteResult.value
            }
        }
        localResult.error?.let {
            SelvoViaTracker.getInstance().trackError(selvoViaData.presenterOrEmpty, "local", it.message)
        }
    }

    fun saveWidgetResponse(widgetResponse: WidgetResponse?) {
        val localResult = LocalStorageFacade.getFolder(SelvoViaKeys.getDataStorage(), SelvoViaKeys.getWidgetKey())
        val localStorage = when (localResult) {
            is StorageResult.Failure -> null
            is StorageResult.Success -> localResult.value
        }
        // Gson writes a null widgetResponse as the text "null", and that text is handed to
        // getValue. If the folder lookup failed, nothing is written.
        localStorage?.getValue(GsonBuilder().create().toJson(widgetResponse))
    }

    /**
     * Reads a private preferences file; a missing entry yields the literal text "null", not a
     * null value.
     */
    fun getFsUuid() = context.getSharedPreferences("authenticationLib", Context.MODE_PRIVATE).getString("fsuuid", "null")

    /**
     * The result is three-way: null when no value can be read, the parsed flag when one is stored,
     * and false when the folder lookup fails.
     */
    fun isWidgetEnabled(): Boolean? {
        val localResult = LocalStorageFacade.getFolder(SelvoViaKeys.getGlobalSwitchStorage(), SelvoViaKeys.getWidgetKey())
        val isEnabled = if (localResult is StorageResult.Success) {
            val folder = localResult.value
            val storage = when (val storedValue = folder.get()) {
                is StorageResult.Failure -> null
                is StorageResult.Success -> storedValue.value
            }
            // Returning null here lets callers tell "never set" apart from a stored false.
            if (storage == null) {
                return null
            }
            val value = when (val storedValue = folder.get()) {
                is StorageResult.Failure -> null
                is StorageResult.Success -> storedValue.value
            }
            (value as String?).toBoolean()
        } else {
            // A failed folder lookup counts as disabled instead of unknown.
            false
        }
        val error = localResult.error
        if (error != null) {
            SelvoViaTracker.getInstance().trackError(selvoViaData.presenterOrEmpty, "local", error.message)
            // Any lookup error forces false, even though isEnabled was already computed.
            return false
        }
        return isEnabled
    }

    fun setWidgetEnabled(isEnabled: Boolean?) {
        val localResult = LocalStorageFacade.getFolder(SelvoViaKeys.getGlobalSwitchStorage(), SelvoViaKeys.getWidgetKey())
        val localStorage = when (localResult) {
            is StorageResult.Failure -> null
            is StorageResult.Success -> localResult.value
        }
        // A null argument is stored as the text "null", which isWidgetEnabled later reads back as
        // false, not null.
        localStorage?.getValue(isEnabled.toString())
    }
}
