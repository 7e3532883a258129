package com.quanerex.android.flox.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import analytics.FloxAnalytics;
import analytics.FloxAnalyticsBuilder;
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.Scope;
import com.quanerex.android.flox.engine.flox_models.ScreenOrientation;
import com.quanerex.android.flox.engine.forms.FormsManager;
import com.quanerex.android.flox.engine.performers.ActionBarDelegate;
import com.quanerex.android.flox.engine.performers.CompletionCallback;
import com.quanerex.android.flox.engine.performers.Performer;
import com.quanerex.android.flox.engine.setup.DataTypesRecord;
import com.quanerex.android.flox.engine.setup.EventPerformerRecord;
import com.quanerex.android.flox.engine.setup.FloxCommonSetup;
import com.quanerex.android.flox.engine.setup.ViewBuilderRecord;
import com.quanerex.android.flox.engine.storage.FloxStorage;
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder;
import com.quanerex.android.flox.utils.BundleSizeCalculator;
import com.quanerex.android.flox.utils.ReflectionUtils;
import com.quanerex.android.mobile_permissions.permissions.PermissionManager;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

import di2.DependencyContainer;
import flox.FloxInstanceRegistry;
import app.logging.ContainerHolder;
import app.listeners.LogEvent;
import module.ModuleRegistry;
import app.callerix.FloxMetadataReporter;
import app.permission.PermissionResultListener;
import requestpermission.FloxRequestPermission;
import app.flow.result.FlowResultHandler;
import app.fenrerio.serialization.FloxGsonBuilder;
import tagging.FloxTagged;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The main Flox class, which serves as the foundation of Flox core and contains all the
 * data of the current flow.
 */
public final class Flox implements Serializable {

    /**
     * Builder for a flow. Registrations made here go to the shared FloxConfiguration and are also
     * kept in the dynamic lists, so createSetup can hand them to FloxCommonSetup.
     */
    @SuppressWarnings({ "unused", "MismatchedQueryAndUpdateOfCollection" })
    public static class FloxBuilder {

        // Every other service in the builder is resolved from this container, so it is set up
        // before any constructor body runs.
        public final DependencyContainer diConfig = ModuleRegistry.INSTANCE.createConfig();

        public Activity activity;

        public FloxConfiguration floxConfiguration;

        public FloxStorage storage;

        public BrickDataSource brickDataSource;

        // Used by the flow only when no activity is set
        public Context context;

        // The Flox built from this builder shares this instance rather than copying it.
        public AtomicBoolean firstLoad = new AtomicBoolean(false);

        public String baseUrl;

        public String id;

        public NotificationHandler notificationHandler;

        public ScreenOrientation screenOrientation;

        public String accessToken;

        public Scope scope;

        public String trackModule;

        public String crashContext;

        public String firstAnimationScreenType;

        public String errorTeam;

        public String customError;

        public Map<Integer, String> errorCatalog;

        public final FormsManager formManager;

        public final List<ViewBuilderRecord> dynamicViewBuilders;

        public final List<DataTypesRecord> dynamicDataTypes;

        public final List<EventPerformerRecord> dynamicEventPerformers;

        // Feature flag key that gates reportAppMonitoringMetadata.
        public final String TRACK_CAPACITY = "flox_android-app-monitoring-metadata_enabled";

        public FloxCommonSetup setup;

        // Creates default storage, data source and notification handler, and registers the
        // built-in performers and view builders through init.
        public FloxBuilder(AppCompatActivity activity, @NonNull String floxModule) {
            this.formManager = diConfig.resolve(FormsManager.class);
            dynamicViewBuilders = new ArrayList<>();
            dynamicDataTypes = new ArrayList<>();
            dynamicEventPerformers = new ArrayList<>();
            this.activity = activity;
            init(floxModule);
        }

        // Uses the given services and a fixed flow id. It does not call init, so the built-in
        // performers and view builders are not registered here.
        public FloxBuilder(@NonNull AppCompatActivity activity, @NonNull NotificationHandler notificationHandler,
                           @NonNull FloxStorage storage, @NonNull BrickDataSource brickDataSource,
                           @NonNull String flowId, @NonNull String floxModule) {
            this.formManager = diConfig.resolve(FormsManager.class);
            dynamicViewBuilders = new ArrayList<>();
            dynamicDataTypes = new ArrayList<>();
            dynamicEventPerformers = new ArrayList<>();
            this.id = flowId;
            this.activity = activity;
            setServices(notificationHandler, storage, brickDataSource, floxModule);
        }

