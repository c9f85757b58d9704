package host;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import ru.fensadex.apps.dinoshapes.AndroidLauncher;
import ru.fensadex.apps.dinoshapes.DinoGame;

/**
 * Host stand-in for the device: does what Android and its GL thread do for AndroidLauncher under
 * Robolectric, on a 1280x800 landscape screen (robolectric.properties). It builds the activity,
 * plays the GL thread's part (surface created and changed, then a frame each 1/60 s), hands touches
 * and keys to the game view, and keeps drawing frames while the activity pauses on exit.
 */
public final class GameHost {
   private final ActivityController<AndroidLauncher> controller;
   public final AndroidLauncher activity;
   private final AndroidGraphics graphics;
   private final GL10 gl10 = Gpu.of(GL10.class);

   private GameHost() {
      // Robolectric's media player plays only sources it is told about: every asset lasts 1 s.
      ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
      controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
      activity = controller.get();
      graphics = (AndroidGraphics) activity.getGraphics();
      graphics.setGL20(Gpu.of(GL20.class));
      graphics.onSurfaceCreated(gl10, null);
      graphics.onSurfaceChanged(gl10, 1280, 800);
   }

   public static GameHost launch() {
      return new GameHost();
   }

   public DinoGame game() {
      return (DinoGame) activity.getApplicationListener();
   }

   public View view() {
      return graphics.getView();
   }

   /** One frame of the GL thread, then what the frame posted to the main thread. */
   public void frame() {
      graphics.onDrawFrame(gl10);
      ShadowLooper.idleMainLooper();
      try {
         Thread.sleep(16);
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
      }
   }

   public void run(float seconds) {
      runUntil(() -> false, seconds);
   }

   /** Draws frames until the condition holds; false when it still fails after the given time. */
   public boolean runUntil(BooleanSupplier condition, float seconds) {
      long end = System.nanoTime() + (long) (seconds * 1e9);
      while (!condition.getAsBoolean()) {
         if (System.nanoTime() > end) return false;
         frame();
      }
      return true;
   }

   /** A finger down at stage point (x, y), moved in steps to (toX, toY), then lifted. */
   public void drag(float x, float y, float toX, float toY) {
      long down = SystemClock.uptimeMillis();
      touch(down, MotionEvent.ACTION_DOWN, x, y);
      for (int step = 1; step <= 10; step++) {
         touch(down, MotionEvent.ACTION_MOVE, x + (toX - x) * step / 10, y + (toY - y) * step / 10);
      }
      touch(down, MotionEvent.ACTION_UP, toX, toY);
   }

   /** Taps the centre of an actor on the screen. */
   public void tap(Actor actor) {
      Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
      drag(centre.x, centre.y, centre.x, centre.y);
   }

   private void touch(long downTime, int action, float x, float y) {
      MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, 800 - y, 0);
      view().dispatchTouchEvent(event);
      event.recycle();
      frame();
   }

   public void key(int keyCode) {
      view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
      view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
      frame();
   }

   /**
    * Android's part once the activity is finishing: pause, stop and destroy it. libGDX waits in
    * onPause for the GL thread, so frames go on in another thread meanwhile.
    */
   public void close() {
      Thread glThread = new Thread(() -> {
         while (!Thread.currentThread().isInterrupted()) {
            graphics.onDrawFrame(gl10);
            try {
               Thread.sleep(16);
            } catch (InterruptedException e) {
               return;
            }
         }
      });
      glThread.start();
      try {
         controller.pause().stop().destroy();
      } finally {
         glThread.interrupt();
      }
   }
}
