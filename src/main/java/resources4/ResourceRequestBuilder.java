package resources4;

import PI.b0_2;

import listeners.ResourceErrorListener;
import listeners.ResourceListener;

import android.view.View;

import androidx.annotation.NonNull;

import com.quanerex.android.on.demand.resources.core.model.Resource;
import com.quanerex.android.on.demand.resources.internal.utils.ResourceUtils;

import loading.ImageLoadingListener;
import loading.PlaceholderDrawable;

import rendering.ViewRenderer;
import rendering.ViewRendererAdapter;

import provider.AppDependencies;

import java.util.Collection;
import java.util.Map;

/**
 * This class is used to build a request that's gonna be executed to different ways. <hr>
 * The methods that are expected to be called to retrieve your object are:
 * <ol>
 * <li>{@link #renderInto(View)}</li>
 * <li>{@link #load()}</li>
 * <li>{@link #fetchSync()}</li>
 * </ol>
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class ResourceRequestBuilder {

    // Shared mutable state; every fetcher or loader built from this builder sees later additions.
    @NonNull
    public final RequestState state;

    public ResourceRequestBuilder(@NonNull Map<Class<?>, ViewRenderer.Factory> renderMap, @NonNull AppDependencies appDependencies) {
        this.state = new RequestState(renderMap, appDependencies);
    }

    public abstract Resource createResource(String name);

    // Subclasses return their own type so chained calls keep the concrete builder.
    public abstract ResourceRequestBuilder getBuilder();

    /**
     * If present, handles will be notified about errors fetching a given resource.
     *
     * @param errorListener a callback that handles errors.
     * @return a builder with the values set.
     */
    @NonNull
    public final ResourceRequestBuilder addErrorListener(@NonNull final ResourceErrorListener errorListener) {
        state.addErrorListener(errorListener);
        return getBuilder();
    }


    /**
     * This is a prefetch method that gets one or more resources asynchronously
     */
    public final void load() {
        // A new fetcher per call, so calling load twice fires every request twice.
        new ResourceFetcher(state, this::createResource).fetchAsync();
    }

    /**
     * This method fetches the single requested resource synchronously
     *
     * @return the fetched resource, or null if it couldn't be fetched
     */
    public final b0_2 fetchSync() {
        // Throws unless exactly one resource name was added.
        return new ResourceFetcher(state, this::createResource).fetchBlocking();
    }

    /**
     * This method renders the requested resource into the view, using the render factory
     * registered for the view's class or its closest superclass
     *
     * @param view the view that will show the resource
     */
    public void renderInto(@NonNull View view) {
        // Checks the view before the factory lookup, so a bad view fails first.
        ResourceUtils.validateView(this, view);

        ViewRenderer f = state.findRenderFactory(view);

        if (f == null) {
            // Reached only when neither the view's class nor any superclass up to Object has a
            // registered factory.
            throw new IllegalStateException("We couldn't find any render factories registered for " + view.getClass() + " or any of it's super classes");
        }

        renderWithFactory(view, f);
    }

    /**
     * This method renders the requested resource into the provided view and sets the event listener specified.
     */
    public void renderWith(@NonNull View view, @NonNull ImageLoadingListener listener) {
        // Skips the factory map; the listener is wrapped as the renderer.
        renderWithFactory(view, new ViewRendererAdapter(listener));
    }

    /**
     * Sets the renderer for the view and starts the request
     */
    public final void renderWithFactory(@NonNull View view, @NonNull ViewRenderer factory) {
        // Needs exactly one resource name, or display throws.
        new ResourceViewLoader(state, this::createResource).display(view, factory);
    }

    /**
     * If present, the received {@link PlaceholderDrawable} will be shown in the view
     * while the resource is loaded. Only one placeholder can be attached.
     *
     * @param placeholderDrawable a placeholder to show while the resource is loaded
     * @return a builder with the values set.
     */
    @NonNull
    public final ResourceRequestBuilder placeholder(@NonNull final PlaceholderDrawable placeholderDrawable) {
        // A second call throws IllegalStateException.
        state.setPlaceholder(placeholderDrawable);
        return getBuilder();
    }

    /**
     * If present, handles will be notified when the resources are loaded into the custom views.
     *
     * @param resourceListener a callback that will receive the loaded resource.
     * @return a builder with the values set.
     */
    @NonNull
    public final ResourceRequestBuilder addSuccessListener(@NonNull final ResourceListener resourceListener) {
        state.addSuccessListener(resourceListener);
        return getBuilder();
    }

    /**
     * Adds a resource name to the request
     *
     * @param resourceName the name of the resource to request.
     * @return a builder with the values set.
     */
    @NonNull
    public final ResourceRequestBuilder addResource(@NonNull final String resourceName) {
        state.addResourceName(resourceName);
        return getBuilder();
    }

    /**
     * This is an overloaded method of {@link #addResource(String)}, this gets a collection of resource names and adds every one of them
     *
     * @param resources the names of the resources to request.
     * @return a builder with the values set.
     * @see #addResource(String)
     */
    @NonNull
    public final ResourceRequestBuilder addResources(@NonNull Collection<String> resources) {
        for (String res : resources) {
            // Duplicate names are kept, so the same resource can be requested twice.
            state.addResourceName(res);
        }
        return getBuilder();
    }

}
