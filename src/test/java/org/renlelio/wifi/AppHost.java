package org.renlelio.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.github.shadowsocks.bg.VpnService;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The app's host here: Robolectric plays the device. {@link #main} starts the app as a user does
 * (ToolApplication, then the launcher SplashyActivity), runs the main looper until MainActivity
 * shows, prints the visible texts and writes a screenshot. Tests reuse the host's parts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
  private static ServiceController<VpnService> vpn;

  public static void main(String[] args) {
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    System.setProperty("ping.router.host", "127.0.0.1");
    System.setProperty("ping.game.host", "127.0.0.1");
    System.setProperty("speedtest.download.url", "http://127.0.0.1:1/");
    var result = JUnitCore.runClasses(AppHost.class);
    for (Failure f : result.getFailures()) System.err.println(f.getTrace());
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void start() throws Exception {
    ShadowChoreographer.setPaused(true); // animations follow the looper clock, as on a device
    Activity shown = follow(launch(SplashyActivity.class), MainActivity.class, 30_000);
    ShadowChoreographer.setPaused(false);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    View root = shown.getWindow().getDecorView();
    printTexts(root);
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    String file = System.getProperty("screenshot", "target/screenshot.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + file);
  }

  /**
   * Plays the system's part: starts the manifest's provider, gives Wi-Fi its DHCP info, and binds
   * to the VPN stand-in service get its binder.
   */
  static Activity launch(Class<? extends Activity> type) {
    Application app = RuntimeEnvironment.getApplication();
    app.getContentResolver().acquireContentProviderClient("com.openingwifi.networkshield.utilcode.fileprovider").close();
    shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
    vpn = Robolectric.buildService(VpnService.class).create();
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, VpnService.class), vpn.get().onBind(null));
    return Robolectric.buildActivity(type).setup().get();
  }

  /** Runs the main looper, delivering started services and opening started activities, until one of type shows. */
  static Activity follow(Activity current, Class<? extends Activity> type, long maxMillis) {
    Application app = RuntimeEnvironment.getApplication();
    for (long t = 0; !type.isInstance(current) && t < maxMillis; t += 100) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
        if (s.getAction() != null || s.hasExtra(VpnService.EXTRA_PROFILE_NAME)) vpn.withIntent(s).startCommand(0, 1);
      }
      Intent next = shadowOf(app).getNextStartedActivity();
      if (next == null) continue;
      // An intent with no component is the system's VPN consent screen: the user grants it.
      if (next.getComponent() == null) {
        shadowOf(current).receiveResult(next, Activity.RESULT_OK, null);
        continue;
      }
      current = Robolectric.buildActivity(activityClass(next), next).setup().get();
      System.out.println("Screen: " + current.getClass().getSimpleName());
    }
    if (!type.isInstance(current)) throw new AssertionError(type.getSimpleName() + " did not show; on " + current);
    return current;
  }

  @SuppressWarnings("unchecked")
  private static Class<? extends Activity> activityClass(Intent intent) {
    try {
      return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  static void printTexts(View view) {
    if (!view.isShown()) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
    }
  }
}
