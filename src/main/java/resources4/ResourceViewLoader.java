/*
 * Loads a single resource into a view. display checks the view and renderer, requires exactly one
 * name, then validates and resolves it. It then posts a PlaceholderEvent if a placeholder is set,
 * followed by a RenderEvent whose target carries the renderer, the view, and the success and error
 * listeners.
 */
package resources4;

import android.view.View;

import androidx.annotation.NonNull;

import app.resources.download.OnDemandResourceLoader2;

import com.quanerex.android.on.demand.resources.core.model.Resource;
import com.quanerex.android.on.demand.resources.internal.utils.ResourceUtils;

import events.PlaceholderEvent;
import events.RenderEvent;

import targets.ResourceTarget;

import rendering.ViewRenderer;

import java.util.List;

public final class ResourceViewLoader extends ResourceRequest {


    public ResourceViewLoader(@NonNull RequestState state, @NonNull ResourceResolver resolver) {
        super(state, resolver);
    }

    public final void showPlaceholder(@NonNull Resource resName, @NonNull View view) {
        // Without a placeholder no event is posted here, and only the render event follows.
        if (state.getPlaceholder() != null) {
            PlaceholderEvent event = new PlaceholderEvent(resName, state.getPlaceholder(), view);
            state.getEventBus().setListener(event);
        }
    }

    public final void showResource(@NonNull Resource resName, @NonNull ViewRenderer render, @NonNull View view) {
        ResourceTarget target = state.createTargetFor(resName, view, render);

        OnDemandResourceLoader2 params = state.buildParams(resName);

        RenderEvent event = new RenderEvent(params, target);

        state.getEventBus().setListener(event);
    }

    public void display(@NonNull final View view, @NonNull final ViewRenderer render) {
        ResourceUtils.validateView(this, view, render);

        List<String> rNames = state.getResourceNames();
        // Zero names fail as well as several, because one view shows exactly one resource.
        if (rNames.size() != 1)
            throw new IllegalStateException("Size of resources to put in ImageView is " +
                    "" + rNames.size() + ". Please be sure to provide only 1 uri, we cant show multiple images in " +
                    "a single view (Neither zero)");

        String rName = rNames.get(0);

        if (!validate(rName)) return;

        Resource res = resolver.resolve(rName);

        // The placeholder event is posted ahead of the render event.
        showPlaceholder(res, view);
        showResource(res, render, view);
    }
}
