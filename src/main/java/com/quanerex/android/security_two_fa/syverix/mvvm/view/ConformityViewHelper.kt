/*
 * Turns a ConformityContext and a few flags into the texts and icons a conformity screen shows.
 * Every text is looked up through the given Context with ids held by AdIterator, and every icon
 * with ids from AppHashProvider. getStatusMessage is the main entry. It picks a message by flow
 * type, and for money and account operations it calls getFlowName to fill in a readable flow name.
 * The object holds no state, so its methods can be called in any order.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.view

import android.content.Context
import android.graphics.drawable.Drawable
import totp.AdIterator
import totp.AppHashProvider
import com.quanerex.android.security_two_fa.syverix.mvvm.ConformityContext

internal object ConformityViewHelper {
    fun getButtonText(approved: Boolean, context: Context): String {
        // An approved flag takes the accept text and anything else takes the reject text.
        val stringResId = if (approved) AdIterator.buttonAccept else AdIterator.buttonReject
        return context.getString(stringResId)
    }

    fun getDeviceLabel(deviceName: String?, context: Context): String {
        // Null and "" both fall back to the default label. A blank name such as " " is not empty,
        // so it is still passed in as the format argument.
        return if (deviceName.isNullOrEmpty()) {
            context.getString(AdIterator.deviceLabelDefault)
        } else {
            context.getString(AdIterator.deviceLabelWithName, deviceName)
        }
    }

    fun needsConformity(conformityContext: ConformityContext): Boolean {
        // Only the money and account flags count here, so a context flagged just as a login or
        // security-settings flow gives false.
        return conformityContext.isMoneyOperation ||
                conformityContext.isAccountOperation
    }

    fun getFlowName(operation: String?, context: Context): String {
        // The match is exact and case-sensitive, and the codes mix hyphens and underscores, e.g.
        // "data_correction" against "cancel-account". A null or unknown code returns the literal
        // "N/A" rather than a localized string.
        return when (operation) {
            "credits-merchant-money-advance" -> context.getString(AdIterator.flowCreditsMerchantMoneyAdvance)
            "credits-merchant-express-money" -> context.getString(AdIterator.flowCreditsMerchantExpressMoney)
            "credits-express-money" -> context.getString(AdIterator.flowCreditsExpressMoney)
            "ifpe-cho-on" -> context.getString(AdIterator.flowIfpeChoOn)
            "am-cho-on" -> context.getString(AdIterator.flowAmChoOn)
            "new-withdraw" -> context.getString(AdIterator.flowNewWithdraw)
            "mpfront-withdraw-frontend" -> context.getString(AdIterator.flowMpfrontWithdraw)
            "ted-transfer" -> context.getString(AdIterator.flowTedTransfer)
            "cvu-transfer" -> context.getString(AdIterator.flowCvuTransfer)
            "mp-cow" -> context.getString(AdIterator.flowMpCow)
            "collaborators" -> context.getString(AdIterator.flowCollaborators)
            "pix-keys" -> context.getString(AdIterator.flowPixKeys)
            "data_correction" -> context.getString(AdIterator.flowDataCorrection)
            "account_upgrade" -> context.getString(AdIterator.flowAccountUpgrade)
            "cancel-account" -> context.getString(AdIterator.flowCancelAccount)
            else -> "N/A"
        }
    }

    /**
     * The map keeps insertion order, with "title" then "primary_button". Only "enrollment_on_scan"
     * puts deviceName into the title; every other clientId ignores deviceName.
     */
    fun buildEnrollmentTexts(clientId: String, deviceName: String, context: Context): LinkedHashMap<String, String> =
        when (clientId) {
            "enrollment_on_scan" -> linkedMapOf(
                "title" to context.getString(AdIterator.enrollmentOnScanTitle, deviceName),
                "primary_button" to context.getString(AdIterator.enrollmentOnScanPrimaryButton)
            )
            else -> linkedMapOf(
                "title" to context.getString(AdIterator.defaultTitle),
                "primary_button" to context.getString(AdIterator.defaultPrimaryButton)
            )
        }

    fun getIcon(approved: Boolean, pending: Boolean, context: Context): Drawable? {
        // Pending and approved both give the active icon; only a state that is neither gives the
        // default one.
        val drawable = if (pending || approved) AppHashProvider.activeIcon else AppHashProvider.defaultIcon
        return context.getDrawable(drawable)
    }

    fun getDefaultText(context: Context): String {
        return context.getString(AdIterator.defaultText)
    }

    fun getStatusMessage(
        conformityContext: ConformityContext,
        context: Context,
        isApprovedWithAction: Boolean
    ): String {
        // The branches are tested top to bottom, so the first true flag wins. A context that is
        // both a login flow and a money operation gets the login message.
        return when {
            conformityContext.isLoginFlow -> {
                val platformKey = if (conformityContext.isMercadoPagoPlatform) {
                    AdIterator.mercadoPagoPlatform
                } else {
                    AdIterator.nativePlatform
                }
                val platform = context.getString(platformKey)
                // isApprovedWithAction only changes the text in the login branch; the other
                // branches ignore it.
                val formatKey = if (isApprovedWithAction) {
                    AdIterator.loginStatusWithAction
                } else {
                    AdIterator.loginStatus
                }
                context.getString(formatKey, platform)
            }
            conformityContext.isSecuritySettingsFlow ->
                context.getString(AdIterator.securitySettingsStatus)
            conformityContext.isMoneyOperation -> {
                // For example, operation "pix-keys" puts the flowPixKeys string into
                // moneyOperationStatus, while an unknown operation puts "N/A" there.
                val flowName = getFlowName(conformityContext.operation, context)
                context.getString(AdIterator.moneyOperationStatus, flowName)
            }
            conformityContext.isAccountOperation -> {
                val flowName = getFlowName(conformityContext.operation, context)
                context.getString(AdIterator.accountOperationStatus, flowName)
            }
            else -> context.getString(AdIterator.defaultStatus)
        }
    }

    fun getFallbackIcon(context: Context): Drawable? {
        return context.getDrawable(AppHashProvider.fallbackIcon)
    }
}
