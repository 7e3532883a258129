/*
 * Serializable snapshot of device state, gathered once in the constructor and never refreshed. The
 * private constructor initializes DeviceIdentity and replaces both static UuidStorage instances.
 * It then fills every field by querying FeatureLocator features, DeviceIdentifierManager,
 * DeviceSyncManager, StatFs, the alarm manager and the network interfaces. The nested
 * SecureRandomId keeps two process-wide IDs: fsuuid, backed by shared-preferences storage, and
 * ksuuid, backed by local storage. Each is loaded or generated on demand, and getVendorIds copies
 * both into the snapshot. The static storages must be set, by the constructor or by initStorage,
 * before any SecureRandomId load, persist or clear runs.
 */
package com.quanerex.android.devices_sdk.devices;

import devices.DeviceIdentity;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings.Secure;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.brivilix.CrashReporter;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.devices_sdk.devices.features.AccessibilityPackage;
import com.quanerex.android.devices_sdk.devices.features.AltMessagingAppsInfo;
import com.quanerex.android.devices_sdk.devices.features.CallStatus;
import com.quanerex.android.devices_sdk.devices.features.WifiInfo;
import com.quanerex.android.devices_sdk.devices.features.FeatureLocator;
import com.quanerex.android.devices_sdk.devices.features.PopularAppsData;
import com.quanerex.android.devices_sdk.devices.storage.repository.StorageFactory;
import com.quanerex.android.devices_sdk.devices.storage.repository.TypeStore;

import org.jetbrains.annotations.NotNull;

import java.io.RandomAccessFile;
import java.io.Serializable;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Model
@Keep
public class MobileDeviceProfileSession implements Serializable {

    private static final String ADVERTISING_ID_STRING = "advertising_id";
    private static final String WIDEVINE_ID_STRING = "widevine_id";
    private static final String APP_SET_ID_STRING = "app_set_id";
    private static final String FSUUID_STRING = "fsuuid";
    private static final String KSUUID_STRING = "ksuuid";
    private static final String READ_STRING = "r";
    /**
     * Bytes per megabyte (2^20). Dividing a byte count by it gives whole MB, e.g. 3,221,225,472
     * bytes become 3072.
     */
    private static final long DISK_PROPERTY = 1048576L;

    /**
     * These two stores are shared by every instance and by SecureRandomId. Each new instance
     * overwrites both, while initStorage only fills them when they are null.
     */
    private static UuidStorage sharedPreferencesStorage;
    private static UuidStorage localStorage;

    private final String os = "android";
    private final String systemVersion = Build.VERSION.RELEASE;
    private final String model = Build.MODEL;
    /**
     * Always the application context, and transient so Java serialization skips it.
     */
    private final transient Context context;
    /**
     * True only when built through newInstanceWithSyncedAndroidId; it makes getAndroidId refresh
     * the ID instead of reading the cached one.
     */
    private final boolean shouldSyncAndroidId;
    private long diskSpace;
    private long freeDiskSpace;
    private boolean hasExternalMemory;
    private String macP2;
    private List<Map<String, String>> accounts;
    private ArrayList<VendorId> vendorIds;
    private VendorSpecificAttributes vendorSpecificAttributes;
    private boolean hasAlarmSet;
    private Boolean isLimitAdTrackingEnabled;
    private Integer batteryLevel;
    private String appName;
    //HardwareFeature
    private Long ram;
    private String resolution;
    /**
     * Set once in the constructor from a single PopularAppsData result, together with
     * popularOldAppsCount.
     */
    private final List<String> popularAppsHashes;
    private final Integer popularOldAppsCount;
    private Boolean isEmulator;
    private Boolean connectedVpn;
    private Boolean isRooted;
    private Boolean mockLocation;
    private String installerPackage;
    private Boolean fromStore;
    private Long rebootTime;
    private Long installedTime;
    private List<AccessibilityPackage> accessibilityPackages;
    private Boolean isCallInProgress;
    private Float screenBrightness;
    private String timezoneOffset;
    private Boolean isCharging;
    private Boolean isUsbConnected;
    private Long remoteAccessAppInstallTime;
    private Boolean hasRemoteAccessApp;
    private AltMessagingAppsInfo altMessagingApps;
    private CallStatus callStatus;
    private Boolean developerModeEnabled;
    private Integer bootCount;
    private WifiInfo wifiInformation;