        // Sets the module on the configuration before anything reads getFloxModule, such as the
        // default id in build.
        public void setServices(NotificationHandler notificationHandler, FloxStorage storage, BrickDataSource brickDataSource, String floxModule) {
            this.floxConfiguration = diConfig.resolve(FloxConfiguration.class);
            floxConfiguration.setFloxModule(floxModule);
            this.notificationHandler = notificationHandler;
            this.storage = storage;
            this.brickDataSource = brickDataSource;

        }

        // The configuration must be resolved before the registries run, because they register into
        // it through this builder.
        public void init(String floxModule) {
            // Main services
            floxConfiguration = diConfig.resolve(FloxConfiguration.class);
            storage = new FloxStorage();
            floxConfiguration.setFloxModule(floxModule);
            brickDataSource = new BrickDataSource();
            notificationHandler = new NotificationHandler();

            // Initialize recurrent classes
            EventPerformerRegistry.registerEventPerformers(this);
            BrickRegistry.registerBrickViewBuilders(this);

        }


        /**
         * Sets up the common things that are app independent.
         */
        public FloxCommonSetup createSetup() {
            // Null activity or fragment maps become empty maps and a null baseUrl becomes "". The
            // Flox itself still keeps the raw baseUrl.
            return new FloxCommonSetup(
                    floxConfiguration.getSupportedActivities() == null ? new HashMap<>() : floxConfiguration.getSupportedActivities(),
                    floxConfiguration.getSupportedFragments() == null ? new HashMap<>() : floxConfiguration.getSupportedFragments(),
                    dynamicViewBuilders,
                    dynamicDataTypes, dynamicEventPerformers,
                    floxConfiguration.getFloxModule(),
                    baseUrl == null ? "" : baseUrl,
                    id,
                    screenOrientation,
                    firstAnimationScreenType,
                    scope,
                    accessToken,
                    trackModule,
                    crashContext,
                    errorTeam,
                    customError,
                    errorCatalog);
        }


        /**
         * Adds the supported activities to the setup object.
         *
         * @param key           String value for a model persistence.
         * @param activityClass Activity class to be registered.
         * @return The received builder with the added data to be chained.
         */
        public FloxBuilder addSupportedActivity(String key, Class<? extends Activity> activityClass) {
            // Registering a key again replaces the earlier class.
            floxConfiguration.registerActivity(key, activityClass);
            return this;
        }

        /**
         * Adds the data type to be deserialized in each brick.
         *
         * @param key      String value for a model persistence.
         * @param dataType Class that represents the specific brick type.
         * @return The received builder with the added data to be chained.
         */
        public FloxBuilder addDataType(@NonNull String key, @NonNull Class<?> dataType) {
            // Shares the brick data type map with addViewBuilder, so whichever of the two runs
            // last decides the type for a key. The record list keeps every call, duplicates
            // included.
            floxConfiguration.getBrickDataTypes().put(key, dataType);
            dynamicDataTypes.add(new DataTypesRecord(key, dataType));
            return this;
        }

        /**
         * Adds the data type to be deserialized on each performer.
         *
         * @param key            String value for a model persistence.
         * @param performerClass The performer class to be registered.
         * @param dataType       Class that represents the specific data type for the performer.
         * @return The received builder with the added data to be chained.
         */
        public FloxBuilder addEventPerformer(@NonNull String key, @NonNull Class<? extends Performer> performerClass, @NonNull Class<?> dataType) {
            // The performer and its data type are stored under the same key in two places, and the
            // record keeps both for the setup.
            floxConfiguration.getEventDispatcher().registerPerformer(key, performerClass);
            floxConfiguration.getEventDataTypes().put(key, dataType);
            dynamicEventPerformers.add(new EventPerformerRecord(key, performerClass, dataType));
            return this;
        }

