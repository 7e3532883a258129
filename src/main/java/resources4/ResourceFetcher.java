/*
 * Turns the names held in a RequestState into fetches that involve no view. fetchAsync posts one
 * FetchEvent per valid name to the AppDependencies, each carrying loader parameters and an
 * error-reporting target. fetchBlocking handles exactly one name, loads the file within the call,
 * and reports the outcome to the target itself.
 */
package resources4;

import PI.M_2;
import PI.b0_2;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanerex.android.on.demand.resources.core.model.Resource;

import events.FetchEvent;

import targets.ResourceTarget;

import java.io.File;
import java.util.List;

public class ResourceFetcher extends ResourceRequest {

    public ResourceFetcher(@NonNull RequestState state, @NonNull ResourceResolver resolver) {
        super(state, resolver);
    }

    public void fetchAsync() {
        // An empty request is treated as a caller error and throws. A blank name found later is
        // only reported to the error listeners and skipped.
        if (state.getResourceNames().isEmpty())
            throw new IllegalStateException("Expecting at least one resource for fetching");

        for (String resName : state.getResourceNames()) {

            if (!validate(resName)) continue;

            Resource res = resolver.resolve(resName);

            FetchEvent event = new FetchEvent(state.buildParams(res), state.createTarget(res));

            state.getEventBus().setListener(event);
        }
    }

    @Nullable
    public b0_2 fetchBlocking() {
        List<String> rNames = state.getResourceNames();
        // Zero names fail here as well as several.
        if (rNames.size() != 1)
            throw new IllegalStateException("Size of resources to get " +
                    "sync is " + rNames.size() + ". Please be sure to provide only 1 uri, " +
                    "this method doesn't support multi-get");

        String rName = rNames.get(0);

        if (!validate(rName)) return null;

        Resource res = resolver.resolve(rName);
        ResourceTarget target = state.createTarget(res);

        File resFile = state.buildParams(res).loadBlocking();

        // A null file counts as failure: the target's listeners receive a NotFoundException and
        // the method returns null.
        if (resFile != null) {
            target.onLoaded(resFile);

            return M_2.k(resFile);
        } else {
            target.onFailed(new Resources.NotFoundException("We couldn't fetch the resource in blocking mode correctly"));
        }

        return null;
    }
}
