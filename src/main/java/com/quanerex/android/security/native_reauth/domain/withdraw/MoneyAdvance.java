/*
 * Serializable JSON model of a money advance: a date string and seven BigDecimal amounts and
 * rates, each bound to its JsonKey and possibly null. equals, hashCode and toString cover all
 * eight fields in declaration order. Equality and hashing rely on each BigDecimal's own equals and
 * hashCode, so the scale of an amount matters as well as its value.
 */
package com.quanerex.android.security.native_reauth.domain.withdraw;

import android.support.v4.media.b_2;

import checks.ValueChecks;

import java.io.Serializable;
import java.math.BigDecimal;

import json.JsonKey;

public final class MoneyAdvance implements Serializable {

    @JsonKey("date")
    private String date = null;

    @JsonKey("advanceable_net_amount")
    private BigDecimal advanceableNetAmount = null;

    @JsonKey("advanceable_amount")
    private BigDecimal advanceableAmount = null;

    @JsonKey("unavailable_amount")
    private BigDecimal unavailableAmount = null;

    @JsonKey("fee")
    private BigDecimal fee = null;

    @JsonKey("fee_rate")
    private BigDecimal feeRate = null;

    @JsonKey("fee_net_rate")
    private BigDecimal feeNetRate = null;

    @JsonKey("advanceable_on_this_day")
    private BigDecimal advanceableOnThisDay = null;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MoneyAdvance)) {
            return false;
        }
        MoneyAdvance moneyAdvance = (MoneyAdvance) obj;
        // All eight fields must match, checked in declaration order with a stop at the first
        // mismatch, so the date is compared first.
        return ValueChecks.areEqual(this.date, moneyAdvance.date) && ValueChecks.areEqual(this.advanceableNetAmount, moneyAdvance.advanceableNetAmount) && ValueChecks.areEqual(this.advanceableAmount, moneyAdvance.advanceableAmount) && ValueChecks.areEqual(this.unavailableAmount, moneyAdvance.unavailableAmount) && ValueChecks.areEqual(this.fee, moneyAdvance.fee) && ValueChecks.areEqual(this.feeRate, moneyAdvance.feeRate) && ValueChecks.areEqual(this.feeNetRate, moneyAdvance.feeNetRate) && ValueChecks.areEqual(this.advanceableOnThisDay, moneyAdvance.advanceableOnThisDay);
    }

    public final int hashCode() {
        String str = this.date;
        // Eight fields feed the 31-multiplier chain, and a null field adds 0. With this many steps
        // the int total often overflows and wraps, which is harmless for hashing.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        // BigDecimal.hashCode depends on scale, so the amounts 1.0 and 1.00 in the same field
        // produce different hash codes.
        BigDecimal bigDecimal = this.advanceableNetAmount;
        int hashCode2 = (hashCode + (bigDecimal == null ? 0 : bigDecimal.hashCode())) * 31;
        BigDecimal bigDecimal2 = this.advanceableAmount;
        int hashCode3 = (hashCode2 + (bigDecimal2 == null ? 0 : bigDecimal2.hashCode())) * 31;
        BigDecimal bigDecimal3 = this.unavailableAmount;
        int hashCode4 = (hashCode3 + (bigDecimal3 == null ? 0 : bigDecimal3.hashCode())) * 31;
        BigDecimal bigDecimal4 = this.fee;
        int hashCode5 = (hashCode4 + (bigDecimal4 == null ? 0 : bigDecimal4.hashCode())) * 31;
        BigDecimal bigDecimal5 = this.feeRate;
        int hashCode6 = (hashCode5 + (bigDecimal5 == null ? 0 : bigDecimal5.hashCode())) * 31;
        BigDecimal bigDecimal6 = this.feeNetRate;
        int hashCode7 = (hashCode6 + (bigDecimal6 == null ? 0 : bigDecimal6.hashCode())) * 31;
        BigDecimal bigDecimal7 = this.advanceableOnThisDay;
        return hashCode7 + (bigDecimal7 != null ? bigDecimal7.hashCode() : 0);
    }

    public final String toString() {
        // Fields appear in the text in declaration order, and a null field prints as "null".
        StringBuilder b2 = b_2.b("MoneyAdvance(date=");
        b2.append(this.date);
        b2.append(", advanceableNetAmount=");
        b2.append(this.advanceableNetAmount);
        b2.append(", advanceableAmount=");
        b2.append(this.advanceableAmount);
        b2.append(", unavailableAmount=");
        b2.append(this.unavailableAmount);
        b2.append(", fee=");
        b2.append(this.fee);
        b2.append(", feeRate=");
        b2.append(this.feeRate);
        b2.append(", feeNetRate=");
        b2.append(this.feeNetRate);
        b2.append(", advanceableOnThisDay=");
        b2.append(this.advanceableOnThisDay);
        b2.append(')');
        return b2.toString();
    }
}
