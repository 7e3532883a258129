package app.brivilix;

import com.bugsnag.android.okhttp.BugsnagOkHttpPlugin;

import okhttp3.q_2;

/**
 * Holds one shared instance of the Bugsnag OkHttp plugin, reachable through
 * {@link #getInterceptor()} and {@link #getPlugin()}.
 */
public final class BugsnagPluginHolder {


  /**
   * Volatile, so a plugin assigned by one thread is visible to others.
   */
  public static volatile BugsnagOkHttpPlugin plugin;
  public static final BugsnagPluginHolder INSTANCE = new BugsnagPluginHolder();

  /**
   * Not synchronized; it overwrites plugin each time it is called.
   */
  public BugsnagOkHttpPlugin createPlugin() {
    plugin = new BugsnagOkHttpPlugin();
    return plugin;
  }

  /**
   * The lock makes the check-then-create step atomic for callers that go through this method.
   */
  public synchronized BugsnagOkHttpPlugin getPlugin() {
    BugsnagOkHttpPlugin existingPlugin = plugin;
    BugsnagOkHttpPlugin finalPlugin = existingPlugin;
    if (existingPlugin == null) {
      finalPlugin = INSTANCE.createPlugin();
    }

    return finalPlugin;
  }
  
  /**
   * Returns the shared plugin as the OkHttp type it is added to a client with.
   */
  public q_2 getInterceptor() {
    // The plugin is returned as q_2, the OkHttp type it is added to a client as.
    return getPlugin();
  }

}