    public MobileDeviceProfileSession(@NonNull final Context context) {
        this(context, false);
    }

    public static UuidStorage getLocalStorage() {
        return localStorage;
    }

    public static void setLocalStorage(final UuidStorage localStorage) {
        MobileDeviceProfileSession.localStorage = localStorage;
    }

    public static UuidStorage getSharedPreferencesStorage() {
        return sharedPreferencesStorage;
    }

    public static void setSharedPreferencesStorage(final UuidStorage sharedPreferencesStorage) {
        MobileDeviceProfileSession.sharedPreferencesStorage = sharedPreferencesStorage;
    }

    private Boolean deviceIsRooted() {
        return FeatureLocator.getRootDetector().isRooted();
    }

    /**
     * Returns true if external memory is available
     */
    private boolean externalMemoryAvailable() {
        // The result is true only when primary external storage is both mounted and removable.
        // Mounted but non-removable storage gives false.
        final boolean mExternalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return Environment.isExternalStorageRemovable() && mExternalStorageAvailable;
    }

    private AltMessagingAppsInfo getAltMessagingAppsInfo() {
        return FeatureLocator.getStateFeature().getAltMessagingAppsInfo(context);
    }

    private String getAndroidId() {
        // Chooses between a fresh refresh and the cached value according to how this instance was
        // built.
        return shouldSyncAndroidId ? DeviceSyncManager.getInstance().refreshAndroidId() : DeviceSyncManager.getInstance().getAndroidId();
    }

    private String getAppName(final Context context) {
        return context.getPackageName();
    }

    private Integer getBatteryLevel() {
        return FeatureLocator.getIdentityFeature(context).getBatteryLevel();
    }

    private Integer getBootCount(@NotNull final Context context) {
        return FeatureLocator.getPackageFeature().getBootCount(context);
    }

    private CallStatus getCallStatus() {
        return FeatureLocator.getBroadcastFeature(context).getCallStatus();
    }

    /**
     * @return the value calculated from method getFSUUID.
     */
    @Deprecated
    public static String getDeviceId(final Context context) {
        return MobileDeviceProfileSession.getFSUUID(context);
    }

    /**
     * Total size of the data partition, computed as block size times total block count. For
     * example, 4096-byte blocks times 786,432 blocks is 3,221,225,472 bytes, or 3072 MB. The
     * product is computed in long.
     */
    private long getDiskSpace() {
        final StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        final long byteSize = stat.getBlockSize();
        final long blocks = stat.getBlockCount();
        return byteSize * blocks / DISK_PROPERTY;
    }

    public static String getFSUUID(final Context context) {
        return SecureRandomId.getFsUuid(context);
    }

    /**
     * @return the FREE disk space in MB.
     */
    private long getFreeDiskSpace() {
        // Same formula as getDiskSpace, but it counts only the blocks available to apps, not every
        // block.
        final StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        final long byteSize = stat.getBlockSize();
        final long blocks = stat.getAvailableBlocks();
        return byteSize * blocks / DISK_PROPERTY;
    }

    private Long getInstalledTime() {
        return FeatureLocator.getNetworkFeature(context).getInstallAgeSeconds();
    }

    private String getInstallerPackageName() {
        return FeatureLocator.getNetworkFeature(context).getInstallerPackage();
    }

