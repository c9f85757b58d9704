/*
 * Checks navigation from the menu and what the level select and banner screens show, using a
 * simulated network state and a local HTTP server. statuses turns the level buttons into one
 * letter each, so a whole row can be compared at once. The banner test holds back its server's
 * answers until the screen is up. That lets it check that network results reach the stage only
 * through posted runnables.
 */
package ru.fensadex.apps.dinoshapes;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.pay.android.IAP;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.Array;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ru.fensadex.apps.dinoshapes.mygames.ImageButtonGroup;
import ru.fensadex.apps.dinoshapes.screens.LevelScreen;
import ru.fensadex.apps.dinoshapes.screens.LevelSelectScreen;
import ru.fensadex.apps.dinoshapes.screens.MainMenuScreen;
import ru.fensadex.apps.dinoshapes.screens.MyGamesScreen;
import ru.fensadex.apps.dinoshapes.select_level.LevelButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends GameCase {
   private void noNetwork() {
      ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
      // With no active network info, the device appears offline to the game.
      shadowOf(manager).setActiveNetworkInfo(null);
   }

   @Test
   public void menuOpensLevelSelectForEachGameAndShowsGamesOnlyWithNetwork() {
      launch();
      assertNotNull(button("btn_games"));
      tap(button("btn_play_shapes"));
      show(LevelSelectScreen.class);
      assertEquals(GameType.SHAPES, user().getCurrentGameType());
      // DEL also leads back from level select to the menu.
      host.key(KeyEvent.KEYCODE_DEL);
      show(MainMenuScreen.class);
      tap(button("btn_play_puzzle"));
      show(LevelSelectScreen.class);
      assertEquals(GameType.PUZZLE, user().getCurrentGameType());
      noNetwork();
      launch();
      assertNull(button("btn_games"));
   }

   /** Each level button as a letter: D done, A active, P paid, L locked. */
   private String statuses() {
      StringBuilder statuses = new StringBuilder();
      for (LevelButton button : actors(LevelButton.class)) {
         // Child 1 is the thumbnail, and an optional child 2 is the status icon.
         Actor thumbnail = button.getChildren().get(1);
         Actor icon = button.getChildren().size > 2 ? button.getChildren().get(2) : null;
         // The length so far equals this button's index, since exactly one letter is added for
         // each button in stage order.
         boolean locked = Assets.levels.get(statuses.length()).lockedThumbnailRegion == region(thumbnail);
         statuses.append(locked ? 'L' : icon == null ? 'A' : region(icon) == Assets.doneIcon ? 'D' : 'P');
         // Locked buttons must have no listeners; every other button must have at least one.
         assertEquals(!locked, button.getListeners().size > 0);
      }
      return statuses.toString();
   }

   @Test
   public void levelSelectOpensReachedLevelsAndAsksTheStoreForPaidOnes() {
      preferences().edit().putString("device1user", "{lastLevel_puzzle:4}").commit();
      launch();
      tap(button("btn_play_puzzle"));
      show(LevelSelectScreen.class);
      // With puzzle progress 4, levels 0 to 3 are done, level 4 is active, and the ten levels from
      // 5 on are paid.
      assertEquals("DDDDAPPPPPPPPPP", statuses());
      assertTrue(shows(Assets.paidBlock));
      tap(actors(LevelButton.class).get(2));
      show(LevelScreen.class);
      assertEquals(2, (int) user().getCurrentLevel());
      host.key(KeyEvent.KEYCODE_BACK);
      show(LevelSelectScreen.class);
      Object select = screen();
      // Level 7 is paid; with no grant the purchase is cancelled, and the same screen instance
      // stays.
      tap(actors(LevelButton.class).get(7));
      // One host run gives the store's answer time to arrive before the checks.
      host.run(1);
      assertFalse(user().isPremium());
      assertTrue(screen() == select);
      IAP.granted.add("premium");
      tap(actors(LevelButton.class).get(7));
      // With the grant, the purchase succeeds and level select is rebuilt as a new screen without
      // paid blocks.
      show(LevelSelectScreen.class);
      assertTrue(user().isPremium());
      assertNotSame(select, screen());
      assertFalse(shows(Assets.paidBlock));
   }

   @Test
   public void levelButtonsLockPaidLevelsUntilTheFreeOnesAreReached() {
      launch();
      user().setLastLevel(3);
      game().showScreen("SelectLevelScreen");
      show(LevelSelectScreen.class);
      // A normal user at last level 3 has 0 to 2 done and 3 active; the paid levels show as
      // locked, not paid, because the free ones are not all reached yet.
      assertEquals("DDDALLLLLLLLLLL", statuses());
      user().setLastLevel(6);
      user().setType(UserType.Premium);
      game().showScreen("SelectLevelScreen");
      show(LevelSelectScreen.class);
      // A premium user at last level 6 has 0 to 5 done, 6 active, and the rest locked, with none
      // shown as paid.
      assertEquals("DDDDDDALLLLLLLL", statuses());
   }

   @Test
   public void myGamesShowsAButtonPerGameCachesImagesAndOpensTheGame() throws Exception {
      // A real PNG from the assets is the body of every image the server returns.
      byte[] png = Files.readAllBytes(Paths.get("src/main/assets/textures/progress_full.png"));
      Map<String, Integer> requests = new ConcurrentHashMap<>();
      CountDownLatch answer = new CountDownLatch(1);
      // Port 0 lets the system choose a free port, which is read back to build base.
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
      server.createContext("/", exchange -> {
         String path = exchange.getRequestURI().getPath();
         requests.merge(path, 1, Integer::sum);
         try {
            // Every answer waits up to 10 s for the latch, so nothing arrives before the test
            // releases it.
            answer.await(10, TimeUnit.SECONDS);
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }
         // PNG paths get the image; any other path gets a list of two games with a button size of
         // 300 by 100.
         byte[] body = path.endsWith(".png") ? png : ("{games: [{image: \"" + base + "img/a.png\", url: \"https://a.example/\"},"
               + " {image: \"" + base + "img/b.png\", url: \"https://b.example/\"}], width: 300, height: 100}").getBytes();
         exchange.sendResponseHeaders(200, body.length);
         try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
         }
      });
      server.start();
      // These fields are static, so setting them points the game at the local server.
      GameConstants.baseUrl = base;
      GameConstants.bannersUrl = base + "banners.json";
      try {
         launch();
         // A broken cached copy of b is planted first; the checks below expect it to be fetched
         // exactly once and replaced.
         Gdx.files.external("image-loader/img_b.png").writeString("broken", false);
         tap(button("btn_games"));
         show(MyGamesScreen.class);
         // The list arrives on the network thread and joins the stage only in a frame.
         int shown = stage().getRoot().getChildren().size;
         Array<Runnable> posted = ((AndroidApplication) Gdx.app).getRunnables();
         answer.countDown();
         // Waits up to 1000 tries of 10 ms for either a posted runnable or a change on the stage.
         // No frame runs in that time, so the stage must stay unchanged.
         for (int wait = 0; wait < 1000 && posted.size == 0 && stage().getRoot().getChildren().size == shown; wait++) Thread.sleep(10);
         assertEquals(shown, stage().getRoot().getChildren().size);
         // Once frames run, there must be two banner groups and four image buttons in all.
         assertTrue(host.runUntil(() -> actors(ImageButtonGroup.class).size() == 2 && actors(ImageButton.class).size() == 4, 10));
         assertEquals(1, (int) requests.get("/img/b.png"));
         // Images are cached under image-loader with the path's slash turned into an underscore,
         // so img/a.png becomes img_a.png.
         assertTrue(Gdx.files.external("image-loader/img_a.png").exists());
         assertEquals(png.length, Gdx.files.external("image-loader/img_b.png").length());
         ImageButtonGroup game = actors(ImageButtonGroup.class).get(1);
         tap(game);
         // Tapping a banner starts a VIEW intent for that entry's url.
         Intent opened = shadowOf(host.activity).getNextStartedActivity();
         assertEquals(Intent.ACTION_VIEW, opened.getAction());
         assertEquals("https://b.example/", opened.getDataString());
         launch();
         noNetwork();
         // When offline, asking for the banner screen falls back to the menu without finishing the
         // activity.
         game().showScreen("MyGamesScreen");
         show(MainMenuScreen.class);
         assertFalse(host.activity.isFinishing());
      } finally {
         // The server is stopped even when an assertion fails.
         server.stop(0);
      }
   }
}
