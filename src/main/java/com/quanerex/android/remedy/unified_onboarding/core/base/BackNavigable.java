/*
 * Lets a screen react to a back request through onBack.
 */
package com.quanerex.android.remedy.unified_onboarding.core.base;

public interface BackNavigable {
    void onBack();
}
