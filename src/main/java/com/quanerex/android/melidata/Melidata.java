package com.quanerex.android.melidata;

import app.events4.EventDispatcher;
import app.experiments.ExperimentsManager;
import app.support.BasicFlusher;
import app.support.FullFlusher;
import app.support.GenericEventForwarder;
import app.support.LoginSuccessSubscriber;
import app.support.SimpleFlusher;
import app.support.TrackingEventForwarder;

import android.content.Context;
import android.util.Log;

import com.quanerex.android.melidata.authtoken.AuthTokenRetriever;
import com.quanerex.android.melidata.authtoken.MelidataAuthTokenRetriever;
import com.quanerex.android.melidata.configuration.MelidataApplicationConfig;
import com.quanerex.android.melidata.featureflags.FeatureFlagMetrics;
import com.quanerex.android.melidata.statistics.FFStatisticsTrackSender;
import com.quanerex.android.melidata.statistics.FFStatisticsTracksImp;
import com.quanerex.android.melidata.storage.AuthTokenManager;
import com.quanerex.android.melidata.storage.MelidataStorageManager;
import com.quanerex.android.melidata.utils.MelidataLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@SuppressWarnings({
    "PMD.TooManyFields",
    "PMD.AvoidDuplicateLiterals",
    "PMD.ExcessiveImports",
    "PMD.CouplingBetweenObjects",
    "MultipleOverloadMethodsOnTheSameClass",
    "PMD.ExcessiveMethodLength"
})
public final class Melidata {

    /**
     * @return an instance of TrackBuilder for building an App track.
     */
    public static TrackBuilder newAppTrack() {
        return newAppTrack(null);
    }

    /**
     * @param path Unique track path which identify the track entirely.
     * @return an instance of TrackBuilder for building an App track.
     */
    public static TrackBuilder newAppTrack( final String path ) {
        return getInstance().newTrackBuilder( TrackType.APP, path );
    }

    /**
     * @return an instance of TrackBuilder for building an Event track.
     */
    public static TrackBuilder newEventTrack() {
        return newEventTrack(null);
    }

    /**
     * @param path Unique track path which identify the track entirely.
     * @return an instance of TrackBuilder for building an Event track.
     */
    public static TrackBuilder newEventTrack( final String path ) {
        return getInstance().newTrackBuilder( TrackType.EVENT, path );
    }

    /**
     * @return an instance of TrackBuilder for building a View track.
     */
    public static TrackBuilder newViewTrack() {
        return newViewTrack(null);
    }

    /**
     * @param path Unique track path which identify the track entirely.
     * @return an instance of TrackBuilder for building a View track.
     */
    public static TrackBuilder newViewTrack( final String path ) {
        return getInstance().newTrackBuilder( TrackType.VIEW, path );
    }

    public static final Melidata instance = new Melidata();

    public final String baseUrl = "https://api.store.example/"; //NOPMD unused

    public Context context;

    public MeliDataTrackeable trackable;

    public EventValidatorSharer eventValidatorSharer;

    public AuthTokenRetriever authTokenRetriever;

    public boolean enabled = true;

    public boolean background;

    public TrackSender trackSender;

    public boolean logTracks = false;

    public FFStatisticsTrackSender statisticsTrackSender;

    public boolean useUniqueIdAsUser = false;

    /**
     * Instance responsible for enriching tracks with system, user, operator and flow information
     */
    public TrackEnricher trackEnricher;

    public TrackDispatcher preferences;

    public volatile TrackQueueWorker trackQueueWorker;

    public boolean pendingStart = true;

    public MelidataApplicationConfig configuration;

    public LoginSuccessSubscriber loginListener;

    public GenericEventForwarder logoutListener;

    public TrackingEventForwarder countryUpdateListener;

    public Melidata() {
        preferences = new TrackDispatcher();
    }

    /**
     * @return instance of Melidata
     */
    public static Melidata getInstance() {
        return instance;
    }

    /**
     * Start metrics service using given context.
     *
     * @param applicationContext a non-null application context
     * @param meliDataTrackeable a non-null MeliDataTrackeable
     */
    public synchronized void start( final Context applicationContext, final MeliDataTrackeable meliDataTrackeable ) {
        this.startWithValidator(applicationContext, meliDataTrackeable, null);
    }

