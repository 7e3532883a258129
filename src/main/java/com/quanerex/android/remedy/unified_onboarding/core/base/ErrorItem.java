/*
 * Pairs an error reason with the id of the component that should show it.
 */
package com.quanerex.android.remedy.unified_onboarding.core.base;

public class ErrorItem {

    public final String reason;
    public final String componentId;

    public ErrorItem(String reason, String componentId) {
        this.reason = reason;
        this.componentId = componentId;
    }

    public String getComponentId() {
        return componentId;
    }
}
