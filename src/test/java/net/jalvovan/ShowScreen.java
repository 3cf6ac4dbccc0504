package net.jalvovan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import net.jalvovan.standin.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (not part of the suite: the name matches no surefire pattern). Robolectric is the host: it starts
 * the manifest's launcher activity and prints the texts on screen. Run by ./start.sh.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen {
  @Test
  public void show() throws Exception {
    Context ctx = RuntimeEnvironment.getApplication();
    Host.prepare(RuntimeEnvironment.getApplication());
    Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
    Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Intent next = launch;
    // Follows the activities the app starts itself (splash -> sign-in or main), printing each screen.
    for (int hop = 0; next != null && hop < 5; hop++) {
      cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(cls, next).setup().get();
      for (int i = 0; i < 150; i++) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
      }
      System.out.println("== " + cls.getName() + " ==");
      print(activity.getWindow().getDecorView());
      next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
  }

  private static void print(View v) {
    if (!v.isShown()) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      System.out.println(((TextView) v).getText());
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
  }
}
