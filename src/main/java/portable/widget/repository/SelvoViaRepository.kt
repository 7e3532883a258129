/*
 * Passes widget fetch and unlink requests through to WidgetApi, turning each null string argument
 * into an empty string first.
 */
package portable.widget.repository

import app.widget.api.WidgetApi
import com.quanerex.android.portable_widget.dtos.post.UnlinkPost

class SelvoViaRepository(
    private val selvoViaService: WidgetApi
) {
    /**
     * The parameters are passed to differently named API parameters, so changeLayoutParam becomes
     * deviceFSID, mlaUrl becomes requestTrigger and publicKey becomes requestId.
     */
    public suspend fun updateWithFlag(
        changeLayoutParam: String?,
        mlaUrl: String?,
        publicKey: String?,
        wantTermsParam: Boolean?
    ) = selvoViaService.fetchWidget(
        deviceFSID = changeLayoutParam.orEmpty(),
        requestTrigger = mlaUrl.orEmpty(),
        requestId = publicKey.orEmpty(),
        smallDevice = wantTermsParam
    )

    /**
     * unlinkPost must not be null, because the !! throws a NullPointerException before any request
     * is sent.
     */
    public suspend fun unlinkPost(
        changeLayoutParam: String?,
        mlaUrl: String?,
        publicKey: String?,
        unlinkPost: UnlinkPost?
    ) = selvoViaService.unlinkWidget(
        deviceFSID = changeLayoutParam.orEmpty(),
        requestTrigger = mlaUrl.orEmpty(),
        requestId = publicKey.orEmpty(),
        response = unlinkPost!!
    )
}
