/*
 * Collects what one resource request needs: the names, the error and success listeners, an
 * optional placeholder, a map from view class to renderer factory, and the AppDependencies that
 * supplies storage, settings and event posting. Builders fill it first. ResourceFetcher and
 * ResourceViewLoader then read it to resolve names, to build loader parameters with buildParams,
 * and to wrap the listeners into ResourceTarget callbacks with createTargetFor.
 */
package resources4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.download.OnDemandResourceLoader2;

import com.quanerex.android.on.demand.resources.core.model.Resource;

import loading.PlaceholderDrawable;

import callbacks.ResourceListenerWrapper;
import callbacks.ViewRenderListener;

import targets.ResourceTarget;

import rendering.ViewRenderer;

import provider.AppDependencies;

import listeners.ResourceErrorListener;
import listeners.ResourceListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RequestState {
    /**
     * Factories are registered per exact class, but findRenderFactory walks up the superclasses,
     * so an entry for a base class also serves its subclasses.
     */
    @NonNull
    public final Map<Class<?>, ViewRenderer.Factory> resourceMap;
    @NonNull
    public final List<String> resourceNames;
    @NonNull
    public final List<ResourceErrorListener> errorListeners;
    @NonNull
    public final List<ResourceListener> successListeners;
    @NonNull
    public final AppDependencies eventBus;
    /**
     * Stays null until setPlaceholder is called, which allows only one placeholder per state.
     */
    public PlaceholderDrawable placeholder;

    public RequestState(@NonNull Map<Class<?>, ViewRenderer.Factory> resourceMap, @NonNull AppDependencies eventBus) {
        this.resourceMap = resourceMap;
        this.eventBus = eventBus;

        resourceNames = new ArrayList<>();
        errorListeners = new ArrayList<>();
        successListeners = new ArrayList<>();
    }

    /**
     * Returns the live list, not a copy.
     */
    @NonNull
    public List<ResourceErrorListener> getErrorListeners() {
        return errorListeners;
    }

    public void addErrorListener(@NonNull ResourceErrorListener errListener) {
        errorListeners.add(errListener);
    }

    public void addSuccessListener(ResourceListener resListener) {
        successListeners.add(resListener);
    }

    /**
     * Starts at the view's runtime class and climbs superclasses until it finds a registered
     * factory. For example, a factory registered for ImageView also serves a subclass of ImageView
     * after one step up. Reaching Object without a match returns null.
     */
    @Nullable
    public ViewRenderer findRenderFactory(@NonNull View view) {

        @NonNull Class<?> tClass = view.getClass();

        // Walks up the class hierarchy until a registered factory is found
        while (true) {
            if (Object.class.equals(tClass) || tClass.isInterface()) {
                return null;
            }

            if (resourceMap.containsKey(tClass)) {
                // create() runs on every lookup, and its result is not cached here.
                return resourceMap.get(tClass).create();
            } else {
                tClass = tClass.getSuperclass();
            }
        }
    }

    public void addResourceName(@NonNull String resourceName) {
        resourceNames.add(resourceName);
    }

    /**
     * Returns a copy, so changes to the result leave the request's own names untouched.
     */
    public List<String> getResourceNames() {
        return new ArrayList<>(resourceNames);
    }

    /**
     * Each error listener is wrapped with the resource's name. Render and success callbacks are
     * attached only when both a view and a factory are given, so createTarget yields a target that
     * only reports errors.
     */
    @NonNull
    public ResourceTarget createTargetFor(@NonNull Resource name, @Nullable View view, @Nullable ViewRenderer factory) {
        ResourceTarget target = new ResourceTarget();

        for (ResourceErrorListener listener : errorListeners) {
            target.addCallback(new ResourceListenerWrapper(listener, name.getName()));
        }

        if (view != null && factory != null) {
            ViewRenderListener rListener = new ViewRenderListener(factory, view, name.getName());

            for (ResourceListener listener : successListeners) {
                rListener.addListener(listener);
            }

            target.addCallback(rListener);

            target.setViewHash(view.hashCode());
        }

        return target;
    }

    @NonNull
    public ResourceTarget createTarget(@NonNull Resource name) {
        return createTargetFor(name, null, null);
    }

    public OnDemandResourceLoader2 buildParams(@NonNull Resource name) {
        return OnDemandResourceLoader2.builder()
                .storage(getEventBus().getStorage())
                .resource(name)
                .settings(getEventBus().getSettings())
                .build();
    }

    @NonNull
    public AppDependencies getEventBus() {
        return eventBus;
    }

    @Nullable
    public PlaceholderDrawable getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(@NonNull PlaceholderDrawable placeholder) {
        if (this.placeholder != null) {
            throw new IllegalStateException("There's a placeholder already attached");
        }

        this.placeholder = placeholder;
    }
}
