/*
 * Data holder that Gson maps from snake_case JSON keys and that can be passed between Android
 * components as a Parcelable. It carries the browser, flow, site, platform, creation date and
 * operation, plus an approved flag. Only approved and operation are mutable, so they can change
 * after the object is built. The derived flags are computed again on every read by comparing
 * operation, flow or platformId with fixed values.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm

import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.security_two_fa.syverix.mvvm.viewmodel.FlowEnum
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class ConformityContext(
    @SerializedName("location")
    val location: String? = null,
    @SerializedName("browser")
    val browser: String,
    @SerializedName("flow")
    val flow: String,
    @SerializedName("approved")
    var approved: Boolean,
    @SerializedName("site_id")
    val siteId: String,
    @SerializedName("platform_id")
    val platformId: String,
    @SerializedName("creation_date")
    val creationDate: String,
    @SerializedName("operation")
    var operation: String,
    @SerializedName("is_native")
    val isNative: Boolean
) : Parcelable {

    /**
     * Exact, case-sensitive match against a fixed list: "cancel-account" matches, but
     * "cancel_account" or "Data_Correction" would not.
     */
    val isAccountOperation get() = listOf(
        "account_upgrade",
        "data_correction",
        "cancel-account"
    ).contains(operation)

    /**
     * A new list is built and searched on every access, and only an exact string match counts.
     */
    val isMoneyOperation get() = listOf(
        "am-cho-on",
        "credits-express-money",
        "credits-merchant-express-money",
        "credits-merchant-money-advance",
        "cvu-transfer",
        "ifpe-cho-on",
        "mp-cow",
        "mpfront-withdraw-frontend",
        "new-withdraw",
        "pix-keys",
        "ted-transfer"
    ).contains(operation)

    val isLoginFlow get() = this.flow == FlowEnum.FLOW_LOGIN.value

    val isSecuritySettingsFlow get() = this.flow == FlowEnum.FLOW_SECURITY_SETTINGS.value

    /**
     * The comparison ignores case, so "mp" and "Mp" count the same as "MP".
     */
    val isMercadoPagoPlatform get() = this.platformId.equals(MP_PLATFORM, true)

    companion object {
        private const val MP_PLATFORM = "MP"
    }
}
