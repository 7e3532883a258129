/*
 * Retrofit service for the relative path modal. fetchWidget reads it with GET and unlinkWidget
 * posts to it with POST. Both are suspend calls sending the same three identifying headers.
 */
package app.widget.api

import app.auth3.LoginRequired
import com.quanerex.android.portable_widget.dtos.post.UnlinkPost
import com.quanerex.android.portable_widget.dtos.responses.UnlinkResponse
import com.quanerex.android.portable_widget.dtos.responses.WidgetResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface WidgetApi {

    /**
     * When smallDevice is null, Retrofit omits the x-small-device header instead of sending a
     * value.
     */
    @LoginRequired(promptLogin = false)
    @GET(value = "modal")
    suspend fun fetchWidget(
        @Header("x-device-fsid") deviceFSID: String,
        @Header("x-request-trigger") requestTrigger: String,
        @Header("x-row-id") requestId: String,
        @Header("x-small-device") smallDevice: Boolean?,
    ): WidgetResponse

    /**
     * The UnlinkPost is written as the request body by whichever converter the Retrofit instance
     * uses.
     */
    @LoginRequired(promptLogin = false)
    @POST(value = "modal")
    suspend fun unlinkWidget(
        @Header("x-device-fsid") deviceFSID: String,
        @Header("x-request-trigger") requestTrigger: String,
        @Header("x-row-id") requestId: String,
        @Body response: UnlinkPost,
    ): UnlinkResponse
}
