/*
 * Serializable JSON model of an account record: six optional strings for the id, bank and holder
 * data, plus a nested Identification, each mapped to its JsonKey. Equality, hashing and the text
 * form all walk the seven fields in declaration order. Identification takes part through its own
 * equals, hashCode and toString.
 */
package com.quanerex.android.security.native_reauth.domain.withdraw;

import android.support.v4.media.b_2;

import androidx.recyclerview.widget.w_2;

import checks.ValueChecks;

import java.io.Serializable;

import json.JsonKey;

public final class Account implements Serializable {

    @JsonKey("id")
    private String id = null;

    @JsonKey("identification")
    private Identification identification = null;

    @JsonKey("bank_id")
    private String bankId = null;

    @JsonKey("bank_name")
    private String bankName = null;

    @JsonKey("account_holder")
    private String accountHolder = null;

    @JsonKey("account_number")
    private String accountNumber = null;

    @JsonKey("account_type")
    private String accountType = null;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Account)) {
            return false;
        }
        Account account = (Account) obj;
        // All seven fields must match. Evaluation stops at the first mismatch, and the nested
        // Identification is checked second.
        return ValueChecks.areEqual(this.id, account.id) && ValueChecks.areEqual(this.identification, account.identification) && ValueChecks.areEqual(this.bankId, account.bankId) && ValueChecks.areEqual(this.bankName, account.bankName) && ValueChecks.areEqual(this.accountHolder, account.accountHolder) && ValueChecks.areEqual(this.accountNumber, account.accountNumber) && ValueChecks.areEqual(this.accountType, account.accountType);
    }

    public final int hashCode() {
        String str = this.id;
        // This is the same 31-multiplier chain as the other models. A null field adds 0, so an
        // Account with every field null hashes to 0, and int overflow in the chain simply wraps.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        Identification identification = this.identification;
        int hashCode2 = (hashCode + (identification == null ? 0 : identification.hashCode())) * 31;
        String str2 = this.bankId;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.bankName;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.accountHolder;
        int hashCode5 = (hashCode4 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.accountNumber;
        int hashCode6 = (hashCode5 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.accountType;
        return hashCode6 + (str6 != null ? str6.hashCode() : 0);
    }

    /**
     * The text form includes accountHolder and accountNumber in full, alongside the nested
     * Identification's own text.
     */
    public final String toString() {
        StringBuilder b2 = b_2.b("Account(id=");
        b2.append(this.id);
        b2.append(", identification=");
        b2.append(this.identification);
        b2.append(", bankId=");
        b2.append(this.bankId);
        b2.append(", bankName=");
        b2.append(this.bankName);
        b2.append(", accountHolder=");
        b2.append(this.accountHolder);
        b2.append(", accountNumber=");
        b2.append(this.accountNumber);
        b2.append(", accountType=");
        return w_2.c(b2, this.accountType, ')');
    }
}
