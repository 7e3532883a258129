/*
 * Builds the dependency container from registered modules, falling back to the Flox default module
 * when none are registered.
 */
package module;

import com.quanerex.android.flox.engine.di.FloxBaseModuleKt;

import di2.DependencyContainer;
import di2.DependencyModule;

import java.util.ArrayList;

public final class ModuleRegistry {

    public static final ModuleRegistry INSTANCE = new ModuleRegistry();

    /**
     * Static list shared by every caller; modules added here are used by the next createConfig
     * call.
     */
    public static final ArrayList<DependencyModule> modules = new ArrayList<>();

    public final DependencyContainer createConfig() {
        if (modules.isEmpty()) {
            return new DependencyContainer(new DependencyModule[]{FloxBaseModuleKt.getFloxDefaultModule()});
        } else {
            // Once any module is registered the default module is left out unless it is added
            // explicitly; toArray snapshots the list, so later additions do not change this array.
            return new DependencyContainer(modules.toArray(new DependencyModule[0]));
        }
    }

}
