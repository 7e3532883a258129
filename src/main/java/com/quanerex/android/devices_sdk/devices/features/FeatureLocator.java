/*
 * Lazily creates and caches one shared instance of each device feature class in static fields,
 * acting as a process-wide locator. Every getter locks FeatureLocator.class while it checks for
 * null and constructs, so concurrent first calls build only one instance, then returns the field
 * outside the lock. Getters that take a Context use it only on the first call; later calls get the
 * instance built with that first context. Several features get their own new DeviceInfo, and the
 * permission-aware ones their own PermissionChecker.
 */
package com.quanerex.android.devices_sdk.devices.features;

import android.content.Context;

import com.quanerex.android.devices_sdk.devices.helpers.DeviceInfo;
import com.quanerex.android.devices_sdk.devices.helpers.ShellUtils;
import com.quanerex.android.mobile_permissions.permissions.PermissionManager;

import java.util.Objects;

import app.events3.PermissionChecker;

public abstract class FeatureLocator {

    /**
     * Each field stays null until its getter first runs. Field names do not match the types they
     * hold, so go by the declared type.
     */
    public static AccessibilityPackageCollector        systemFeature;
    public static ScreenInfo                           settingsFeature;
    public static AltMessagingAppsDetector                  stateFeature;
    public static PopularAppsChecker                   appsFeature;

    public static RemoteAccessAppsChecker              environmentFeature;
    /**
     * Holds the LocationMockDetector created by getPermissionFeature.
     */
    public static LocationMockDetector                 permissionFeature;

    /**
     * Holds the AppInstallInfo created by getNetworkFeature.
     */
    public static AppInstallInfo                       networkFeature;
    /**
     * Holds the BatteryStatusReader created by getIdentityFeature.
     */
    public static BatteryStatusReader                  identityFeature;
    /**
     * Holds the BootCountReader created by getPackageFeature.
     */
    public static BootCountReader packageFeature;


    public static CallStatusFeature                    broadcastFeature;
    public static HardwareFeature                      hardwareFeature;
    public static TimezoneInfo timezoneInfo;
    public static VpnDetector vpnDetector;
    /**
     * Holds the WifiInfoCollector created by getSensorPermissionFeature.
     */
    public static WifiInfoCollector sensorPermissionFeature;

    public static RootDetector                         rootDetector;
    public static EmulatorDetector                      emulatorDetector;
    public static InstallSourceChecker                 installSourceChecker;
    /**
     * Holds the DevelopmentSettingsChecker created by getIdentifierFeature.
     */
    public static DevelopmentSettingsChecker           identifierFeature;

    /**
     * DeviceIdentifierManager.loadProfileAttributes reaches the accessibility package collector
     * through this getter.
     */
    public static AccessibilityPackageCollector getSystemFeature() {
        synchronized (FeatureLocator.class) {
            if (Objects.isNull(systemFeature)) {
                systemFeature = new AccessibilityPackageCollector();
            }
        }

        return systemFeature;
    }

    public static AltMessagingAppsDetector getStateFeature() {
        synchronized (FeatureLocator.class) {
            if (Objects.isNull(stateFeature)) {
                stateFeature = new AltMessagingAppsDetector();
            }
        }

        return stateFeature;
    }

    /**
     * The context and a new BatteryIntentProvider are bound at first construction; passing a
     * different context later has no effect.
     */
    public static BatteryStatusReader getIdentityFeature(Context context) {
        synchronized (FeatureLocator.class) {
            if (Objects.isNull(identityFeature)) {
                identityFeature = new BatteryStatusReader(context, new BatteryIntentProvider());
            }
        }

        return identityFeature;
    }

    /**
     * Follows the same first-context rule, and every caller shares this one CallStatusFeature.
     */
    public static CallStatusFeature getBroadcastFeature(Context context) {
        synchronized (FeatureLocator.class) {
            if (Objects.isNull(broadcastFeature)) {
                broadcastFeature = new CallStatusFeature(context);
            }
        }

        return broadcastFeature;
    }

    /**
     * The DeviceInfo supplies build tags for the test-keys check, and the ShellUtils handles the
     * su file and which-su checks.
     */
    public static RootDetector getRootDetector() {
        synchronized (FeatureLocator.class) {
            if (Objects.isNull(rootDetector)) {
                rootDetector = new RootDetector(
                        new DeviceInfo(),
                        new ShellUtils()
                );
            }
        }

        return rootDetector;
    }

