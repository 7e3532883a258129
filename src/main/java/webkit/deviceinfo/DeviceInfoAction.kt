/*
 * Answers the "context_info" page action with device, OS and app details as a flat map of strings
 * for JavaScript. execute hands off to buildDeviceInfo, which reads each section from
 * SystemInfoProvider and replaces null or empty values with "". It gathers the values in a
 * JSONObject and copies its keys into the result. A JSONException becomes an error result.
 */
package webkit.deviceinfo

import android.text.TextUtils
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.SystemInfoProvider
import org.json.JSONException
import org.json.JSONObject

internal class DeviceInfoAction : PageAction {

    private val actionName = "context_info"
    override val action: String get() = actionName
    override val actionScope = ActionContext.create()
    /**
     * Holds no per-request state here, so one instance serves all calls.
     */
    private var deviceInfo = SystemInfoProvider()

    /**
     * The cast throws ClassCastException if the action context is not a WebKitSolmeVio.
     */
    override suspend fun execute(
        request: NativeActionRequest,
        actionContext: WebKitSolmeVio
    ): JsResult = buildDeviceInfo(request, actionContext as WebKitSolmeVio)

    @Suppress("TooGenericExceptionCaught")
    suspend fun buildDeviceInfo(
        request: NativeActionRequest,
        nativeContext: WebKitSolmeVio
    ): JsResult {
        val deviceInfoResult = JSONObject()

        return try {
            deviceInfoResult.put("device", deviceInfo.getDeviceInfo().valueOrEmpty())
            deviceInfoResult.put("os", deviceInfo.getOsInfo().valueOrEmpty())
            deviceInfoResult.put(
                "app",
                deviceInfo.getAppInfo(nativeContext.context.applicationContext).valueOrEmpty()
            )

            // Every value put is a non-null string, so getString cannot fail, and the map holds
            // exactly the three keys device, os and app.
            return JsResult { setResultMap(deviceInfoResult.keys().asSequence().associateWith(deviceInfoResult::getString)) }
        } catch (e: JSONException) {
            JsResult.error("Parse error, it was not possible to obtain the device data, report to webkit.")
        }
    }

    /**
     * TextUtils.isEmpty already covers null. The extra null check lets the compiler treat the
     * value as non-null in the else branch.
     */
    fun String?.valueOrEmpty() = if (TextUtils.isEmpty(this) || this == null) "" else this

    companion object

}
