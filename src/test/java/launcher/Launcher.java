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
import org.robolectric.annotation.GraphicsMode;

/**
 * Does the host's part for the app under Robolectric: creates the application from the
 * manifest, sends one intent (the launcher's, or one for the URI or component given as the
 * first argument), starts each activity that is asked for, runs the main looper for the given
 * seconds and prints the activity on screen with its texts, and a PNG of it.
 *
 * <p>mvn -B test-compile exec:exec@launch [-Dlaunch.target=URI|.Component]
 * [-Dlaunch.seconds=5] [-Dlaunch.png=target/screen.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
    android.net.ConnectivityManager connectivity = context.getSystemService(android.net.ConnectivityManager.class);
    android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
    shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    Intent intent;
    if (target.isEmpty()) {
      intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setPackage(context.getPackageName());
    } else if (target.contains(":")) {
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
    } else {
      intent = new Intent().setComponent(ComponentName.createRelative(context, target));
    }
    Activity activity = start(context, intent);
    long end = System.currentTimeMillis() + seconds * 1000;
    while (System.currentTimeMillis() < end) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      failVideos(activity.getWindow().getDecorView());
      Intent next = shadowOf(activity).getNextStartedActivity();
      for (Intent service; (service = shadowOf(activity).getNextStartedService()) != null; ) {
        // The app's own services; another app's (the Play Store's) are not on this host.
        if (service.getComponent() != null && service.getComponent().getPackageName().equals(context.getPackageName())) startService(service);
      }
      if (next != null) activity = start(context, next);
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

  static Activity start(Context context, Intent intent) throws ClassNotFoundException {
    ComponentName component = intent.getComponent();
    if (component == null) {
      ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
      if (info == null) throw new IllegalStateException("no activity for " + intent);
      component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }
    System.out.println("start: " + component.getClassName() + " " + intent);
    Class<? extends Activity> type =
        Class.forName(component.getClassName()).asSubclass(Activity.class);
    ActivityController<? extends Activity> controller =
        Robolectric.buildActivity(type, intent.setComponent(component));
    return controller.setup().get();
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