    /**
     * Start metrics service using given context.
     *
     * @param applicationContext a nonnull application context
     * @param meliDataTrackeable a nonnull MeliDataTrackeable
     * @param eventValidator an event validator, may be nullable param
     */
    public final void startWithValidator(
            final Context applicationContext,
            final MeliDataTrackeable meliDataTrackeable,
            final EventValidator eventValidator ) {
        // Both arguments are checked before any state changes, so a rejected call leaves the
        // singleton untouched.
        if( applicationContext == null ) {
            throw new IllegalArgumentException("'applicationContext' argument cannot be null");

        }
        if( meliDataTrackeable == null ) {
            throw new IllegalArgumentException("'meliDataTrackeable' argument cannot be null");
        }

        Log.v(Melidata.class.getSimpleName(), "Starting service");

        // The three event subscriptions are made before the already-started check, but each is
        // guarded by its own null test, so repeated calls subscribe only once.
        if (loginListener == null) {
            loginListener = new LoginSuccessSubscriber(new SimpleFlusher());
            EventDispatcher.subscribe("login_finish", loginListener);
        }

        if (logoutListener == null) {
            logoutListener = new GenericEventForwarder(new FullFlusher());
            EventDispatcher.subscribe("auth_logout", logoutListener);
        }

        if (countryUpdateListener == null) {
            countryUpdateListener = new TrackingEventForwarder(new BasicFlusher());
            EventDispatcher.subscribe("country_updated", countryUpdateListener);
        }

        // A non-null trackable marks a completed start; a second call returns here and keeps the
        // first context, trackable and workers.
        if ( trackable != null ) {
            MelidataLogger.logError(Melidata.class.getSimpleName() + "Cannot start because it has already been started");
            return;
        }

        this.context = applicationContext;
        this.trackable = meliDataTrackeable;

        final StatisticsTracker statisticsTracker = StatisticsTracker.getSharedInstance();
        statisticsTracker.initialize(applicationContext);

        TrackRulesManager.getInstance().init(applicationContext, trackable);
        AuthTokenManager.getSharedInstance().init(applicationContext, meliDataTrackeable);

        if ( eventValidator != null ) {
            final List< EventValidator > eventValidators = new ArrayList<>();
            eventValidators.add(eventValidator);
            eventValidatorSharer = new EventValidatorSharer(eventValidators);
        }

        // Only the exact business "mercadopago" routes the track sender and auth token retriever
        // to the wallet domain; any other value, including null, uses baseUrl.
        final boolean isMercadoPago = "mercadopago".equals(trackable.getBusiness());
        // if previous instance of track sender, else new standard one
        if( trackSender == null ) {
            trackSender = new HttpTrackSender();
        }
        // configure track sender to send to the business domain
        trackSender.configure(trackable, isMercadoPago ? "https://api.wallet.example/"
                : Melidata.instance.baseUrl);

        // if previous instance of auth token retriever, else new standard one
        if( authTokenRetriever == null ) {
            authTokenRetriever = new MelidataAuthTokenRetriever();
        }
        // initialize auth token retriever to the business domain
        authTokenRetriever.initialize(trackable, isMercadoPago ? "https://api.wallet.example/"
                : Melidata.instance.baseUrl);

        // if previous instance of statistics track sender, else new standard one
        if( statisticsTrackSender == null ) {
            statisticsTrackSender = new FFStatisticsTracksImp();
        }
        // initialize statistics track sender to standard domain
        statisticsTrackSender.initialize(trackable, Melidata.instance.baseUrl);

        // The enricher is assigned before the worker is created, so getTrackEnricher() is set
        // whenever isStarted() is true.
        trackEnricher = new TrackEnricher(this.context, this.trackable);
        trackEnricher.refreshStorage();

        // The worker is created after storage, rules and sender are initialized, because
        // isStarted() turns true as soon as this field is set and track() then enqueues.
        trackQueueWorker = new TrackQueueWorker(this.context);
        trackQueueWorker.start();

        Log.v(Melidata.class.getSimpleName(), "Service started");

        preferences.scheduleNextDispatch();

        final ExperimentsManager experimentsManager = new ExperimentsManager(this.context);
        MelidataExperiments.getSharedInstance().initExperimentsManager(experimentsManager);
        FeatureFlagMetrics.getSharedInstance();
        configuration = new MelidataApplicationConfig();
        configuration.configure(applicationContext);
    }

