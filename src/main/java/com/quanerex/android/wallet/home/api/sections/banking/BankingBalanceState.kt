package com.quanerex.android.wallet.home.api.sections.banking

import androidx.lifecycle.MutableLiveData

/**
 * Holds the current [BankingBalanceVisibility] state of banking balances shared across the home sections.
 */
object BankingBalanceState {
    /**
     * Starts as SHOWN, so balances are visible until some section sets HIDDEN; the single shared
     * instance lets every home section observe the same value.
     */
    val visibility = MutableLiveData(BankingBalanceVisibility.SHOWN)
}
