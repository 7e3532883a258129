package com.quanerex.android.devices_sdk.devices.features;

import java.io.Serializable;

/**
 * Represents an application package with accessibility-related information.
 * This class encapsulates details such as the package name, application name, status,
 * risk permissions, installation time, and installer package.
 */
public class AccessibilityPackage implements Serializable {

    String packageName;

    String name;
    Boolean enabled;
    Integer riskPermissionQuantity;
    Long installedTime;
    String installerPackage;

    /**
     * Initializes a new instance of the {@link AccessibilityPackage}.
     *
     * @param packageName The application package name.
     * @param name The application name.
     * @param enabled Indicates whether the accessibility service is enabled.
     * @param riskPermissionQuantity The number of risk permissions the application has.
     * @param installedTime The installation time.
     * @param installerPackage The installer package name.
     */
    public AccessibilityPackage(
            String packageName,
            String name,
            Boolean enabled,
            Integer riskPermissionQuantity,
            Long installedTime,
            String installerPackage
    ) {
        this.packageName = packageName;
        this.name = name;
        this.enabled = enabled;
        this.riskPermissionQuantity = riskPermissionQuantity;
        this.installedTime = installedTime;
        this.installerPackage = installerPackage;
    }
}
