/*
 * main runs this class through JUnitCore, prints failure traces and exits 0 on success, else 1;
 * showsMenu prints a screen only when it differs from the last seen.
 */
package host;

import android.view.KeyEvent;

import com.badlogic.gdx.Screen;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import ru.fensadex.apps.dinoshapes.screens.MainMenuScreen;

import static org.junit.Assert.assertTrue;

/**
 * The start command's host run (Robolectric needs a JUnit runner): launches AndroidLauncher, prints
 * each screen as the game shows it, presses BACK on the menu and waits for the activity to finish.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
   public static void main(String[] args) {
      Result result = JUnitCore.runClasses(Start.class);
      for (Failure failure : result.getFailures()) {
         System.out.println(failure.getTrace());
      }
      System.exit(result.wasSuccessful() ? 0 : 1);
   }

   private Screen shown;

   private boolean showsMenu(GameHost host) {
      Screen screen = host.game().getScreen();
      if (screen != null && screen != shown) {
         shown = screen;
         System.out.println("Screen: " + screen.getClass().getSimpleName());
      }
      return screen instanceof MainMenuScreen;
   }

   @Test
   public void run() {
      GameHost host = GameHost.launch();
      assertTrue("the menu did not show", host.runUntil(() -> showsMenu(host), 60));
      host.run(2);
      System.out.println("Pressing BACK");
      host.key(KeyEvent.KEYCODE_BACK);
      assertTrue("the game did not exit", host.runUntil(host.activity::isFinishing, 10));
      host.close();
      System.out.println("Activity finished: " + host.activity.isFinishing() + ", destroyed: " + host.activity.isDestroyed());
   }
}
