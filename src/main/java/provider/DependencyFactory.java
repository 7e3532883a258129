package provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quanerex.android.on.demand.resources.internal.utils.SafeFeature;
import dependencies.DefaultAppDependencies;
import network.Network;
import network.NetworkFactory;
import settings.Settings;
import settings.SettingsFactory;
import storage.Storage;
import storage.StorageFactory;

/**
 * Dependency factory class.
 */

public abstract class DependencyFactory {

    /**
     * When SafeFeature is enabled, default settings are used and the context is ignored.
     */
    public static Settings createSettings(@NonNull final Context context) {
        final Settings settings;
        if (SafeFeature.isEnabled()) {
            settings = SettingsFactory.createDefault();
        } else {
            settings = SettingsFactory.create(context);
        }
        return settings;
    }

    /**
     * Create and assemble {@link AppDependencies}.
     *
     * @param context the context.
     * @return an instance of {@link AppDependencies}.
     */
    public static AppDependencies createDependencies(@NonNull final Context context) {
        // Network, storage and settings are built on every call, so each call gives a separate set
        // of dependencies.
        final Network network = NetworkFactory.create(context);
        final Storage storage = StorageFactory.create();
        final Settings settings = createSettings(context);
        return assembleDependencies(network, storage, settings);
    }

    /**
     * Create an instance of {@link DefaultAppDependencies}.
     *
     * @param network the {@link Network}.
     * @param storage the {@link Storage}.
     * @param settings the {@link Settings}.
     * @return the {@link DefaultAppDependencies}.
     */
    public static AppDependencies assembleDependencies(@NonNull final Network network,
                                                       @NonNull final Storage storage,
                                                       @NonNull final Settings settings) {
        return new DefaultAppDependencies(network, storage, settings);
    }
}
