package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Does the host's part for the app under Robolectric, as a 1080p TV (1920x1080 px at xhdpi, that is
 * 960x540 dp, landscape, television mode, not in touch mode): creates the application from the
 * manifest and its content providers, as a device does when the process starts, sends one intent (the
 * launcher's, or one for the URI or component given as the first argument), starts each activity
 * that is asked for (of those asked together, the last; the others when they come back on top),
 * hands a finished activity's result to the activity that asked for it, runs
 * the main looper for the given seconds and prints the activity on screen with its texts, and a
 * PNG of it.
 *
 * <p>mvn -B test-compile exec:exec@launch [-Dlaunch.target=URI|.Component]
 * [-Dlaunch.seconds=5] [-Dlaunch.png=target/screen.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class Launcher {
  static final String target = System.getProperty("launch.target", "");
  static final long seconds = Long.getLong("launch.seconds", 5);
  static final String png = System.getProperty("launch.png", "target/screen.png");

  public static void main(String[] args) {
    Result result = new JUnitCore().run(Launcher.class);
    for (Failure f : result.getFailures()) System.err.println(f.getTrace());
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void launch() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // The TV API's stand-in (stubs/server) on this machine, unless mplay.api.url names another.
    if (System.getProperty("mplay.api.url") == null) {
      System.setProperty("mplay.api.url", stubs.TvApiStub.start().baseUrl());
    }
    // The posters' image host is the same stand-in, unless mplay.images.url names another.
    if (System.getProperty("mplay.images.url") == null) {
      System.setProperty("mplay.images.url", System.getProperty("mplay.api.url") + "/");
    }
    // The login-tv host of the QR sign-in is the TV API's stand-in too (its /login routes).
    if (System.getProperty("mplay.login.tv.url") == null) {
      System.setProperty("mplay.login.tv.url", System.getProperty("mplay.api.url") + "/login");
    }
    // The remedy engine's stand-in (stubs/remedy), unless remedy.api.url names another; the
    // device is online (its active network reaches the internet).
    if (System.getProperty("remedy.api.url") == null) {
      System.setProperty("remedy.api.url", stubs.RemedyStub.start().baseUrl());
    }
    // The on-demand resources store's stand-in (stubs/odr), unless odr.api.url names another.
    if (System.getProperty("odr.api.url") == null) {
      System.setProperty("odr.api.url", stubs.OdrStub.start().baseUrl());
    }
    // Melidata's tracks and the metrics go to the intakes' stand-in (stubs/intake), unless
    // melidata.api.url / metrics.api.url name others; GET <intake>/__received?path=/tracks/mobile
    // reads the tracks back.
    stubs.IntakeStub intake = null;
    if (System.getProperty("melidata.api.url") == null) {
      intake = stubs.IntakeStub.start();
      System.setProperty("melidata.api.url", intake.baseUrl());
    }
    if (System.getProperty("metrics.api.url") == null) {
      if (intake == null) intake = stubs.IntakeStub.start();
      System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series");
    }
    // The modules' stand-ins (stubs/userblocker, login, security, addresses, widget, ads, bookmarks,
    // dataprivacy), each unless its setting names another.
    if (System.getProperty("user_blocker.api.url") == null) {
      System.setProperty("user_blocker.api.url", stubs.UserBlockerStub.start().baseUrl());
    }
    if (System.getProperty("mplay.login.url") == null) {
      System.setProperty("mplay.login.url", stubs.LoginStub.start().loginUrl());
    }
    if (System.getProperty("security.api.url") == null) {
      System.setProperty("security.api.url", stubs.SecurityStub.start().baseUrl());
    }
    if (System.getProperty("addresses.api.url") == null) {
      System.setProperty("addresses.api.url", stubs.AddressesStub.start().baseUrl());
    }
    if (System.getProperty("portable_widget.api.url") == null) {
      System.setProperty("portable_widget.api.url", stubs.WidgetStub.start().baseUrl());
    }
    if (System.getProperty("adn.api.url") == null) {
      System.setProperty("adn.api.url", stubs.AdServerStub.start().baseUrl() + "/");
    }
    if (System.getProperty("bookmarks.api.url") == null) {
      System.setProperty("bookmarks.api.url", stubs.BookmarkStub.start().baseUrl());
    }
    if (System.getProperty("dataprivacy.api.url") == null) {
      System.setProperty("dataprivacy.api.url", stubs.DataPrivacyStub.start().baseUrl());
    }
    // The process starts: the manifest's content providers are created (androidx.startup among them).
    android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(
        context.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
    for (android.content.pm.ProviderInfo provider : info.providers) {
      Robolectric.buildContentProvider(
          Class.forName(provider.name).asSubclass(android.content.ContentProvider.class)).create(provider);
    }
    android.net.ConnectivityManager connectivity = context.getSystemService(android.net.ConnectivityManager.class);
    android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
    shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    // The TV's system has its WebView (android.software.webview): web screens create their web views.
    shadowOf(context.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_WEBVIEW, true);
    // An installed package has its signing certificate (the login's transaction carries the app's hash).
    android.content.pm.SigningInfo signing = org.robolectric.util.ReflectionHelpers.callConstructor(android.content.pm.SigningInfo.class);
    org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowSigningInfo>extract(signing)
        .setSignatures(new android.content.pm.Signature[] {new android.content.pm.Signature("30820122")});
    shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signingInfo = signing;
    Intent intent;
    if (target.isEmpty()) {
      intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setPackage(context.getPackageName());
    } else if (target.contains(":")) {
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
    } else {
      intent = new Intent().setComponent(ComponentName.createRelative(context, target));
    }
    // A TV is not in touch mode: D-pad focus shows, as on the device.
    androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    // Nor has it a touchscreen (Robolectric reports one), on which toolbars would keep D-pad focus from their buttons.
    shadowOf(context.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_TOUCHSCREEN, false);
    java.util.ArrayList<Started> stack = new java.util.ArrayList<>();
    stack.add(create(started(context, new ShadowActivity.IntentForResult(intent, -1), null)));
    Activity activity = stack.get(0).activity;
    task(context, stack);
    long end = System.currentTimeMillis() + seconds * 1000;
    while (System.currentTimeMillis() < end) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      failVideos(activity.getWindow().getDecorView());
      for (Intent service; (service = shadowOf(activity).getNextStartedService()) != null; ) {
        // The app's own services; another app's (the Play Store's) are not on this host.
        if (service.getComponent() != null && service.getComponent().getPackageName().equals(context.getPackageName())) startService(service);
      }
      // The activities asked for since the last turn, in the order they were asked. Of those asked
      // together only the last is created; the others wait until the user comes back to them.
      java.util.ArrayDeque<ShadowActivity.IntentForResult> asked = new java.util.ArrayDeque<>();
      for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
        asked.push(next);
      }
      if (!asked.isEmpty()) {
        Started top = stack.get(stack.size() - 1);
        for (ShadowActivity.IntentForResult next : asked) {
          if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            stack.removeIf(s -> s.activity == null);
            for (Started s : stack) s.activity.finish();
          }
          stack.add(started(context, next, activity));
        }
        if (!top.activity.isFinishing()) top.controller.windowFocusChanged(false).pause().stop();
        task(context, stack);
        create(stack.get(stack.size() - 1));
      }
      // A finished activity leaves; its result goes to the activity that asked for it, and the
      // one below the top comes back (or is created, the first time).
      for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
        Started done = stack.get(i);
        if (done.activity == null || !done.activity.isFinishing()) continue;
        stack.remove(i);
        Started below = stack.get(stack.size() - 1);
        boolean back = i == stack.size() && below.activity != null && !below.activity.isFinishing();
        if (back) below.controller.restart();
        if (done.asked.requestCode >= 0 && stack.stream().anyMatch(s -> s.activity == done.caller)) {
          ShadowActivity finished = shadowOf(done.activity);
          shadowOf(done.caller).receiveResult(done.asked.intent, finished.getResultCode(), finished.getResultIntent());
        }
        if (back) below.controller.resume().windowFocusChanged(true);
        done.controller.pause().stop().destroy();
        if (i == stack.size() && below.activity == null) create(below);
      }
      activity = stack.get(stack.size() - 1).activity;
      task(context, stack);
    }
    System.out.println("screen: " + activity.getClass().getName()
        + (activity.isFinishing() ? " (finishing)" : ""));
    View root = activity.getWindow().getDecorView();
    printTexts(root, "  ");
    if (root.getWidth() > 0 && root.getHeight() > 0) {
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      try (FileOutputStream out = new FileOutputStream(png)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("png: " + png);
    }
  }

  /**
   * An activity on the launcher's stack, with the intent that asked for it and who asked; its
   * activity is null until it is created.
   */
  static class Started {
    ComponentName component;
    ActivityController<? extends Activity> controller;
    Activity activity;
    ShadowActivity.IntentForResult asked;
    Activity caller;
  }

  static Started started(Context context, ShadowActivity.IntentForResult asked, Activity caller)
      throws ClassNotFoundException {
    Intent intent = asked.intent;
    ComponentName component = intent.getComponent();
    if (component == null) {
      ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
      if (info == null) throw new IllegalStateException("no activity for " + intent);
      component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }
    System.out.println("start: " + component.getClassName() + " " + intent);
    Class<? extends Activity> type =
        Class.forName(component.getClassName()).asSubclass(Activity.class);
    Started started = new Started();
    started.component = component;
    started.asked = asked;
    started.caller = caller;
    started.controller = Robolectric.buildActivity(type, new Intent(intent).setComponent(component));
    return started;
  }

  static Started create(Started started) {
    started.activity = started.controller.setup().windowFocusChanged(true).get();
    return started;
  }

  /** The app's one task, as the activity manager tells it: the activity at its base. */
  static void task(Context context, java.util.List<Started> stack) {
    Started base = stack.stream().filter(s -> s.activity == null || !s.activity.isFinishing())
        .findFirst().orElse(stack.get(stack.size() - 1));
    android.app.ActivityManager.RecentTaskInfo info = new android.app.ActivityManager.RecentTaskInfo();
    info.baseActivity = base.component;
    android.app.ActivityManager.AppTask task = org.robolectric.shadows.ShadowAppTask.newInstance();
    ((org.robolectric.shadows.ShadowAppTask) org.robolectric.shadow.api.Shadow.extract(task)).setTaskInfo(info);
    shadowOf(context.getSystemService(android.app.ActivityManager.class)).setAppTasks(java.util.List.of(task));
  }

  /** A service that a screen starts (by its component) runs as the host runs it: created, then started. */
  static void startService(Intent intent) throws ClassNotFoundException {
    System.out.println("service: " + intent.getComponent().getClassName());
    Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class), intent)
        .create().startCommand(0, 1);
  }

  /**
   * This host has no video decoder: a VideoView given a video is told once, as a device tells of
   * a stream it cannot play (MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_UNSUPPORTED).
   */
  static void failVideos(View view) {
    if (view instanceof android.widget.VideoView) {
      org.robolectric.shadows.ShadowVideoView video = shadowOf((android.widget.VideoView) view);
      if (video.getVideoURIString() != null && video.getOnErrorListener() != null && failedVideos.add(view)) {
        video.getOnErrorListener().onError(null, 1, -1010);
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) failVideos(group.getChildAt(i));
    }
  }

  static final java.util.Set<View> failedVideos =
      java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

  static void printTexts(View view, String indent) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.length() > 0) {
        System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
    }
  }
}
