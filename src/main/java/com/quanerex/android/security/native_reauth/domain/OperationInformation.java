package com.quanerex.android.security.native_reauth.domain;

import java.io.Serializable;

/**
 * The operation a re-authentication is asked for (extra "operation.information", or the
 * operation_id of a bridge link): its id, the pre-scoring id that names the re-authentication when
 * there is one, and the ids of what the operation moves (payment, withdraw, crypto, data loader,
 * payment experience), each null when it does not apply.
 */
public final class OperationInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String operationId;
    private String preScoringId;
    private String payment;
    private String withdraw;
    private String cryptoData;
    private String dataLoader;
    private String paymentExperience;
    private boolean ignoreWindowTime;

    public OperationInformation(String operationId) {
        this.operationId = operationId;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getPreScoringId() {
        return preScoringId;
    }

    public void setPreScoringId(String preScoringId) {
        this.preScoringId = preScoringId;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }

    public String getCryptoData() {
        return cryptoData;
    }

    public void setCryptoData(String cryptoData) {
        this.cryptoData = cryptoData;
    }

    public String getDataLoader() {
        return dataLoader;
    }

    public void setDataLoader(String dataLoader) {
        this.dataLoader = dataLoader;
    }

    public String getPaymentExperience() {
        return paymentExperience;
    }

    public void setPaymentExperience(String paymentExperience) {
        this.paymentExperience = paymentExperience;
    }

    public boolean isIgnoreWindowTime() {
        return ignoreWindowTime;
    }

    public void setIgnoreWindowTime(boolean ignoreWindowTime) {
        this.ignoreWindowTime = ignoreWindowTime;
    }
}
