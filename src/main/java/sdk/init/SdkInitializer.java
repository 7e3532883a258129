/*
 * Starts a fixed sequence of singletons and static stores with one context, guarded by a public
 * flag, and can shut one of them down. The flag is set before any component starts, so a repeated
 * or nested call during startup returns without starting them again.
 */
package sdk.init;

import android.content.Context;

import core.ActionMetadata;
import core.ActionRequest;
import core.AdSeekGate;
import core.AndesTextfieldCodeViewKt;
import core.LangPrefChangeListener;

import utils.ActionArgs;
import utils.ContextCache;
import utils.ContextStore;
import utils.Preconditions;

public class SdkInitializer {

    public boolean initialized = false;

    public void initialize(final Context context) {
        // The context check runs before the flag check, so it happens on every call, even after
        // initialization.
        requireContext(context);
        if (!isInitialized()) {
            setInitialized(true);
            AdSeekGate.getInstance().init(context);
            LangPrefChangeListener.getInstance().init(context);
            ContextStore.init(context);
            ContextCache.init(context);
            ActionArgs.init(context);
            ActionMetadata.getInstance().init(context);
            AndesTextfieldCodeViewKt.getInstance().init(context);
            ActionRequest.getInstance().init(context);
        }
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public final void requireContext(final Context context) {
        Preconditions.checkNotNull(context, "Application Context cannot be null");
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void shutdown() {
        // Shutdown leaves the flag set, so a later initialize call returns early.
        Preconditions.checkState();
        AndesTextfieldCodeViewKt.getInstance().shutdown();
    }
}
