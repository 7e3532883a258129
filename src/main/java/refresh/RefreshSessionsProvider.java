/*
 * Builds the objects a RefreshSessionsUseCase needs and caches some of them, on top of the token
 * store inherited from AuthStorageProvider. createUseCase is the entry point: given a live
 * Context, it wires the cached data repository and the cached LoginRequestFactory together with a
 * new scheduler, logout use case and navigator. The data repository sits on a remote that wraps a
 * RefreshSessionApi. That API comes from running a WebServiceRequest built with a ServiceFactory
 * config, a weak reference to the context and the token store.
 */
package refresh;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.home.navigation.HomeNavigator;
import app.logout2.LocalLogoutModule;
import app.network.request.WebServiceRequest;
import app.network10.ServiceFactory;
import app.refresh.RefreshSessionApi;
import auth2.AuthStorageProvider;
import com.quanerex.android.mplay_tv.app.common.refresh.data.RefreshSessionsDataRepository;
import com.quanerex.android.mplay_tv.app.common.refresh.data.domain.RefreshSessionsUseCase;
import com.quanerex.android.mplay_tv.app.common.refresh.data.remote.RefreshSessionsRemoteImpl;
import com.quanerex.android.mplay_tv.app.utils.worker.RefreshSessionScheduler;
import login.request.LoginRequestFactory;

import java.lang.ref.WeakReference;

public final class RefreshSessionsProvider extends AuthStorageProvider {

    /**
     * Despite its name, this field caches the LoginRequestFactory, which getLocalStore fills;
     * localStore in turn caches the data repository.
     */
    @Nullable
    public LoginRequestFactory repository;
    @Nullable
    public RefreshSessionsDataRepository localStore;
    @NonNull
    public LocalLogoutModule converter;

    public RefreshSessionsProvider() {
        // Created once, then asked for a new logout use case on every createUseCase call.
        converter = new LocalLogoutModule();
    }

    @NonNull
    public final LoginRequestFactory getLocalStore(@NonNull final Context context) {
        // Filled only on first use, so the first Context passed wins. Later calls with another
        // Context return the instance built from the first one.
        if (repository == null) {
            repository = new LoginRequestFactory(context);
        }
        return repository;
    }

    @NonNull
    public final RefreshSessionsDataRepository getRepository(@NonNull final Context context) {
        if (localStore == null) {
            // The remote, and with it the API request, is built only the first time this cache is
            // filled.
            localStore = new RefreshSessionsDataRepository(createRemote(context));
        }
        return localStore;
    }

    @NonNull
    public final RefreshSessionsRemoteImpl createRemote(final @NonNull Context context) {
        final RefreshSessionApi refreshSessionApi = createApi(context);
        return new RefreshSessionsRemoteImpl(refreshSessionApi);
    }

    @NonNull
    public final RefreshSessionApi createApi(@NonNull final Context context) {
        final WebServiceRequest request = new WebServiceRequest(
                RefreshSessionApi.class,
                createConfig(),
                new WeakReference<>(context),
                getTokenStore(context));
        // executeDefault's result is cast, so anything other than a RefreshSessionApi fails here
        // with ClassCastException.
        return (RefreshSessionApi) request.executeDefault();
    }

    @NonNull
    public final ServiceFactory createConfig() {
        return new ServiceFactory();
    }

    @Nullable
    public final RefreshSessionsUseCase createUseCase(@Nullable final WeakReference<Context> contextRef){
        final RefreshSessionsUseCase res;
        final Context context;
        // Returns null when no reference is given or its Context has already been collected, so
        // callers must check the result.
        if(contextRef != null && ((context = contextRef.get())!= null)){
            res = new RefreshSessionsUseCase(
                    getRepository(context),
                    getLocalStore(context),
                    getTokenStore(context),
                    context,
                    new RefreshSessionScheduler(),
                    converter.createLogoutUseCase(context),
                    new HomeNavigator(context)
                    );
        }else {
            res = null;
        }
        return res;
    }
}
