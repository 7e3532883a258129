package com.quanerex.android.security.native_reauth.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The login transaction a re-authentication runs through: its id, and where the server says to
 * continue (the transaction's flow, its challenge and the URL to open), each null when the server
 * names none.
 */
public final class TransactionResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("transaction_id")
    private final String transactionId;

    @SerializedName("flow")
    private final String flow;

    @SerializedName("challenge")
    private final String challenge;

    @SerializedName("url")
    private final String url;

    public TransactionResponse(String transactionId, String flow, String challenge, String url) {
        this.transactionId = transactionId;
        this.flow = flow;
        this.challenge = challenge;
        this.url = url;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getFlow() {
        return flow;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getUrl() {
        return url;
    }
}
