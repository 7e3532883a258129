package com.quanerex.android.devices_sdk.devices.features;

import com.quanerex.android.devices_sdk.devices.helpers.DeviceInfo;

/**
 * Determines the validity of the application installer source.
 * This class verifies whether the installer is from a trusted source (e.g., Google Play Store)
 * or if it originates from less secure sources such as ADB or Package Installer.
 */
public class InstallSourceChecker {

    public final DeviceInfo buildInfo;

    public InstallSourceChecker(DeviceInfo buildInfo) {
        this.buildInfo = buildInfo;
    }

    /**
     * Determines if the application installer is from a trusted source.
     * <p>This method checks whether the installer is from the Google Play Store, ADB, or a PackageInstaller.
     * It returns {@code true} if the installer is trusted, {@code false} if it is from an untrusted source,
     * or {@code null} if the installer is not found or an error occurs.</p>
     *
     * @param installerPackage The package name of the installer.
     * @return {@code true} if the installer is from a trusted source,
     *         {@code false} if the installer is from an untrusted source,
     *         or {@code null} if the installer is not found or an error occurs.
     */
    public Boolean isTrustedInstaller(String installerPackage) {
        // Empty, null and package-manager error markers all mean the source is unknown, so the
        // result is null rather than false.
        if (installerPackage == null
                || installerPackage.equals("")
                || installerPackage.equals("package-manager.error")
                || installerPackage.equals("package-manager.missing-source-info")
                || installerPackage.equals("package-manager.null-installer-package")
                || installerPackage.equals("package-manager.null-initiating-package")) {
            // En caso de falla, no podemos determinar si es de fiar.
            return null;
        }

        if ("com.android.vending".equals(installerPackage)) {
            return true;
        }

        if ("adb".equals(installerPackage)) {
            return false;
        }

        // The package installer counts as untrusted only from the given API level onward; below
        // it, and for any other installer, the result is true.
        if (buildInfo.getSdkVersion() >= buildInfo.getLowerApiLevel()) {
            if ("com.google.android.packageinstaller".equals(installerPackage) ||
                    "com.android.packageinstaller".equals(installerPackage)) {
                return false;
            }
        }

        return true;
    }
}
