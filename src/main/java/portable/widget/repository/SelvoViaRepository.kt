package portable.widget.repository

import app.widget.api.WidgetApi
import com.quanerex.android.portable_widget.dtos.post.UnlinkPost

/**
 * Thin pass-through to WidgetApi; every argument is forwarded unchanged, including nulls.
 */
internal class SelvoViaRepository(
    private val selvoViaService: WidgetApi
) {
    /**
     * Returns whatever fetchWidget returns; errors from the call reach the caller untouched.
     */
    public suspend fun updateWithFlag(
        changeLayoutParam: String?,
        mlaUrl: String?,
        publicKey: String?,
        wantTermsParam: Boolean?
    ) = selvoViaService.fetchWidget(
        changeLayoutParam = changeLayoutParam,
        mlaUrl = mlaUrl,
        publicKey = publicKey,
        wantTermsParam = wantTermsParam
    )

    /**
     * Sends the unlink request with the same layout, URL and key parameters as the fetch.
     */
    public suspend fun unlinkPost(
        changeLayoutParam: String?,
        mlaUrl: String?,
        publicKey: String?,
        unlinkPost: UnlinkPost?
    ) = selvoViaService.unlinkWidget(
        changeLayoutParam = changeLayoutParam,
        mlaUrl = mlaUrl,
        publicKey = publicKey,
        unlinkPost = unlinkPost
    )
}
