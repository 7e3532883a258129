package com.quanerex.android.melidata.catalog;

import android.util.Log;

import com.google.gson.Gson;

import java.util.Map;

/**
 * An CatalogChecker validates each event against the Melidata catalog API.
 * The check level can be changed through the system properties with "melidata.level".
 * If none set melidata.level property, the checker will default to "WARN" level.
 */
public class CatalogChecker {

    private static CatalogChecker INSTANCE;
    private CatalogAPICall catalogAPICall;
    private CatalogCheckLevel checkLevel;

    private CatalogChecker() {
        catalogAPICall = new CatalogAPICall();
        checkLevel = CatalogCheckLevel.fromString(System.getProperty("melidata.level"));
    }

    public synchronized static CatalogChecker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CatalogChecker();
        }

        return INSTANCE;
    }

    private void warnAction(final String message) {
        switch (checkLevel) {
            case WARN:
                Log.e(CatalogChecker.class.getSimpleName(), message);
                break;
        }
    }

    /**
     * Responsible for checking the event against the Melidata catalog API.
     *
     * @param event Event to be checked.
     * @return True for a valid event, False for an invalid event or for an error during the REST call.
     */
    public boolean check(Map<String, Object> event) {
        if (checkLevel == CatalogCheckLevel.OFF) {
            return true;
        }

        String jsonEvent = new Gson().toJsonTree(event).toString();
        String streamName = event.get("stream_name") != null ? event.get("stream_name").toString() : null;

        CatalogAPICall.Response response;
        try {
            response = catalogAPICall.validate(jsonEvent, streamName);
        } catch (RuntimeException e) {
            // Don't propagate any exception errors from the REST call out to the CatalogChecker.
            // It'll only affect event checking.
            Log.e(CatalogChecker.class.getSimpleName(), "Catalog checker error", e);
            return false;
        }

        @SuppressWarnings("unchecked")
        final Map<String, Object> device = (Map<String, Object>) event.get("device");
        final String platform = (device != null) ? device.get("platform").toString() : "";

        if (!response.passed) {
            warnAction("Invalid track " + event.get("path") + " (" + platform + ") against Melidata catalog: " + response.messages);
        } else {
            Log.i(CatalogChecker.class.getSimpleName(), "Track " + event.get("path") + " (" + platform + ") validated successfully against Melidata catalog");
        }

        return response.passed;
    }

    public void setCatalogAPICall(CatalogAPICall catalogAPICall) {
        this.catalogAPICall = catalogAPICall;
    }

    public void setCheckLevel(CatalogCheckLevel checkLevel) {
        this.checkLevel = checkLevel;
    }
}
