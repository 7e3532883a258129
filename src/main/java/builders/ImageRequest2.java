package builders;

import java.util.Map;

import provider.AppDependencies;

/**
 * Builds loads of on-demand images with the registered renderers.
 */
public final class ImageRequest2 {
    private final Map renderers;
    private final AppDependencies dependencies;

    public ImageRequest2(Map renderers, AppDependencies dependencies) {
        this.renderers = renderers;
        this.dependencies = dependencies;
    }
}