    /**
     * Looks for the interface named p2p0 (case-insensitive) and turns its hardware address into
     * one uppercase hex string. Interfaces without a hardware address are skipped and the search
     * goes on. The result is empty when nothing matches or any exception is raised; exceptions are
     * reported to CrashReporter.
     */
    public static String getMACP2PAddress() {
        String value = "";
        try {
            final List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.getName().equalsIgnoreCase("p2p0")) {
                    final byte[] macBytes = intf.getHardwareAddress();
                    if (macBytes == null) {
                        continue;
                    }

                    final StringBuilder buf = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits plus a colon. For example,
                        // bytes 02 1A 2B 3C 4D 5E give "02:1A:2B:3C:4D:5E:".
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    value = buf.toString() + intf.getDisplayName();
                    // The display name appended above is removed again, along with every colon.
                    // The example above ends as "021A2B3C4D5E".
                    value = value.replace("p2p0", "").replace(":", "");
                    break;
                }
            }

        } catch (final Exception ex) {
            CrashReporter.recordException(new TrackableException(String.format(Locale.US, "Couldn't get mac2p2 address"), ex));
        }
        return value;
    }

    private PopularAppsData getPopularAppsInfo() {
        return FeatureLocator.getAppsFeature().checkPopularApps(context);
    }

    private Long getRam() {
        return FeatureLocator.getHardwareFeature().getCachedTotalMemory();
    }

    /**
     * Fallback RAM reader. It takes the first run of digits on the first line of /proc/meminfo, so
     * "MemTotal: 3891234 kB" yields 3891234 in the file's own units. It returns null when no
     * digits are found or on any error, and the reader is always closed in finally.
     */
    private Long getRamOld() {
        Long ram = null;
        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", READ_STRING);
            final String load = reader.readLine();

            // Get the Number value from the string
            final Pattern p = Pattern.compile("(\\d+)");
            final Matcher m = p.matcher(load);
            if (m.find()) {
                ram = Long.valueOf(m.group(0));
            }
        } catch (final Exception ignored) {
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (final Exception ignored) {
                }
            }
        }
        return ram;
    }

    private Long getRebootTime() {
        return FeatureLocator.getPackageFeature().getUptimeSeconds();
    }

    private Float getScreenBrightness() {
        return FeatureLocator.getSettingsFeature().getBrightness(context);
    }

    private String getScreenResolution() {
        return FeatureLocator.getSettingsFeature().getScreenResolution();
    }

    private String getTimezoneOffset() {
        return FeatureLocator.getTimezoneInfo().getUtcOffsetString();
    }

    /**
     * The Android ID entry is always added, even when its value is empty. fsuuid, ksuuid,
     * advertising ID and widevine ID are added only when non-empty, while the app set ID is added
     * whenever it is non-null. fsuuid may be loaded or generated here, but ksuuid is only read
     * from memory, so it is missing until its background load has finished.
     */
    private ArrayList<VendorId> getVendorIds() {
        final ArrayList<VendorId> vendorIDs = new ArrayList<>();
        vendorIDs.add(new VendorId(Secure.ANDROID_ID, getAndroidId()));
        final String fsUUID = SecureRandomId.getFsUuid(context);
        if (!TextUtils.isEmpty(fsUUID)) {
            vendorIDs.add(new VendorId(FSUUID_STRING, fsUUID));
        }
        final String ksUUID = SecureRandomId.getKsUuid(context);
        if (!TextUtils.isEmpty(ksUUID)) {
            vendorIDs.add(new VendorId(KSUUID_STRING, ksUUID));
        }
        final String adId = DeviceIdentifierManager.getInstance().getAdvertisingId();
        if (!TextUtils.isEmpty(adId)) {
            vendorIDs.add(new VendorId(ADVERTISING_ID_STRING, adId));
        }
        final String widevineID = DeviceIdentifierManager.getInstance().getSessionId();
        if (!TextUtils.isEmpty(widevineID)) {
            vendorIDs.add(new VendorId(WIDEVINE_ID_STRING, widevineID));
        }

        final String appSetId = DeviceIdentifierManager.getInstance().getAppId();
        if (appSetId != null) {
            vendorIDs.add(new VendorId(APP_SET_ID_STRING, appSetId));
        }

        return vendorIDs;
    }

    /**
     * Returns null, and records a TrackableException, when the package manager lookup or attribute
     * gathering throws a RuntimeException.
     */
    private VendorSpecificAttributes getVendorSpecificAttributes() {
        VendorSpecificAttributes attributes = null;
        try {
            final PackageManager packageManager = context.getPackageManager();
            attributes = new VendorSpecificAttributes(context, packageManager);
        } catch (final RuntimeException e) {
            CrashReporter.recordException(new TrackableException("Dead package manager", e));
        }
        return attributes;
    }

    private WifiInfo getWifiInfo() {
        return FeatureLocator.getSensorPermissionFeature(context).getWifiInfo(context);
    }

    private boolean hasAlarmSet() {
        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // getNextAlarmClock returns null when no alarm clock is scheduled, which gives false.
        return am.getNextAlarmClock() != null;
    }

    /**
     * Check if app was installed by the store
     */
    private Boolean installedFromStore(final String installerPackage) {
        // Whether an installer counts as the store is decided entirely by the install source
        // checker.
        return FeatureLocator.getInstallSourceChecker().isTrustedInstaller(installerPackage);
    }

    private Boolean isCallInProgress() {
        return FeatureLocator.getBroadcastFeature(context).isInCallOrCommunication();
    }

    private Boolean isCharging() {
        return FeatureLocator.getIdentityFeature(context).isCharging();
    }

    /**
     * Check if device is connected to any VPN
     */
    private Boolean isConnectedVPN() {
        return FeatureLocator.getVpnDetector(context).isVpnActive();
    }

    private Boolean isDeveloperModeEnabled(final Context context) {
        return FeatureLocator.getIdentifierFeature().isDevelopmentSettingsEnabled(context);
    }

    /**
     * Check if device is an emulator
     */
    private Boolean isEmulator() {
        return FeatureLocator.getEmulatorDetector().isEmulator();
    }

    private Boolean isLimitAdTrackingEnabled() {
        return DeviceIdentifierManager.getInstance().getLimitAdTracking();
    }

    /**
     * Check if the location is mocked
     */
    private Boolean isMockedLocation() {
        return FeatureLocator.getPermissionFeature(context).isLastLocationMock();
    }

    private Boolean isUsbConnected() {
        return FeatureLocator.getIdentityFeature(context).isPluggedIn();
    }

    public static MobileDeviceProfileSession newInstanceWithSyncedAndroidId(@NonNull final Context context) {
        return new MobileDeviceProfileSession(context, true);
    }

    private Long remoteAccessAppInstallTime() {
        return FeatureLocator.getEnvironmentFeature().getRemoteAccessAppAgeSeconds(context);
    }

    /**
     * Fields are filled in a fixed order. DeviceIdentity and the storages come first, because
     * getVendorIds reads both random IDs through the storages. installerPackage must be set before
     * fromStore, and remoteAccessAppInstallTime before hasRemoteAccessApp.
     */
    @SuppressWarnings({ "WeakerAccess", "Convert2Lambda", "FieldCanBeLocal" })
    private MobileDeviceProfileSession(@NonNull final Context context, final boolean shouldSyncAndroidId) {
        DeviceIdentity.getInstance().initialize(context.getApplicationContext());

        this.context = context.getApplicationContext();
        this.shouldSyncAndroidId = shouldSyncAndroidId;

        // This always replaces both static storages, even when initStorage has already set them,
        // so SecureRandomId uses these new instances from now on.
        final StorageFactory factory = new StorageFactory(context.getApplicationContext());
        setSharedPreferencesStorage(new UuidStorage(factory.create(TypeStore.SHARED_PREFERENCES)));
        setLocalStorage(new UuidStorage(factory.create(TypeStore.LOCAL_STORAGE)));

        //In MB
        diskSpace = getDiskSpace();
        //In MB
        freeDiskSpace = getFreeDiskSpace();
        hasExternalMemory = externalMemoryAvailable();
        macP2 = getMACP2PAddress();
        accounts = DeviceIdentifierManager.getInstance().getAccounts();
        vendorIds = getVendorIds();
        vendorSpecificAttributes = getVendorSpecificAttributes();
        hasAlarmSet = hasAlarmSet();
        isLimitAdTrackingEnabled = isLimitAdTrackingEnabled();
        batteryLevel = getBatteryLevel();
        appName = getAppName(context);

        final PopularAppsData popularAppsData = getPopularAppsInfo();
        popularAppsHashes = popularAppsData.getPopularAppsHashes();
        popularOldAppsCount = popularAppsData.getOldPopularAppsCount();
        isEmulator = isEmulator();
        connectedVpn = isConnectedVPN();
        isRooted = deviceIsRooted();
        mockLocation = isMockedLocation();
        installerPackage = getInstallerPackageName();
        fromStore = installedFromStore(installerPackage);
        rebootTime = getRebootTime();
        installedTime = getInstalledTime();
        accessibilityPackages = DeviceIdentifierManager.getInstance().getProfileAttributes();
        isCallInProgress = isCallInProgress();
        screenBrightness = getScreenBrightness();
        timezoneOffset = getTimezoneOffset();
        isCharging = isCharging();
        isUsbConnected = isUsbConnected();
        remoteAccessAppInstallTime = remoteAccessAppInstallTime();
        // True exactly when an install age was found: 3600 gives true, null gives false.
        hasRemoteAccessApp = Objects.nonNull(remoteAccessAppInstallTime);
        altMessagingApps = getAltMessagingAppsInfo();
        callStatus = getCallStatus();
        developerModeEnabled = isDeveloperModeEnabled(context);
        bootCount = getBootCount(context);
        wifiInformation = getWifiInfo();
        // Only the copy with a hashed SSID is kept in the snapshot.
        if (wifiInformation != null) {
            wifiInformation = wifiInformation.withHashedSsid();
        }
        resolution = getScreenResolution();
        ram = getRam();
        // A cached total of 0 falls back to reading /proc/meminfo directly.
        if (ram == 0) {
            ram = getRamOld();
        }
    }

    /**
     * Static-only holder for the two random IDs; it is abstract and never instantiated. fsuuid is
     * produced on the calling thread at first request, and ksuuid on a background thread. Both
     * must match idPattern to be kept. The synchronized methods lock the class monitor, while
     * getFsUuid's slow path locks the separate lock object.
     */
    public abstract static class SecureRandomId implements Serializable {

        private static final int RADIX = 16;// Base hexadecimal
        /**
         * 64 random bits in base 16 give at most 16 characters, well within idPattern's limit of
         * 32. For example, 2^64−1 gives "ffffffffffffffff", and 255 gives "ff" because leading
         * zeros are dropped.
         */
        private static final int NUM_BITS = 64;
        /**
         * Accepts 1 to 32 ASCII letters, digits, underscores or hyphens; anything else makes an ID
         * invalid.
         */
        public static final Pattern idPattern = Pattern.compile("^[a-zA-Z0-9_-]{1,32}$");
        public static final Object lock = new Object();

        /**
         * Null until loaded or generated; a loaded value that is missing from storage becomes ""
         * through sanitize.
         */
        public static String fsUuid = null;

        public static String ksUuid = null;

        /**
         * Clears both the cached value and the stored one, so the next load finds nothing and
         * generates a fresh ID.
         */
        public static synchronized void clearFsUuid() {
            fsUuid = null;
            clearFsUuidStorage();
        }

        public static synchronized void clearKsUuid() {
            ksUuid = null;
            clearKsUuidStorage();
        }

        public static synchronized void clearFsUuidStorage() {
            MobileDeviceProfileSession.getSharedPreferencesStorage().setFsUuid(null);
        }

        public static synchronized void clearKsUuidStorage() {
            MobileDeviceProfileSession.getLocalStorage().setKsUuid(null);
        }

        /**
         * Loads the ID when it is empty. If the result is still invalid, e.g. a stored "abc.def",
         * both copies are cleared and the load runs again, which finds empty storage and generates
         * a new 16-hex-digit ID. The ID can stay empty only if generation fails.
         */
        public static void ensureFsUuid() {
            if (TextUtils.isEmpty(fsUuid)) {
                loadOrGenerateFsUuid();
            }
            if (isFsUuidInvalid()) {
                clearFsUuid();
                loadOrGenerateFsUuid();
            }
        }

        /**
         * Each call starts a new thread and does not wait for it, so getKsUuid may return null
         * until it completes.
         */
        public static void ensureKsUuidAsync() {
            final Thread deviceUpdateThread = new Thread(() -> ensureKsUuid());
            deviceUpdateThread.start();
        }

        /**
         * fsUuid is assigned only if random generation succeeds, and it is persisted only when
         * non-empty. Failures are reported rather than thrown.
         */
        public static void generateFsUuid() {
            try {
                final SecureRandom random = new SecureRandom();
                final BigInteger secureRandom = new BigInteger(NUM_BITS, random);
                fsUuid = SecureRandomId.sanitize(secureRandom.toString(RADIX));
                if (!TextUtils.isEmpty(fsUuid)) {
                    persistFsUuid();
                }
            } catch (final Exception e) {
                CrashReporter.recordException(new TrackableException("Error generating deviceId: @Device urgente", e));
            }
        }

        public static void generateKsUuid() {
            try {
                final SecureRandom random = new SecureRandom();
                final BigInteger secureRandom = new BigInteger(NUM_BITS, random);
                ksUuid = SecureRandomId.sanitize(secureRandom.toString(RADIX));
                if (!TextUtils.isEmpty(ksUuid)) {
                    persistKsUuid();
                }
            } catch (final Exception e) {
                CrashReporter.recordException(new TrackableException("Error generating Ksuuid: @Device urgente", e));
            }
        }

        /**
         * sanitize removes newlines and turns a missing value into "", e.g. "a1b2\n" becomes
         * "a1b2" and null becomes "". An empty result then triggers generation in
         * loadOrGenerateFsUuid.
         */
        public static synchronized String loadFsUuid() {
            final String uuid = MobileDeviceProfileSession.getSharedPreferencesStorage().getFsUuid();
            return sanitize(uuid);
        }

        /**
         * The context is ignored. This only returns the cached value and never loads or generates
         * one.
         */
        public static String getKsUuid(final Context context) {
            return ksUuid;
        }

        public static synchronized String loadKsUuid() {
            final String uuid = MobileDeviceProfileSession.getLocalStorage().getKsUuid();
            return sanitize(uuid);
        }

        /**
         * Fast path without locking when the cached ID is already valid. Otherwise, under lock, it
         * makes sure the storages exist and then loads, repairs or generates the ID.
         */
        public static String getFsUuid(final Context context) {
            String myDeviceId;
            if (!isFsUuidInvalid()) {
                return fsUuid;
            }
            synchronized (lock) {
                initStorage(context);
                ensureFsUuid();
                myDeviceId = fsUuid;
            }
            return myDeviceId;
        }

        public static boolean isFsUuidInvalid() {
            return TextUtils.isEmpty(fsUuid) || !idPattern.matcher(fsUuid).matches();
        }

        @SuppressWarnings("all")
        public static boolean isKsUuidInvalid() {
            return TextUtils.isEmpty(ksUuid) || !idPattern.matcher(ksUuid).matches();
        }

        public static void ensureKsUuid() {
            if (TextUtils.isEmpty(ksUuid)) {
                loadOrGenerateKsUuid();
            }
            if (isKsUuidInvalid()) {
                clearKsUuid();
                loadOrGenerateKsUuid();
            }
        }

        /**
         * Any Throwable is swallowed. If loading throws, e.g. because the storage is still null,
         * fsUuid keeps its previous value.
         */
        public static synchronized void loadOrGenerateFsUuid() {
            try {
                fsUuid = loadFsUuid();
                if (TextUtils.isEmpty(fsUuid)) {
                    generateFsUuid();
                }
            } catch (final Throwable ignored) {
            }
        }

        public static synchronized void loadOrGenerateKsUuid() {
            try {
                ksUuid = loadKsUuid();
                if (TextUtils.isEmpty(ksUuid)) {
                    generateKsUuid();
                }
            } catch (final Throwable ignored) {
            }
        }

        /**
         * Fills only the storages that are still null, unlike the constructor, which replaces
         * both.
         */
        public static void initStorage(final Context context) {
            final StorageFactory factory = new StorageFactory(context.getApplicationContext());
            if (getSharedPreferencesStorage() == null) {
                setSharedPreferencesStorage(new UuidStorage(factory.create(TypeStore.SHARED_PREFERENCES)));
            }
            if (getLocalStorage() == null) {
                setLocalStorage(new UuidStorage(factory.create(TypeStore.LOCAL_STORAGE)));
            }
        }

        /**
         * The storages must exist before ensureFsUuid runs. fsuuid is settled on the calling
         * thread, while ksuuid is left to a background thread.
         */
        public static void initialize(final Context context) {
            initStorage(context);

            ensureFsUuid();
            ensureKsUuidAsync();
        }

        /**
         * Removes only "\n" characters; a "\r" is kept and then fails idPattern.
         */
        public static String sanitize(final String uuid) {
            return uuid != null ? uuid.replaceAll("\n", "") : "";
        }

        /**
         * Writes the current in-memory value; the generate methods call this only when that value
         * is non-empty.
         */
        public static synchronized void persistFsUuid() {
            MobileDeviceProfileSession.getSharedPreferencesStorage().setFsUuid(fsUuid);
        }

        public static synchronized void persistKsUuid() {
            MobileDeviceProfileSession.getLocalStorage().setKsUuid(ksUuid);
        }
    }

}