    public static DevelopmentSettingsChecker getIdentifierFeature() {
        synchronized (FeatureLocator.class) {
            if (Objects.isNull(identifierFeature)) {
                identifierFeature = new DevelopmentSettingsChecker();
            }
        }

        return identifierFeature;
    }

    /**
     * The detector reads model, brand, device, hardware, manufacturer and product from this
     * DeviceInfo.
     */
    public static EmulatorDetector getEmulatorDetector() {
        synchronized (FeatureLocator.class) {
            if (Objects.isNull(emulatorDetector)) {
                emulatorDetector = new EmulatorDetector(new DeviceInfo());
            }
        }

        return emulatorDetector;
    }

    /**
     * The DeviceInfo supplies the SDK level and the lower API level that gate the
     * package-installer check.
     */
    public static InstallSourceChecker getInstallSourceChecker() {
        synchronized (FeatureLocator.class) {
            if (Objects.isNull(installSourceChecker)) {
                installSourceChecker = new InstallSourceChecker(new DeviceInfo());
            }
        }

        return installSourceChecker;
    }

    public static HardwareFeature getHardwareFeature() {
        synchronized (FeatureLocator.class) {
            if (Objects.isNull(hardwareFeature)) {
                hardwareFeature = new HardwareFeature();
            }
        }

        return hardwareFeature;
    }

    /**
     * Combines the context from the first call with a new DeviceInfo.
     */
    public static AppInstallInfo getNetworkFeature(Context context) {
        synchronized (FeatureLocator.class) {
            if (Objects.isNull(networkFeature)) {
                networkFeature = new AppInstallInfo(context, new DeviceInfo());
            }
        }

        return networkFeature;
    }

    /**
     * Builds its own PermissionChecker around a new PermissionManager from the first context,
     * separate from DeviceIdentifierManager's checker.
     */
    public static LocationMockDetector getPermissionFeature(Context context) {
        synchronized (FeatureLocator.class) {
            if (Objects.isNull(permissionFeature)) {
                permissionFeature = new LocationMockDetector(
                        context,
                        new PermissionChecker(new PermissionManager(context)),
                        new DeviceInfo()
                );
            }
        }

        return permissionFeature;
    }

    public static PopularAppsChecker getAppsFeature() {
        synchronized (FeatureLocator.class) {
            if (Objects.isNull(appsFeature)) {
                appsFeature = new PopularAppsChecker();
            }
        }

        return appsFeature;
    }

    public static BootCountReader getPackageFeature() {
        synchronized (FeatureLocator.class) {
            if (Objects.isNull(packageFeature)) {
                packageFeature = new BootCountReader(new DeviceInfo());
            }
        }

        return packageFeature;
    }

    public static RemoteAccessAppsChecker getEnvironmentFeature() {
        synchronized (FeatureLocator.class) {
            if (Objects.isNull(environmentFeature)) {
                environmentFeature = new RemoteAccessAppsChecker();
            }
        }

        return environmentFeature;
    }

    public static ScreenInfo getSettingsFeature() {
        synchronized (FeatureLocator.class) {
            if (Objects.isNull(settingsFeature)) {
                settingsFeature = new ScreenInfo();
            }
        }

        return settingsFeature;
    }

    /**
     * TimezoneInfo holds no fields and reads the default time zone on each call.
     */
    public static TimezoneInfo getTimezoneInfo() {
        synchronized (FeatureLocator.class) {
            if (Objects.isNull(timezoneInfo)) {
                timezoneInfo = new TimezoneInfo();
            }
        }

        return timezoneInfo;
    }

    /**
     * isVpnActive uses the context captured on the first call to look up ConnectivityManager.
     */
    public static VpnDetector getVpnDetector(Context context) {
        synchronized (FeatureLocator.class) {
            if (Objects.isNull(vpnDetector)) {
                vpnDetector = new VpnDetector(context);
            }
        }

        return vpnDetector;
    }

    /**
     * The context goes only into the PermissionManager; the collector itself receives no Context.
     */
    public static WifiInfoCollector getSensorPermissionFeature(Context context) {
        synchronized (FeatureLocator.class) {
            if (Objects.isNull(sensorPermissionFeature)) {
                sensorPermissionFeature = new WifiInfoCollector(
                        new PermissionChecker(new PermissionManager(context)),
                        new DeviceInfo()
                );
            }
        }

        return sensorPermissionFeature;
    }
}