    /**
     * Track the given event.
     * The given Track must be properly constructed using a TrackBuilder instance.
     * The Track object is one of the following types:
     * <ul>
     *     <li>Track.ViewTrack</li>
     *     <li>Track.EventTrack</li>
     *     <li>Track.AppTrack</li>
     * </ul>
     *
     * @param track non-null Track object
     *
     * @see TrackBuilder
     * @see Track
     */
    public void track( final Track track ) {
        // When tracking is disabled, a null track is ignored rather than rejected.
        if( isEnabled() ) {
            if ( track == null ) {
                throw new IllegalArgumentException("'track' argument cannot be null");
            }

            // Before start, tracks are logged and dropped, not buffered.
            if ( !isStarted() ) {
                MelidataLogger.logError(Melidata.class.getSimpleName() + "Cannot track because the tracker has not been started yet, track was: " + track.getPath());
                return;
            }

            // Flow id and app name are added on the caller's thread; the remaining enrichment
            // happens later on the worker thread.
            Melidata.getInstance().getTrackEnricher().addFlowId(track);
            Melidata.getInstance().getTrackEnricher().addDeviceId(track);

            if (getEventValidatorSharer() != null) {
                Melidata.getInstance().getEventValidatorSharer().validate(track);
            }

            // Enqueue stamps the user time and a random id, so the time reflects when track() was
            // called, not when the track is persisted.
            trackQueueWorker.enqueue(track);
        }
    }

    /**
     * Marks the application as being in foreground.
     */
    @SuppressWarnings("PMD.DefaultLabelNotLastInSwitchStmt")
    public void setForeground() {
        background = false;
    }

    /**
     * Method updates configuration values.
     *
     * @param config map of configurations
     */
    @SuppressWarnings({
            "PMD.DefaultPackage",
            "PMD.LinguisticNaming"
    })
    public void updateConfiguration( final Map< String,Object > config ) {
        preferences.applyConfiguration(config);
        MelidataTracker.getInstance().updateConfig(config);
        MelidataExperiments.getSharedInstance().configureExperiments(config);

        TrackRulesManager.getInstance().configure(config);

        // Any value other than a case-insensitive "true" disables tracking, because
        // Boolean.parseBoolean returns false for it; a null value throws here.
        if( config.containsKey("enabled") ) {
            final String enabledValue = config.get("enabled").toString();
            setEnabled(Boolean.parseBoolean(enabledValue) );
        }

        // A present but null post URL leaves the sender's current URL unchanged.
        if( config.containsKey("melidata_post_url") && (config.get("melidata_post_url") != null)) {

            final String postUrl = config.get("melidata_post_url").toString();
            // reconfigure the track sender with the current trackable and the new url
            trackSender.configure(trackable, postUrl);
        }
    }

    public void setIntegerSetting( final Integer value ) {
        preferences.setDispatchInterval(value);
    }

    public TrackBuilder newTrackBuilder( final TrackType type, final String path ) {
        return new TrackBuilder( type, path );
    }

    public boolean applyOptIn( final boolean value ) {
        return preferences.scheduleDispatch(value);
    }

    public Context getContext() {
        return context;
    }

    public AuthTokenRetriever getAuthTokenRetriever() {
        return authTokenRetriever;
    }

    public EventValidatorSharer getEventValidatorSharer() {
        return eventValidatorSharer;
    }

    public FFStatisticsTrackSender getStatisticsTrackSender() {
        return statisticsTrackSender;
    }

    // The device id is the trackable's unique id only when useUniqueIdAsUser is set; otherwise it
    // is the stored advertising id.
    public String getDeviceId() {
        return useUniqueIdAsUser ? getUniqueId() : MelidataStorageManager.loadAdId(context);
    }

    public String getUniqueId() {
        return trackable.getUniqueId();
    }

    public TrackEnricher getTrackEnricher() {
        return trackEnricher;
    }

    public TrackSender getTrackSender() {
        return trackSender;
    }

    public MeliDataTrackeable getTrackable() {
        return trackable;
    }

    public boolean isBackground() {
        return background;
    }

    public boolean isLogTracks() {
        return logTracks;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // Started is defined by the worker's existence, not by trackable.
    public boolean isStarted() {
        return trackQueueWorker != null;
    }

    /**
     * Disable Track collection.
     */
    public void disableTracking() {
        // Disabling also marks the app as background; setForeground only clears the flag and does
        // not re-apply opt-in.
        applyOptIn(false);
        background = true;
    }

    /**
     * Handles foreground of App
     */
    public void onForeground() {
        try {
            setForeground();
            Log.d("Melidata_Lifecycle", "Application returned from background");
        } catch (Exception e) {
            // requireNonNull throws again if the exception has no message.
            Log.e("Error handling application foreground", Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Sets the auth token retriever
     *
     * @param retriever the retriever instance
     */
    public void setAuthTokenRetriever( final AuthTokenRetriever retriever ) {
        authTokenRetriever = retriever;
    }

    public void setLogTracks( final boolean logTracks ) {
        this.logTracks = logTracks;
    }

    public void setTrackSender( final TrackSender trackSender ) {
        this.trackSender = trackSender;
    }

    public void setEnabled( final boolean enable ) {
        this.enabled = enable;
    }
}
