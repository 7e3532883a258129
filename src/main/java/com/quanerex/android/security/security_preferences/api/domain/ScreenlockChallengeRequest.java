/*
 * A request body that Gson serializes, pairing the screenlock method used with a transaction id
 * under snake_case keys.
 */
package com.quanerex.android.security.security_preferences.api.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScreenlockChallengeRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("screenlock_method_used")
    private String screenlockMethodUsed;
    /**
     * Has a setter but no getter here; Gson reads the field directly by reflection.
     */
    @SerializedName("transaction_id")
    private String transactionId;

    public String getScreenlockMethodUsed() {
        return screenlockMethodUsed;
    }

    public void setScreenlockMethodUsed(String screenlockMethodUsed) {
        this.screenlockMethodUsed = screenlockMethodUsed;
    }

    public void setTransactionId(final String transactionId) {
        this.transactionId = transactionId;
    }
}
