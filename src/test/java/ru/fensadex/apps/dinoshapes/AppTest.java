/*
 * Drives the whole app through GameHost, one Robolectric process per test, covering launch, asset
 * loading, settings kept across a restart, premium restore, the back key and exit. Every test
 * starts from GameCase.newProcess. Tests that call newProcess again before a second launch imitate
 * the app being killed and started again on the same device. Only what was written to preferences
 * survives that reset, along with store grants added after it.
 */
package ru.fensadex.apps.dinoshapes;

import android.view.KeyEvent;
import android.view.WindowManager;

import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.android.IAP;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.crashlytics.android.Crashlytics;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import host.GameHost;
import io.fabric.sdk.android.Fabric;
import ru.fensadex.apps.dinoshapes.game.GameLevel;
import ru.fensadex.apps.dinoshapes.game.LevelCreateFactory;
import ru.fensadex.apps.dinoshapes.screens.LevelScreen;
import ru.fensadex.apps.dinoshapes.screens.LevelSelectScreen;
import ru.fensadex.apps.dinoshapes.screens.MainMenuScreen;
import ru.fensadex.apps.dinoshapes.screens.SplashScreen;
import ru.fensadex.apps.dinoshapes.select_level.LevelButton;
import ru.fensadex.apps.dinoshapes.utils.Settings2;
import ru.fensadex.apps.dinoshapes.utils.SoundManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class AppTest extends GameCase {
   @Test
   public void launchSetsUpCrashReportingFullScreenAndDevicePrefix() throws Exception {
      // Clearing Fabric's static singleton lets this launch register Crashlytics again, even if an
      // earlier test in the same JVM already did.
      ReflectionHelpers.setStaticField(Fabric.class, "singleton", null);
      Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
      Throwable[] passedOn = new Throwable[1];
      IllegalStateException lost = new IllegalStateException("lost");
      // A recording handler replaces the JVM's own, so the thread's uncaught exception lands in
      // passedOn instead of ending the test run.
      Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
      try {
         host = GameHost.launch();
         assertTrue((host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
         assertEquals(1280, host.view().getWidth());
         // newProcess set ANDROID_ID to device1, and settings keys carry it as a prefix, so user
         // becomes device1user.
         assertEquals("device1user", Settings2.prefixedKey("user"));
         // Launched again in the same process: the exception is still logged once.
         host.close();
         // newProcess is not called in between, so statics such as AndroidLauncher.previousHandler
         // are still set from the first launch when the second one runs.
         host = GameHost.launch();
         Thread thread = new Thread(() -> {
            throw lost;
         });
         thread.start();
         thread.join();
      } finally {
         // Restored even when an assertion fails, so later tests get the original handler back.
         Thread.setDefaultUncaughtExceptionHandler(system);
      }
      // Log entries are matched by identity, so entries for other exceptions are not counted.
      assertEquals(1, ShadowLog.getLogsForTag(Crashlytics.TAG).stream().filter(log -> log.throwable == lost).count());
      // The system's handler still ends the process.
      assertSame(lost, passedOn[0]);
   }

   @Test
   public void splashLoadsEveryAssetThenMenuPlaysMusic() throws Exception {
      // This check runs before launch() waits for the menu, so the first screen must be the
      // splash.
      host = GameHost.launch();
      assertTrue(screen() instanceof SplashScreen);
      launch();
      assertTrue(Assets.music.isPlaying());
      // Every public static field of Assets, read by reflection, must be non-null once loading has
      // finished.
      for (Field field : Assets.class.getFields()) assertNotNull(field.getName(), field.get(null));
      // An empty string in titleLetters needs no logo region; every other letter must have one.
      for (String letter : GameConstants.titleLetters) assertTrue(letter.isEmpty() || Assets.logoRegions.get(letter) != null);
      for (String style : new String[] {"btn_menu", "btn_exit", "btn_play", "btn_play_shapes", "btn_play_puzzle", "btn_games"}) {
         assertNotNull(Assets.skin.get(style, ImageButton.ImageButtonStyle.class).up);
      }
      assertTrue(Assets.meatRegions.size > 0 && Assets.leafRegions.size > 0);
      // For each level index, both the shapes layout and the puzzle layout must fit the piece
      // images loaded for that level.
      LevelCreateFactory levels = LevelCreateFactory.getInstance();
      for (int i = 0; i < GameConstants.levelCount; i++) {
         LevelAssets level = Assets.levels.get(i);
         assertTrue(level.resultRegion != null && level.schemeRegion != null && level.thumbnailRegion != null && level.lockedThumbnailRegion != null);
         assertPlayable(level.partRegions.size, levels.shapes.get(i));
         assertPlayable(level.puzzleRegions.size, levels.puzzles.get(i));
      }
   }

   /** One target and one start point a piece, no piece starting within the snap distance. */
   private static void assertPlayable(int pieces, GameLevel level) {
      assertTrue(pieces > 0);
      assertEquals(pieces, level.result.length);
      // Each start layout in mixed must give every piece a start point that is at least
      // snapTolerance from its target on one axis or more. With a tolerance of 60, a start 30 px
      // off in x and 80 px off in y passes, while 30 and 50 fails.
      for (int[][] layout : level.mixed) {
         assertEquals(pieces, layout.length);
         for (int i = 0; i < pieces; i++) {
            assertTrue(Math.abs(layout[i][0] - level.result[i][0]) >= GameConstants.snapTolerance
                  || Math.abs(layout[i][1] - level.result[i][1]) >= GameConstants.snapTolerance);
         }
      }
   }

   @Test
   public void soundButtonMutesAndTheChoiceIsReadAtTheNextStart() {
      launch();
      ImageButton sound = soundButton();
      // At first start the sound button is checked, which means sound is on.
      assertTrue(sound.isChecked());
      tap(sound);
      assertTrue(SoundManager.isMuted());
      assertFalse(Assets.music.isPlaying());
      // The choice is stored as the string true under the device-prefixed key in the Sea
      // preferences.
      assertEquals("true", preferences().getString("device1mute", null));
      // Statics are reset but preferences are kept, so the next launch has to read the choice back
      // from storage.
      newProcess();
      launch();
      assertTrue(SoundManager.isMuted());
      assertFalse(Assets.music.isPlaying());
      assertFalse(soundButton().isChecked());
      tap(soundButton());
      assertFalse(SoundManager.isMuted());
      assertTrue(Assets.music.isPlaying());
   }

   @Test
   public void progressIsSavedAndRestoredAtTheNextStart() {
      launch();
      // Progress is kept per game type; level 3 is recorded for SHAPES only.
      user().setCurrentGameType(GameType.SHAPES);
      user().setLastLevel(3);
      newProcess();
      launch();
      // The restarted user is on its starting game type, whose stored progress is still 0.
      assertEquals(0, (int) user().getLastLevel());
      user().setCurrentGameType(GameType.SHAPES);
      assertEquals(3, (int) user().getLastLevel());
      // Switching type also moves the current level to that type's last level.
      assertEquals(3, (int) user().getCurrentLevel());
   }

   @Test
   public void aRestoredPremiumPurchaseOpensEveryLevel() {
      // Progress alone, here puzzle level 14, does not make the user premium; only the store grant
      // below does.
      preferences().edit().putString("device1user", "{lastLevel_puzzle:14}").commit();
      launch();
      assertFalse(user().isPremium());
      newProcess();
      // The grant is added after the reset that newProcess does, so a restore during this launch
      // finds it.
      IAP.granted.add("premium");
      launch();
      assertTrue(user().isPremium());
      tap(button("btn_play_puzzle"));
      show(LevelSelectScreen.class);
      // Index 12 is past the free levels but below the stored 14, so it opens only because of the
      // purchase.
      tap(actors(LevelButton.class).get(12));
      show(LevelScreen.class);
      assertEquals(12, (int) user().getCurrentLevel());
   }

   @Test
   public void backGoesFromLevelToLevelSelectToMenuToExit() {
      launch();
      tap(button("btn_play_shapes"));
      show(LevelSelectScreen.class);
      tap(actors(LevelButton.class).get(0));
      show(LevelScreen.class);
      host.key(KeyEvent.KEYCODE_BACK);
      show(LevelSelectScreen.class);
      host.key(KeyEvent.KEYCODE_BACK);
      show(MainMenuScreen.class);
      host.key(KeyEvent.KEYCODE_BACK);
      // The last back on the menu must end the activity within the host's limit.
      assertTrue(host.runUntil(host.activity::isFinishing, 5));
   }

   @Test
   public void exitButtonDisposesTheGameAndTheStoreAndFinishes() {
      launch();
      assertTrue(PurchaseSystem.getManager().installed());
      DinoGame game = game();
      tap(button("btn_exit"));
      assertTrue(host.runUntil(host.activity::isFinishing, 5));
      // Exit clears the user and the current screen as well as finishing the activity.
      assertNull(game.user);
      assertNull(game.getScreen());
      host.close();
      // Once the host closes, the activity is destroyed and the store manager is no longer
      // installed.
      assertTrue(host.activity.isDestroyed());
      assertFalse(PurchaseSystem.getManager().installed());
   }
}
