/*
 * Shares the RequestState and the name-to-Resource resolver among request types, and supplies the
 * name check they run before resolving a name.
 */
package resources4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanerex.android.on.demand.resources.core.model.Resource;
import com.quanerex.android.on.demand.resources.internal.utils.ResourceUtils;

import listeners.ResourceErrorListener;

@SuppressWarnings("WeakerAccess")
public abstract class ResourceRequest {

    @NonNull
    public final RequestState state;
    @NonNull
    public final ResourceResolver resolver;

    public ResourceRequest(@NonNull RequestState state, @NonNull ResourceResolver resolver) {
        this.resolver = resolver;
        this.state = state;
    }

    /**
     * A blank name does not throw. Instead each registered error listener receives an
     * IllegalArgumentException along with the offending name, which may be null, and the false
     * result tells the caller to skip that name.
     */
    public boolean validate(@Nullable String name) {

        if (ResourceUtils.isBlank(name)) {
            for (ResourceErrorListener pLis : state.getErrorListeners()) {
                pLis.onError(name, new IllegalArgumentException("Resource name is null or empty"));
            }

            return false;
        }

        return true;
    }

    public interface ResourceResolver {
        Resource resolve(String resourceName);
    }
}