        /**
         * Adds the supported fragment to the setup object.
         *
         * @param key           The String value for a model persistence.
         * @param fragmentClass The fragment class to be registered.
         * @return The received builder with the added data to be chained.
         */
        public FloxBuilder addSupportedFragment(String key, Class<? extends Fragment> fragmentClass) {
            floxConfiguration.registerFragment(key, fragmentClass);
            return this;
        }

        /**
         * Adds a view builder to a specific brick id.
         *
         * @param key               The String value for a model persistence.
         * @param viewBuilderClass  The View Builder class to be registered.
         * @param viewBuilderDataType Class that represents the specific brick type.
         * @return The received builder with the added data to be chained.
         */
        public FloxBuilder addViewBuilder(String key, Class<? extends BrickViewBuilder> viewBuilderClass,
                                          Class<?> viewBuilderDataType) {
            // Writes into the same brickDataTypes map as addDataType.
            floxConfiguration.getBrickViewFactory().registerBuilder(key, viewBuilderClass);
            floxConfiguration.getBrickDataTypes().put(key, viewBuilderDataType);
            dynamicViewBuilders.add(new ViewBuilderRecord(key, (Class) viewBuilderClass, viewBuilderDataType));
            return this;
        }

        /**
         * Accepts the Access Token string.
         *
         * @param accessToken String value with the Token.
         * @return The received builder with the added data to be chained.
         */
        public FloxBuilder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public FloxBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /*
        Identifies the backend error team of the flow
         */
        public FloxBuilder setErrorTeam(@Nullable String errorTeam) {
            this.errorTeam = errorTeam;
            return this;
        }

        public FloxBuilder setCrashContext(@Nullable String crashContext) {
            this.crashContext = crashContext;
            return this;
        }

        /*
       Initial animation of the flow, "none" when not set.
       */
        public FloxBuilder setFirstAnimationScreenType(String firstAnimationScreenType) {
            this.firstAnimationScreenType = firstAnimationScreenType;
            return this;
        }

        /*
            Context where flow is located(if we want to tie a flow using the info from a screen scope)
         */
        public FloxBuilder setScope(String scopeValue, Scope.Type scopeType) {
            // The scope type decides whether Flox rewrites the base URL. Only PATH does.
            Scope scope = new Scope(scopeType, scopeValue);
            this.scope = scope;
            return this;
        }

        /**
         * Module related with trackers
         */
        public FloxBuilder setTrackModule(String trackModule) {
            this.trackModule = trackModule;
            return this;
        }

        /**
         * Define screen orientation
         */
        public FloxBuilder setScreenOrientation(ScreenOrientation screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        /**
         * Sets the custom error of the flow.
         */

        public FloxBuilder setCustomError(@Nullable String customError) {
            this.customError = customError;
            return this;
        }

        /**
         * Sets the errors to show for specific error codes.
         */
        public FloxBuilder setErrorCatalog(Map errorCatalog) {
            // Raw Map parameter: the entries are not checked against Integer keys and String
            // values here.
            this.errorCatalog = errorCatalog;
            return this;
        }


        /**
         * Sends metadata to app monitoring when flox build is executed
         */
        public final void reportAppMonitoringMetadata() {
            // Off by default: if the flag cannot be read, nothing is reported.
            if (FeatureFlagChecker.isFeatureEnabledSync(TRACK_CAPACITY, false)) {
                FloxMetadataReporter floxMetadataReporter = diConfig.resolve(FloxMetadataReporter.class);
                // Reports the activity when one is set, as the flow does, otherwise the plain context.
                floxMetadataReporter.reportMetadata(new FloxMetadataReporter.FloxMetadata(id, trackModule, baseUrl, errorTeam, crashContext, String.valueOf(activity != null ? activity : context)));
            }
        }

        /**
         * Builds the Flox model for the current flow.
         *
         * @return A new Flox object with the defined properties
         */
        public Flox build() {

            // Default id is the module followed by a local timestamp, such as module "cart" giving
            // "cart" plus "yyyyMMdd_HHmmss". Its resolution is one second, so two builds of the
            // same module within one second get the same id.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            Date date = new Date();
            if (id == null) {
                id = floxConfiguration.getFloxModule() + dateFormat.format(date);
            }

            // Must run before new Flox(this), because the constructor copies builder.setup.
            setup = createSetup();
            Flox flox = new Flox(this);
            // Registers this flow's services under its id. They are looked up by id, not through
            // the Flox instance.
            FloxInstanceRegistry.put(id, setup);
            FloxInstanceRegistry.put(id, storage);
            FloxInstanceRegistry.put(id, notificationHandler);
            FloxInstanceRegistry.put(id, brickDataSource);
            FloxRegistry.getInstance().addFlox(id, flox);
            reportAppMonitoringMetadata();


            return flox;
        }

    }

