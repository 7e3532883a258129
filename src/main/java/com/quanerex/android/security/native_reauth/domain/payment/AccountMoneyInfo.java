/*
 * Serializable JSON model of three optional account-money flags, each bound to a snake_case key
 * through JsonKey. All fields start null, so a flag that was never set reads as null rather than
 * false. equals, hashCode and toString treat null as a value of its own.
 */
package com.quanerex.android.security.native_reauth.domain.payment;

import android.support.v4.media.b_2;

import checks.ValueChecks;

import java.io.Serializable;

import json.JsonKey;

public final class AccountMoneyInfo implements Serializable {

    @JsonKey("use_account_money_with_another_pm")
    private Boolean useAccountMoneyWithAnotherPm = null;

    @JsonKey("skip_password")
    private Boolean skipPassword = null;

    @JsonKey("is_account_money_with_another_pm_enabled")
    private Boolean isAccountMoneyWithAnotherPmEnabled = null;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountMoneyInfo)) {
            return false;
        }
        AccountMoneyInfo accountMoneyInfo = (AccountMoneyInfo) obj;
        // Fields are compared in declaration order, and evaluation stops at the first one that
        // differs.
        return ValueChecks.areEqual(this.useAccountMoneyWithAnotherPm, accountMoneyInfo.useAccountMoneyWithAnotherPm) && ValueChecks.areEqual(this.skipPassword, accountMoneyInfo.skipPassword) && ValueChecks.areEqual(this.isAccountMoneyWithAnotherPmEnabled, accountMoneyInfo.isAccountMoneyWithAnotherPmEnabled);
    }

    public final int hashCode() {
        Boolean bool = this.useAccountMoneyWithAnotherPm;
        // A null field hashes as 0, and the running total is multiplied by 31 before the next
        // field is added. For example, (true, null, null) gives (1231*31+0)*31+0 = 1182991.
        int hashCode = (bool == null ? 0 : bool.hashCode()) * 31;
        Boolean bool2 = this.skipPassword;
        int hashCode2 = (hashCode + (bool2 == null ? 0 : bool2.hashCode())) * 31;
        Boolean bool3 = this.isAccountMoneyWithAnotherPmEnabled;
        return hashCode2 + (bool3 != null ? bool3.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder b2 = b_2.b("AccountMoneyInfo(useAccountMoneyWithAnotherPm=");
        b2.append(this.useAccountMoneyWithAnotherPm);
        b2.append(", skipPassword=");
        b2.append(this.skipPassword);
        b2.append(", isAccountMoneyWithAnotherPmEnabled=");
        b2.append(this.isAccountMoneyWithAnotherPmEnabled);
        b2.append(')');
        return b2.toString();
    }
}
