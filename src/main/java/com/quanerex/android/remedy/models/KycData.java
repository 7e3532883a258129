package com.quanerex.android.remedy.models;

import java.util.HashMap;
import java.util.Map;

/**
 * The flow a KYC or remedy screen runs in: its initiative, the flow type that picks the
 * data sources ("kyc", "remedy" or "uo"), the query parameters sent with every request, and where
 * to go when the flow ends. Saved as JSON in KycPreferences.
 */
public class KycData {
    public String initiative;
    public String flow;
    public String flowType;
    public String type;
    public String validationData;
    public String callback;
    public String deeplink;
    public Map<String, String> queries = new HashMap<>();
    public Map<String, String> parameters = new HashMap<>();

    public String getFlow() {
        return flow;
    }

    public String getFlowType() {
        return flowType;
    }

    public String getValidationData() {
        return validationData;
    }
}