    private static final long serialVersionUID = -4256768761305893891L;

    private final FloxConfiguration floxConfiguration;

    private final BrickDataSource brickDataSource;

    private final FloxStorage storage;

    private final String baseUrl;

    private final AtomicBoolean firstLoad;

    private final NotificationHandler notificationHandler;

    private final Scope scope;

    private final String errorTeam;

    private final String firstAnimationScreenType;

    private final String trackModule;

    private final String crashContext;

    private int requestCodePermissions;

    private int requestCodeActivityResult;

    private final String customError;

    private final Map<Integer, String> errorCatalog;


    private PermissionResultListener requestPermissionsListener;

    private final String accessToken;

    private final String id;

    private final FloxCommonSetup setup;

    private PermissionManager permissionManager;

    private final FormsManager formManager;

    private FloxRequestPermission floxRequestPermission;

    /**
     * Transient fields are not restored by deserialization and are null after it, unless set
     * again.
     */
    public transient FlowResultHandler requestCache = new FlowResultHandler();

    public transient final MutableLiveData brickLiveData = new MutableLiveData();

    public transient FloxAnalytics analytics;

    public transient Context context;

    private int flowFragmentContainerId;

    /**
     * Creates a new Flox main Model for the current flow.
     *
     * @param builder Defines the configuration of the current flow.
     */
    public Flox(@NonNull FloxBuilder builder) {
        // Copies the builder's state. Later changes to the builder's fields do not reach this
        // Flox, but shared objects such as firstLoad and the configuration do.
        id = builder.id;

        firstLoad = builder.firstLoad;

        floxConfiguration = builder.floxConfiguration;

        brickDataSource = builder.brickDataSource;

        storage = builder.storage;

        notificationHandler = builder.notificationHandler;

        scope = builder.scope;

        // "none" stands for no initial animation.
        firstAnimationScreenType = builder.firstAnimationScreenType != null ? builder.firstAnimationScreenType : "none";

        accessToken = builder.accessToken;

        trackModule = builder.trackModule;

        crashContext = builder.crashContext;

        errorTeam = builder.errorTeam;

        customError = builder.customError;

        errorCatalog = builder.errorCatalog;

        // An activity set on the builder wins over the plain context.
        context = builder.activity != null ? builder.activity : builder.context;

        formManager = builder.formManager;

        setup = builder.setup;
        
        if (analytics == null) {
            final FloxAnalyticsBuilder analyticsBuilder = new FloxAnalyticsBuilder();
            this.analytics = analyticsBuilder;
            // The analytics builder gets the context chosen above, which can be the activity.
            analyticsBuilder.setContext(context);
            analyticsBuilder.setId(id);
            analyticsBuilder.setFloxModule(floxConfiguration.getFloxModule());
            analyticsBuilder.setTrackModule(trackModule);
            analyticsBuilder.setCrashContext(crashContext);
        }

        // With a PATH scope, the first "{" through the last "}" of the base URL is replaced with
        // the scope value. For example, "/items/{id}/detail" with value "42" becomes
        // "/items/42/detail". The match is greedy, so "/a/{x}/b/{y}" becomes "/a/42". The value is
        // used as a regex replacement, so "$" and "\" in it are treated as special.
        if (scope == null || !Scope.Type.PATH.equals(scope.getType())) {
            this.baseUrl = builder.baseUrl;
        } else {
            this.baseUrl = builder.baseUrl.replaceFirst("\\{.*\\}", scope.getValue());
        }

        // The configuration can be shared, so an orientation that is already set is kept.
        // Otherwise the builder's value is used, or USER when the builder has none.
        if (floxConfiguration.getScreenOrientation() == null) {
            floxConfiguration.setScreenOrientation(builder.screenOrientation != null
                    ? builder.screenOrientation : ScreenOrientation.USER);
        }
    }

