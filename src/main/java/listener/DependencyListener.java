package listener;

import provider.AppDependencies;

/**
 * Told once the on-demand resources' dependencies are created.
 */
public interface DependencyListener {
    void onCreated(AppDependencies dependencies);
}
