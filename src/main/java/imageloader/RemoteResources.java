/*
 * Keeps process-wide static state for on-demand remote resources and hands out downloaders, image
 * and JSON builders and image loaders once set up. initialize or initializeWith must run first: it
 * stores the registry's renderer map and dependencies, wires a listener that sets up the cache
 * when the dependencies report a configuration, and installs the plugins. Each create method calls
 * checkInitialized and throws IllegalStateException before that. The cache set-up reads
 * SafeFeature, which initializeWith initializes beforehand.
 */
package imageloader;

import android.content.Context;

import app.commons.CountryConfigManager;
import app.brivilix.CrashReporter;
import app.viewscope.ImageLoader;
import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.on.demand.resources.core.downloader.RemoteResourcesDownloader;
import com.quanerex.android.on.demand.resources.core.downloader.ResourceDownloader;
import com.quanerex.android.on.demand.resources.internal.utils.LocaleHelper;
import com.quanerex.android.on.demand.resources.internal.utils.SafeFeature;
import com.quanerex.android.on.demand.resources.internal.utils.ScreenDensity;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;
import plugins.LangPrefChangeListener;
import plugins.Plugin;
import provider.AppDependencies;
import builders.ImageRequest2;
import builders.JsonLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class RemoteResources {
   /**
    * Non-null only after initializeWith, and it doubles as the flag that checkInitialized tests.
    */
   public static AppDependencies configuration = null;
   public static List plugins = null;
   public static Map configMap = null;

   public static RemoteResourcesDownloader createDownloader() {
      checkInitialized("You are trying to create a downloader without initializing RemoteResources, consider calling #initialize()");
      return RemoteResourcesDownloader.getDefault();
   }

   public static ImageRequest2 createImageBuilder() {
      checkInitialized("You are trying to create an image builder without initializing RemoteResources, consider calling #initialize()");
      return new ImageRequest2(configMap, configuration);
   }

   public static ImageLoader createImageLoader() {
      checkInitialized("You are trying to create an image loader without initializing RemoteResources, consider calling #initialize()");
      return new ImageLoader();
   }

   public static void initializeCache(Context context, AppDependencies configuration) throws IOException {
      // SafeFeature picks the Context-based set-up or the default one; an IOException from either
      // goes to the caller.
      if (SafeFeature.isEnabled()) {
         configuration.getSettings().setUp(context);
      } else {
         configuration.getSettings().setUpDefault();
      }
   }

   public static void initialize(Context context) {
      initializeWith(context, ImageRendererRegistry.newBuilder(context).build());
   }

   public static void initializeWith(final Context context, ImageRendererRegistry imageRendererRegistry) {
      // Later calls return here, so the first registry passed in stays in effect for the whole
      // process.
      if (configuration != null) {
         return;
      }
      ScreenDensity.initialize(context.getResources());
      if (FeatureFlagChecker.isFeatureEnabledSync("ff_odr_set_locale", false)) {
         LocaleHelper.setProvider(CountryConfigManager::getLocale);
      }
      // Runs before the listener below is registered; the cache set-up that listener triggers
      // reads SafeFeature.isEnabled.
      SafeFeature.init();
      // A copy of the renderer map, shared by every image and JSON builder created afterwards.
      configMap = imageRendererRegistry.getRenderers();
      AppDependencies dependencies = imageRendererRegistry.getImageDownloader();
      configuration = dependencies;
      // configuration is assigned before the plugins install, so each plugin gets these same
      // dependencies; the listener sets up the cache with whatever configuration it is handed.
      dependencies.setListener(createdConfiguration -> RemoteResources.initializeCacheSafely(context, createdConfiguration));
      // The list is rebuilt here and holds only a LangPrefChangeListener; each entry is installed
      // with the Context and configuration.
      ArrayList pluginList = new ArrayList();
      plugins = pluginList;
      pluginList.add(new LangPrefChangeListener());
      for (Plugin plugin : (List<Plugin>) plugins) {
         plugin.install(context, configuration);
      }
   }

   public static void checkInitialized(String message) {
      if (configuration == null) {
         throw new IllegalStateException(message);
      }
   }

   public static JsonLoader createJsonBuilder() {
      checkInitialized("You are trying to create a json builder without initializing RemoteResources, consider calling #initialize()");
      return new JsonLoader(configMap, configuration);
   }

   public static void initializeCacheSafely(Context context, AppDependencies dependencies) {
      // The IOException is reported as a TrackableException that carries no cause, then rethrown
      // wrapped in a RuntimeException.
      try {
         initializeCache(context, dependencies);
      } catch (IOException e) {
         CrashReporter.recordException(new TrackableException("Exception occured initializing ODR's cache."));
         throw new RuntimeException(e);
      }
   }
}
