/*
 * Serializable JSON model of an identification as a type and number pair, both optional strings.
 * Value equality and hashing use both fields, which Account's equals and hashCode rely on for its
 * nested identification.
 */
package com.quanerex.android.security.native_reauth.domain.withdraw;

import android.support.v4.media.b_2;

import androidx.recyclerview.widget.w_2;

import checks.ValueChecks;

import java.io.Serializable;

import json.JsonKey;

public final class Identification implements Serializable {

    @JsonKey("type")
    private String type = null;

    @JsonKey("number")
    private String number = null;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Identification)) {
            return false;
        }
        Identification identification = (Identification) obj;
        // Two instances are equal only when both type and number match.
        return ValueChecks.areEqual(this.type, identification.type) && ValueChecks.areEqual(this.number, identification.number);
    }

    public final int hashCode() {
        String str = this.type;
        // The hash is hash(type)*31 + hash(number), and a null field counts as 0.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.number;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder b2 = b_2.b("Identification(type=");
        b2.append(this.type);
        b2.append(", number=");
        return w_2.c(b2, this.number, ')');
    }
}
