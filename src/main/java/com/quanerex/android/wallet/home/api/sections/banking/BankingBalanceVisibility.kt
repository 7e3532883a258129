package com.quanerex.android.wallet.home.api.sections.banking

/**
 * Represents the visibility state of banking balances across the home sections.
 */
enum class BankingBalanceVisibility {
    /**
     * Two states only; a null or unknown visibility has no representation here.
     */
    SHOWN,
    HIDDEN
}
