/*
 * Keeps a resource name and a list of error listeners set through chained calls, and hands both to
 * NetworkFactory.fetch when load() runs; load(String) instead returns a new
 * animationloader.JsonLoader for that name.
 */
package builders;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import listener.ResourceErrorListener;
import network.NetworkFactory;
import provider.AppDependencies;

/**
 * Builds loads of on-demand JSON resources by name.
 */
public final class JsonLoader {
    private final Map renderers;
    private final AppDependencies dependencies;
    private final List<ResourceErrorListener> listeners = new ArrayList<>();
    private String name;

    public JsonLoader(Map renderers, AppDependencies dependencies) {
        this.renderers = renderers;
        this.dependencies = dependencies;
    }

    public animationloader.JsonLoader load(String name) {
        return new animationloader.JsonLoader(name);
    }

    public JsonLoader resource(String name) {
        this.name = name;
        return this;
    }

    public JsonLoader addErrorListener(ResourceErrorListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * The name stays null until resource is called, and the list passed is this loader's own list,
     * with every listener added so far.
     */
    public void load() {
        NetworkFactory.fetch(name, listeners);
    }
}
