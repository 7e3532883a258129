/*
 * Fills in a Track's system, user, default and location fields before it is stored. Melidata.track
 * calls addFlowId and addDeviceId on the caller's thread. The queue worker later calls
 * addSystemInfoAndEnrich, which runs system info, user info, defaults, flow info and the
 * webview-flag move in that order. Values come from the trackable given at construction, Android
 * system services, and storage helpers built from the same context.
 */
package com.quanerex.android.melidata;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import app.location.Coordinates;
import app.location.LocationSource;
import app.settings.MelidataSessionManager;
import app.support.AccessibilityUtils;
import app.support.NetworkUtils;

import com.quanerex.android.devices_sdk.devices.DeviceStorage;
import com.quanerex.android.melidata.storage.ForcedIdStorage;
import com.quanerex.android.melidata.utils.MelidataLogger;
import com.quanerex.android.melidata.utils.constants.Platform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackEnricher {

    public final List< String > sources = SingleItemLists.of("matt-android");

    public Context context;

    public MeliDataTrackeable trackable;

    public LocationSource flowInfoProvider;

    public MelidataSessionManager deviceInfoProvider;

    public ForcedIdStorage storageManager;

    public WeakReference weakContext;

    public TrackEnricher(Context context, MeliDataTrackeable trackable) {
        this.context = context;
        this.trackable = trackable;
        storageManager = new ForcedIdStorage(context);
        flowInfoProvider = new LocationSource(context);
        deviceInfoProvider = new MelidataSessionManager(context);
    }

    /**
     * Sets only the app name, and only when none is set yet, using the application label from the
     * package manager.
     */
    public void addDeviceId(Track track) {
        if (track.getAppName() == null) {
            track.setAppName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        }
    }

    public final void addDefaults(Track track) {
        // A business already in the application map is kept; every other field below is
        // overwritten unconditionally.
        if (track.getApplicationMap().get("business") == null) {
            track.setBusiness(getBusiness());
        }
        track.setVersion(getVersion());
        track.setAppId(getAppId());
        track.setSiteId(getSite());
        // A null business from the trackable counts as not "mercadoenvios".
        if (!"mercadoenvios".equals(getBusiness())) {
            track.addTechnology("everest");
        }
    }

    /**
     * Acts only for operator sessions with a non-null operator id. The user id becomes the
     * operator id, and "operator" is appended in place to the list from getUserTags, so that list
     * must accept add. addUserInfo sets a fresh ArrayList just before calling this.
     */
    public final void addOperator(Track track) {
        if (trackable.isOperatorSession()) {
            final String operatorId = trackable.getOperatorId();
            if (operatorId != null) {
                track.setUserId(operatorId);
                final List< String > tags = (List< String >) track.getUserTags();
                tags.add("operator");
                track.setUserTags(tags);
                final String rootId = trackable.getRootId();
                if (rootId != null) {
                    track.setRootUserId(rootId);
                }
            }
        }
    }

    /**
     * A null or empty flow id is ignored, leaving any flow id already on the track.
     */
    public void addFlowId(Track track) {
        final String flowId = trackable.getFlowId();
        if (!TextUtils.isEmpty(flowId)) {
            track.setFlowId(flowId);
        }
    }

    public void addUniqueId(Track track) {
        storageManager.ensureIdentity();
        track.setUid(Melidata.getInstance().getUniqueId());
    }

    public final void addSystemInfo(Track track) {
        track.setPlatform(getPlatformType());
        track.setOsName(getPlatformName());

        // This is boxed so a failed settings read records auto time as unknown (null) rather than
        // false. Only a stored value of 1 counts as true.
        Boolean autoTimeSet;
        try {
            autoTimeSet =
                    Settings.System.getInt(context.getContentResolver(),
                            Settings.System.AUTO_TIME, 0) == 1;
        } catch (Throwable ex) {
            MelidataLogger.logThrowable(Melidata.class.getSimpleName() + "Error getting auto_time", ex);
            autoTimeSet = null;
        }

        track.setAutoTime(autoTimeSet);

        track.setDeviceId(getDeviceUuid());
        track.setDeviceName(getModel());
        track.setDeviceManufacturer(getManufacturer());

        track.setOsVersion(getOsVersion());

        // Screen size comes from the resource display metrics, and orientation from the default
        // display's rotation. An exception skips only the remaining display fields; connectivity
        // and accessibility below are still set.
        try {
            Point dimensions = new Point();
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            dimensions.x = displayMetrics.widthPixels;
            dimensions.y = displayMetrics.heightPixels;
            track.setResolutionWidth(dimensions.x);
            track.setResolutionHeight(dimensions.y);
            track.setOrientation(display.getRotation());
        } catch (final Exception ex) {
            MelidataLogger.logError(Melidata.class.getSimpleName()
                + "Error getting window manager");
        }

        track.setConnectivityType(NetworkUtils.getConnectionTypeName(context));

        track.setAccessibility(AccessibilityUtils.isScreenReaderActive(context));
    }

    /**
     * Coordinates are set only when a provider exists and returns a location; otherwise latitude
     * and longitude stay as they were.
     */
    public final void addFlowInfo(Track track) {
        Coordinates coordinates = null;
        if (flowInfoProvider != null) {
            coordinates = flowInfoProvider.getLocation();
        }

        // location
        if (coordinates != null) {
            track.setLatitude(coordinates.getLatitude());
            track.setLongitude(coordinates.getLongitude());
        }
    }

    /**
     * The uid comes from getTrackingId, which gives the trackable's unique id when
     * useUniqueIdAsUser is set and the stored ad id otherwise. Both session ids depend on whether
     * the track generates a session. User tags are replaced with a new list, and addOperator runs
     * last because it may override the user id and extends that list.
     */
    public final void addUserInfo(Track track) {
        final String deviceUuid = getStoredSessionId();
        final String googleAdId = storageManager.getStoredId();
        final Integer googleAdLimitTracking = storageManager.getSequence();
        final String uid = getTrackingId();
        final String userId = getUserId();
        final String fingerprint = trackable.getUserFingerprint();
        final String userAlias = trackable.getUserNickname();

        track.setUid(uid);
        track.setSessionId(deviceInfoProvider.getSessionId(track.getGeneratesSession()));

        track.setFrontendSessionId(deviceInfoProvider.getNewSessionId(track.getGeneratesSession()));

        if (userId != null) {
            track.setUserId(userId);
        }

        if (fingerprint != null) {
            track.setFingerprint(fingerprint);
        }

        if (!TextUtils.isEmpty(deviceUuid)) {
            track.setAdvertiserId(deviceUuid);
        }

        final ArrayList< String > tags = new ArrayList<>();
        if (userAlias != null && isTestUser(userAlias)) {
            tags.add("test_user");
        }
        track.setUserTags(tags);

        if (!TextUtils.isEmpty(googleAdId)) {
            track.setAppSetId(googleAdId);
            track.setAppSetScope(googleAdLimitTracking);
        }
        addOperator(track);
    }

    /**
     * The queue worker calls this for each track just before it is stored.
     */
    public void addSystemInfoAndEnrich(final Track track) {
        addSystemInfo(track);
        addUserInfo(track);
        addDefaults(track);
        addFlowInfo(track);
        moveWebviewFlag(track);
    }

    /**
     * Melidata.start calls this right after construction to reset the stored ids.
     */
    public void refreshStorage() {
        storageManager.resetIds();
    }

    public void resetDeviceInfo() {
        deviceInfoProvider.clearStorage();
    }

    public String getStoredSessionId() {
        return storageManager.getStoredId();
    }

    public String getAppId() {
        return trackable.getAppId();
    }

    public String getBusiness() {
        return trackable.getBusiness();
    }

    public String getDeviceUuid() {
        return DeviceStorage.INSTANCE.getCachedDeviceId();
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getPlatformName() {
        return "Android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Reports the TV platform when the package manager has the leanback feature. Otherwise,
     * including when the context or package manager is null, it reports the mobile platform.
     */
    public String getPlatformType() {
        if (context != null) {
            final PackageManager manager = context.getPackageManager();
            if (manager != null && manager.hasSystemFeature("android.software.leanback")) {
                return Platform.TV_ANDROID.getType();
            } else {
                return Platform.MOBILE_ANDROID.getType();
            }
        }
        return Platform.MOBILE_ANDROID.getType();
    }

    /**
     * A null site becomes the literal "UNKNOWN".
     */
    public String getSite() {
        return trackable.getSite() != null ? trackable.getSite() : "UNKNOWN";
    }

    public String getTrackingId() {
        storageManager.ensureIdentity();
        return Melidata.getInstance().getDeviceId();
    }

    public String getUserId() {
        return trackable.getUserId();
    }

    public String getVersion() {
        return trackable.getVersion();
    }


    /**
     * matches requires the whole nickname to fit: one listed prefix followed only by digits. So
     * "TT42" and "TEST_USER_123" match, while "TESTER" and "tt42" do not.
     */
    public final boolean isTestUser(String nickname) {
        return nickname.matches("^(TETE|TT|TEST|TESTUSER|TEST_USER_)[0-9]*");
    }

    /**
     * Moves a non-null "sent_from_webview" entry out of the event data and into the mobile
     * section. The event map is copied before removal, so the map returned by getEventDataMap is
     * not modified. A key mapped to null is left in place.
     */
    public final void moveWebviewFlag(final Track track) {
        final Map< String, Object > eventData = track.getEventDataMap();

        if (eventData.containsKey("sent_from_webview")
                && eventData.get("sent_from_webview") != null) {
            final Map< String, Object > filteredEventData = new HashMap<>(eventData);
            final Object webviewValue = filteredEventData.get("sent_from_webview");
            filteredEventData.remove("sent_from_webview");
            track.setEventDataMap(filteredEventData);
            track.putMobile("sent_from_webview", webviewValue);
        }
    }

}