    public String getErrorTeam() {
        return errorTeam;
    }

    public String getFirstAnimationScreenType() {
        return firstAnimationScreenType;
    }

    public int getFlowFragmentContainerId() {
        return flowFragmentContainerId;
    }

    public void setFlowFragmentContainerId(int flowFragmentContainerId) {
        this.flowFragmentContainerId = flowFragmentContainerId;
    }

    public LiveData getBrickLiveData() {
        return brickLiveData;
    }

    public FloxGsonBuilder getTrackingInfo() {
        // Builds a new object on each call from the live type maps.
        return new FloxGsonBuilder(getId(), floxConfiguration.getEventDataTypes(), floxConfiguration.getBrickDataTypes());
    }

    public String getFloxModule() {
        return floxConfiguration.getFloxModule();
    }

    public FloxRequestPermission getFloxRequestPermission() {
        return null;
    }

    public FormsManager getFormManager() {
        return formManager;
    }


    /**
     * Finds a Fragment class registered in FloxConfiguration.
     *
     * @param id String that represents the Fragment class name.
     * @return The Fragment class in case it was found.
     */
    public Class<?> getFragmentClass(String id) {
        // A null id gives null without querying the configuration. An unknown id also gives null.
        return id == null ? null : floxConfiguration.getFragmentClass(id);
    }

    /**
     * Finds an Activity class registered in FloxConfiguration.
     *
     * @param id String that represents the Activity class name.
     * @return The Activity class in case it was found.
     */
    public Class<?> getActivityClass(String id) {
        return id == null ? null : floxConfiguration.getActivityClass(id);
    }

    public String getId() {
        return id;
    }

    public FloxAnalytics getAnalytics() {
        return analytics;
    }

    public void setAnalytics(FloxAnalytics analytics) {
        this.analytics = analytics;
    }


    public String getBrickDataSourceKey() {
        return brickDataSource.getLoadingContainerBrick();
    }

    /**
     * @return NotificationHandler
     */
    public NotificationHandler getNotificationHandler() {
        return notificationHandler;
    }

    /**
     * Extracts the PermissionResultListener which was defined in the current Flox object according
     * to the request sent previously.
     *
     * @param requestCode The request code to compare with the one stored in this Flox object as an attribute.
     * @return The listener which was defined in this Flox object.
     */
    public PermissionResultListener getPermissionsListener(int requestCode) {
        // Returns the stored listener only for the request code it was saved with. Any other code,
        // or no listener, gets the no-op static handler, so the result is never null.
        PermissionResultListener listener = requestPermissionsListener;

        if (requestCode != requestCodePermissions || listener == null) {
            listener = Flox::handlePermissionResult;
        }

        return listener;
    }

    /**
     * The hosting activity, or null when the flow has none (the name the bricks use).
     */
    public AppCompatActivity getSafeActivity() {
        return getAppCompatActivity();
    }

    /**
     * The context the flow runs in (the name the bricks use).
     */
    public Context getCurrentContext() {
        return getContext();
    }

    /**
     * Dispatches the event of a brick; the bricks call this with their optional events, so a
     * null event is skipped.
     */
    public void performEvent(FloxEvent floxEvent) {
        if (floxEvent != null) {
            dispatchEvent(floxEvent);
        }
    }

    public AppCompatActivity getAppCompatActivity() {
        // Returns null when the context is not an AppCompatActivity. getActivity casts and throws
        // in that case instead.
        return asAppCompatActivity(context);
    }

    public Scope getScope() {
        return scope;
    }

    public FloxCommonSetup getSetup() {
        return setup;
    }


    /**
     * @return FloxStorage with info
     */
    public FloxStorage getStorage() {
        return storage;
    }

    public Map getBrickDataTypes() {
        // Returns a copy, so changes to it do not reach the configuration. The same applies to
        // getEventDataTypes.
        return new HashMap<>(floxConfiguration.getBrickDataTypes());
    }


