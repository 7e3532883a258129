package totp

import com.quanerex.android.mplay_tv.R

/**
 * String resources of the QR web conformity screen, by the names ConformityViewHelper reads.
 * Written from its caller.
 */
internal object AdIterator {
    // getButtonText titles the device row (LoadScreen.deviceTitle): native app or browser.
    val buttonAccept = R.string.stf_conformity_device_title_native
    val buttonReject = R.string.stf_conformity_device_title_web
    val deviceLabelDefault = R.string.stf_conformity_device_label_default
    val deviceLabelWithName = R.string.stf_conformity_device_label_with_name
    val flowCreditsMerchantMoneyAdvance = R.string.stf_conformity_flow_credits_merchant_money_advance
    val flowCreditsMerchantExpressMoney = R.string.stf_conformity_flow_credits_merchant_express_money
    val flowCreditsExpressMoney = R.string.stf_conformity_flow_credits_express_money
    val flowIfpeChoOn = R.string.stf_conformity_flow_ifpe_cho_on
    val flowAmChoOn = R.string.stf_conformity_flow_am_cho_on
    val flowNewWithdraw = R.string.stf_conformity_flow_new_withdraw
    val flowMpfrontWithdraw = R.string.stf_conformity_flow_mpfront_withdraw
    val flowTedTransfer = R.string.stf_conformity_flow_ted_transfer
    val flowCvuTransfer = R.string.stf_conformity_flow_cvu_transfer
    val flowMpCow = R.string.stf_conformity_flow_mp_cow
    val flowCollaborators = R.string.stf_conformity_flow_collaborators
    val flowPixKeys = R.string.stf_conformity_flow_pix_keys
    val flowDataCorrection = R.string.stf_conformity_flow_data_correction
    val flowAccountUpgrade = R.string.stf_conformity_flow_account_upgrade
    val flowCancelAccount = R.string.stf_conformity_flow_cancel_account
    val enrollmentOnScanTitle = R.string.stf_conformity_enrollment_on_scan_title
    val enrollmentOnScanPrimaryButton = R.string.stf_conformity_enrollment_on_scan_primary_button
    val defaultTitle = R.string.stf_conformity_default_title
    val defaultPrimaryButton = R.string.stf_conformity_default_primary_button
    val defaultText = R.string.stf_conformity_default_text
    val mercadoPagoPlatform = R.string.stf_conformity_platform_mercado_pago
    val nativePlatform = R.string.stf_conformity_platform_native
    val loginStatusWithAction = R.string.stf_conformity_login_status_with_action
    val loginStatus = R.string.stf_conformity_login_status
    val securitySettingsStatus = R.string.stf_conformity_security_settings_status
    val moneyOperationStatus = R.string.stf_conformity_money_operation_status
    val accountOperationStatus = R.string.stf_conformity_account_operation_status
    val defaultStatus = R.string.stf_conformity_default_status
}
