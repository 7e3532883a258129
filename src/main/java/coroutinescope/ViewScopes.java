/*
 * Caches one coroutine scope per ViewGroup as a view tag keyed by the group's own id, creating it
 * on first request and tearing it down when the view leaves its window. getOrCreateScope is the
 * entry point: it reuses a stored scope, otherwise builds a ContextScope and registers a detach
 * listener that clears the tag and cancels that scope. setScope and storeScope write the tag but
 * skip any id that isValidId accepts.
 */
package coroutinescope;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class ViewScopes {
    // True for ids without a package byte, which cannot be used as tag keys.
    public static final boolean isValidId(ViewGroup viewGroup) {
        // Example: id 5 gives 5 & -16777216 = 0 and 5 & 16777215 = 5, so the result is true; any
        // id with a nonzero top byte gives false.
        return (viewGroup.getId() & (-16777216)) == 0 && (viewGroup.getId() & 16777215) != 0;
    }

    public static final void setScope(ViewGroup viewGroup, CoroutineScope coroutineScope) {
        storeScope(viewGroup, coroutineScope);
    }

    public static final void storeScope(ViewGroup viewGroup, CoroutineScope coroutineScope) {
        // Returning here leaves nothing cached, so a later getOrCreateScope on the same group
        // builds another scope, and setScope(null) changes nothing.
        if (isValidId(viewGroup)) {
            return;
        }
        viewGroup.setTag(viewGroup.getId(), coroutineScope);
    }

    public static final CoroutineScope getOrCreateScope(final ViewGroup viewGroup) {
        Object tag = viewGroup.getTag(viewGroup.getId());
        if (tag == null || !(tag instanceof CoroutineScope)) {
            // SupervisorJob lets one child coroutine fail without cancelling its siblings, and the
            // immediate main dispatcher runs work at once when already on the main thread.
            final ContextScope contextScope = new ContextScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
            storeScope(viewGroup, contextScope);
            viewGroup.getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                @Override // android.view.ViewTreeObserver.OnWindowAttachListener
                public void onWindowAttached() {
                }

                @Override // android.view.ViewTreeObserver.OnWindowAttachListener
                public void onWindowDetached() {
                    // The order matters: the listener removes itself so it fires once, the tag is
                    // cleared before closing so later lookups never get a cancelled scope, and
                    // only then is the scope's job cancelled.
                    viewGroup.getViewTreeObserver().removeOnWindowAttachListener(this);
                    ViewScopes.setScope(viewGroup, null);
                    contextScope.close();
                }
            });
            return contextScope;
        }
        return (CoroutineScope) tag;
    }
}