    public Map getEventDataTypes() {
        return new HashMap<>(floxConfiguration.getEventDataTypes());
    }

    /**
     * Module related with trackers
     */
    public String getTrackModule() {
        return trackModule;
    }

    /**
     * Flow loaded for first time
     *
     * @return Boolean, has a default value.
     */
    public boolean isFirstLoad() {
        // A stored flag takes priority. When none is stored, a feature flag decides, defaulting to
        // false. If the stored value is not a Boolean, or storage is null, the result is true.
        try {
            final Boolean isFirstLoad = (Boolean) storage.get("is_first_load");
            if (isFirstLoad == null) {
                return FeatureFlagChecker.INSTANCE.isFeatureEnabledSyncLegacy(
                        getContext(),
                        "flox_first_load_management_enabled",
                        false
                );
            }
            return isFirstLoad;
        } catch (ClassCastException | NullPointerException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Returns the action bar delegate of the configuration.
     **/
    public ActionBarDelegate getActionBarDelegate() {
        return floxConfiguration.getActionBarDelegate();
    }


    public String getAccessToken() {
        return accessToken;
    }

    public String getCrashContext() {
        return crashContext;
    }

    public String getBrickDataSourceName() {
        return brickDataSource.getCurrentBrick();
    }

    public Context getContext() {
        return context;
    }

    public String getCustomError() {
        return customError;
    }

    public Map getErrorCatalog() {
        return errorCatalog;
    }


    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Adds the bricks to the given source.
     */
    public void addBrickData(String sourceName, List<FloxBrick> brickList) {
        brickDataSource.addBricksTo(sourceName, brickList);
    }

    /**
     * @return the brick with the following id
     */
    public FloxBrick getBrick(String brickId) {
        return brickDataSource.getBrick(brickId);
    }


    public void setBrickDataSourceKey(String dataSourceKey) {
        brickDataSource.setLoadingContainerBrick(dataSourceKey);
    }

    /**
     * Set if flow Loaded for first time
     *
     * @param firstLoad Boolean, first load or no.
     */
    public void setFirstLoad(boolean firstLoad) {
        // Stored in FloxStorage, not in the firstLoad field, so the value survives through
        // saveInstanceState.
        storage.put("is_first_load", firstLoad);
    }

    /**
     * Look for the currently event dispatcher for registered performes and then dispatches the defined event
     *
     * @param floxEvent Data needed to execute the command.
     */
    public void dispatchEvent(FloxEvent floxEvent) {
        floxConfiguration.getEventDispatcher().dispatch(this, floxEvent);
    }

    /**
     * Dispatches the defined event if it exists
     *
     * @param floxEvents From the brick
     */
    public void dispatchEvents(List<FloxEvent> floxEvents) {
        // A null list is ignored. Events are dispatched in list order, one at a time.
        if (floxEvents != null) {
            for (FloxEvent event : floxEvents) {
                dispatchEvent(event);
            }
        }
    }

    public void dispatchEventWithPerformer(FloxEvent floxEvent, CompletionCallback completionCallback) {
        floxConfiguration.getEventDispatcher().dispatchWithCallback(this, floxEvent, completionCallback);
    }

    /**
     * Binds the brick to the given view.
     */
    public void bindBrick(View view, FloxBrick floxBrick) {
        floxConfiguration.getBrickViewFactory().bindBrick(this, view, floxBrick);
    }

    /**
     * Builds the view of the given brick.
     */
    public View buildBrickView(FloxBrick floxBrick) {
        View brickView = floxConfiguration.getBrickViewFactory().buildBrickView(this, floxBrick);

        return brickView;
    }

    /**
     * Creates the view for the given brick type.
     */
    public View findBrickView(String brickType) {
        return floxConfiguration.getBrickViewFactory().createView(this, brickType);
    }

    /**
     * Dispatches the defined event if it exists
     *
     * @param floxEvents From the brick
     * @param context    From the brick
     */
    public void dispatchEventsWithContext(List<FloxEvent> floxEvents, NotificationContext context) {
        if (floxEvents != null) {
            EventDispatcher eventDispatcher = floxConfiguration.getEventDispatcher();
            for (FloxEvent floxEvent : floxEvents) {
                eventDispatcher.dispatchNotification(this, floxEvent, context);
            }
        }
    }


    /**
     * Publishes the brick to the observers of {@link #getBrickLiveData()}.
     */
    public void updateBrick(FloxBrick floxBrick) {
        brickLiveData.postValue(floxBrick);
    }

    public void addFragmentBrick(FloxBrick fragmentBrick, Bundle args) {
        // Does nothing when the brick's UI type has no registered fragment, or when the context is
        // not an AppCompatActivity.
        final Class<?> clazz = getFragmentClass(fragmentBrick.getUiType());
        final AppCompatActivity activity = getAppCompatActivity();

        if (clazz != null && activity != null) {
            // The fragment is created by reflection, so the registered class needs a constructor
            // that ReflectionUtils can call.
            final Fragment fragment = (Fragment) ReflectionUtils.newInstance(clazz);
            final Object viewData = fragmentBrick.getData();

            fragment.setArguments(args);

            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(resolveContainerId(activity, viewData), fragment, fragmentBrick.getId())
                    .commit();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final boolean isSameBehaviour(AppCompatActivity currentActivity, String key) {
        // True only for a Flox activity whose behaviour name equals the key. A null activity or a
        // null key gives false.
        return currentActivity instanceof BaseFloxActivity
                && key != null
                && key.equals(((BaseFloxActivity)currentActivity).getBehaviourName());
    }


    public void finishActivityIfNeeded() {
        final AppCompatActivity currentActivity = getActivity();
        // Finishes only on first load, and only when the current activity runs this same flow id.
        if (isFirstLoad() && isSameBehaviour(currentActivity, getId())) {
            currentActivity.finish();
        }
    }

    public void applyScreenOrientation() {
        // Assumes the orientation was set, which the constructor always does, and that the context
        // is an AppCompatActivity.
        floxConfiguration.getScreenOrientation().configure(getActivity());
    }


    public void updateBricks(List<FloxBrick> bricks) {
        brickDataSource.reparentBricks(bricks);
    }

    public void removeBricks(List<FloxBrick> bricks) {
        brickDataSource.setRootBricks(bricks);
    }

    public void removeBrickById(String brickId) {
        brickDataSource.setCurrentBrick(brickId);
    }

    /**
     * Prepares a load of Bricks, populating data, style, etc. for each Brick.
     *
     * @param bricks The bricks to be prepared.
     */
    public void prepareBricks(List<FloxBrick> bricks) {
        // Bricks without data get their view built first.
        for (FloxBrick floxBrick : bricks) {
            // A brick without data gets its view built before its data is stored in the data
            // source.
            if (floxBrick.getData() == null) {
                buildBrickView(floxBrick);
            }
            brickDataSource.updateBrickData(floxBrick);
        }
    }


    /**
     * Sets the context if the current one is not an AppCompatActivity and the given one is.
     *
     * @param context actual context getContext/getActivity
     */
    public void setContextIfActivity(Context context) {
        // Only replaces a non-activity context with an activity. An existing activity is never
        // overwritten.
        if (!(this.context instanceof AppCompatActivity) && context instanceof AppCompatActivity) {
            this.context = context;
        }
    }

    /**
     * Frees memory from the permission listener.
     */
    public void clearPermissionsListener() {
        this.requestPermissionsListener = null;
    }

    /**
     * No-op.
     */
    public void release() {
    }

    public static void handlePermissionResult(String[] permissions, int[] grantResults) {

    }

    @Override
    public String toString() {
        return "Flox{" +
                "floxConfiguration=" + floxConfiguration +
                ", brickDataSource=" + brickDataSource +
                ", storage=" + storage +
                ", baseUrl='" + baseUrl + '\'' +
                ", firstLoad=" + firstLoad +
                ", notificationHandler=" + notificationHandler +
                ", scope=" + scope +
                ", accessToken='" + accessToken + '\'' +
                ", trackModule='" + trackModule + '\'' +
                ", crashContext='" + crashContext + '\'' +
                ", firstAnimationScreenType='" + firstAnimationScreenType + '\'' +
                ", requestPermissionsListener=" + requestPermissionsListener +
                ", requestCodePermissions=" + requestCodePermissions +
                '}';
    }

    /**
     * Fills a Bundle object with all of the data (Serializable) defined in the current Flox object.
     *
     * @param state The Bundle where state values will be placed.
     */
    public void saveInstanceState(Bundle state) {
        // A null bundle is ignored.
        if (state == null) {
            return;
        }

        // Only these three services are saved. The other fields are rebuilt from the builder.
        state.putSerializable("brick_data_source", brickDataSource);
        state.putSerializable("flox_storage", storage);
        state.putSerializable("notification_handler", notificationHandler);
    }

    /**
     * Fills a Bundle object with all of the data (Serializable) defined in the current Flox object.
     *
     * @param state The Bundle where state values will be placed. The notification handler is only stored
     *              when it fits the size limit, otherwise the failure is logged.
     */
    public void saveStateWithLimit(Bundle state) {
        if (state == null) {
            return;
        }
        state.putSerializable("brick_data_source", brickDataSource);
        state.putSerializable("flox_storage", storage);
        // Only the notification handler is size-checked, against 150000 as measured by
        // BundleSizeCalculator. When it is too large it is left out, and the bundle has no
        // "notification_handler" entry.
        if (fitsBundleLimit("notification_handler", notificationHandler, 150000)) {
            state.putSerializable("notification_handler", notificationHandler);
        } else {
            trackStateSaveError(getCrashContext(), getTrackModule());
        }
    }

    /**
     * Sends info if state couldn't be saved.
     *
     * @param crashContext Crash context of the flow.
     */
    public final void trackStateSaveError(String crashContext, String trackModule) {
        final String SAVE_STATE_FLAG = "flox_android_is_save_state_after_validation_enabled";
        // Logs only when the flag is on. Like reportAppMonitoringMetadata, it reads
        // context.toString().
        if (FeatureFlagChecker.isFeatureEnabledSync(SAVE_STATE_FLAG, false)) {
            FloxMetadataReporter.FloxMetadata metadata = new FloxMetadataReporter.FloxMetadata(id,
                    trackModule, baseUrl, errorTeam, crashContext, context.toString());
            Map data = new HashMap<>();
            data.put("flox_metadata", metadata);
            LogSeverityLevel logSeverityLevel = LogSeverityLevel.INFO;
            String message = "NotificationHandler size over limit detected in " + crashContext;
            LogEvent eventWithConfig = new LogEvent(logSeverityLevel, message, data);
            ContainerHolder.INSTANCE.getSettings().addListener(eventWithConfig);
        }
    }


    public AppCompatActivity getActivity() {
        // Throws ClassCastException when the context is not an AppCompatActivity. A null context
        // gives null.
        return (AppCompatActivity) this.context;
    }

    /**
     * Obtains From Serializable Bundle if the size of the object sent for serialization is less than a given limit.
     *
     * @param objectName Name of the object sent for serialization.
     * @param obj        Object that represents the object, NotificationHandler.
     * @param limit      The limit of the given object for serialization.
     * @return true if the bundle holding the object does not exceed the limit.
     */
    public final boolean fitsBundleLimit(String objectName, Serializable obj, int limit) {
        // Measures a throwaway bundle that holds only this object, so the size covers this entry
        // alone.
        Bundle bundle = new Bundle();
        bundle.putSerializable(objectName, obj);
        Integer size = BundleSizeCalculator.INSTANCE.measureBundleSize(bundle);
        // The limit is inclusive: a size equal to the limit still fits.
        return size <= limit;
    }

    public final AppCompatActivity asAppCompatActivity(Context context) {
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else {
            return null;
        }
    }

    public int resolveContainerId(AppCompatActivity activity, Object data) {
        // The container defaults to the activity's content view. A tagged data object moves it to
        // the view found with that tag under the content root.
        int containerId = android.R.id.content;
        ViewGroup root = activity.findViewById(android.R.id.content);

        final View container = data instanceof FloxTagged
                ? root.findViewWithTag((((FloxTagged) data).getTag())) : null;
        if (container != null) {
            containerId = container.getId();
        }

        return containerId;
    }
}
