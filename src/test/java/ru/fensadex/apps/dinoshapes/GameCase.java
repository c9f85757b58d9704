/*
 * Base for the game tests. Each test method runs under Robolectric with fresh statics from
 * newProcess, then calls launch to start the app and wait for the menu. Helpers reach the game and
 * user through the host, find actors by walking the current stage, and wait for animations to end
 * before tapping. This way assertions only ever see settled screens.
 */
package ru.fensadex.apps.dinoshapes;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.pay.android.IAP;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import host.GameHost;
import ru.fensadex.apps.dinoshapes.screens.MainMenuScreen;
import ru.fensadex.apps.dinoshapes.utils.Settings2;

import static org.junit.Assert.assertTrue;

/** Runs the game under the host, as a person would, and finds what the screens show. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
   protected GameHost host;

   /** A launch on a device starts a new process: no settings loaded yet, no handler saved, nothing granted. */
   @Before
   public void newProcess() {
      // Static singletons outlive a launch within one JVM; clearing them makes the next launch
      // reload settings the way a new process would.
      ReflectionHelpers.setStaticField(Settings2.class, "instance", null);
      ReflectionHelpers.setStaticField(AndroidLauncher.class, "previousHandler", null);
      IAP.granted.clear();
      // device1 becomes the prefix of every settings key, as in device1user and device1mute.
      Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
   }

   protected static SharedPreferences preferences() {
      // This is the game's settings file; tests write device1user here before launch to seed
      // progress.
      return RuntimeEnvironment.getApplication().getSharedPreferences("Sea", Context.MODE_PRIVATE);
   }

   protected void launch() {
      host = GameHost.launch();
      show(MainMenuScreen.class);
   }

   protected DinoGame game() {
      return host.game();
   }

   protected User user() {
      return game().user;
   }

   protected Screen screen() {
      return game().getScreen();
   }

   /** Waits until a screen of this type has shown and faded in: its stage takes the input. */
   protected void show(Class<? extends Screen> type) {
      // Full alpha and no root actions mean the fade-in has ended; checking the type alone would
      // let taps arrive while the screen is still changing.
      assertTrue(type.getSimpleName() + " did not show", host.runUntil(() -> type.isInstance(screen()) && stage() != null
            && stage().getRoot().hasChildren() && stage().getRoot().getColor().a == 1 && !stage().getRoot().hasActions(), 30));
   }

   protected Stage stage() {
      // The input processor is cast to Stage, so this throws if a screen has set some other kind
      // of processor.
      return (Stage) Gdx.input.getInputProcessor();
   }

   protected <T extends Actor> List<T> actors(Class<T> type) {
      List<T> found = new ArrayList<>();
      // The walk is depth first in child order, so list indexes follow the order of the actors and
      // a matching group comes before its own children.
      collect(stage().getRoot(), type, found);
      return found;
   }

   private static <T extends Actor> void collect(Group group, Class<T> type, List<T> found) {
      for (Actor actor : group.getChildren()) {
         if (type.isInstance(actor)) found.add(type.cast(actor));
         if (actor instanceof Group) collect((Group) actor, type, found);
      }
   }

   protected static TextureRegion region(Actor image) {
      // Throws ClassCastException unless the actor is an Image showing a TextureRegionDrawable.
      return region(((Image) image).getDrawable());
   }

   private static TextureRegion region(Drawable drawable) {
      return ((TextureRegionDrawable) drawable).getRegion();
   }

   /** True when an image on the stage shows this region. */
   protected boolean shows(TextureRegion region) {
      // Regions are compared by identity, so only the very object held by Assets matches.
      return actors(Image.class).stream().anyMatch(image -> image.getDrawable() != null && region(image) == region);
   }

   private ImageButton button(Predicate<ImageButton.ImageButtonStyle> style) {
      // Returns null when no shown button matches; tests use that to check that a button is
      // absent.
      return actors(ImageButton.class).stream().filter(button -> style.test(button.getStyle())).findFirst().orElse(null);
   }

   /** The shown button of a skin style. */
   protected ImageButton button(String style) {
      return button(shown -> shown == Assets.skin.get(style, ImageButton.ImageButtonStyle.class));
   }

   protected ImageButton soundButton() {
      // The sound button is found by its up image being the sound-off icon region, not by a skin
      // style.
      return button(shown -> shown.imageUp instanceof TextureRegionDrawable && region(shown.imageUp) == Assets.soundOffIcon);
   }

   /** Taps an actor once it has come to rest. */
   protected void tap(Actor actor) {
      // The wait's result is ignored, so after the limit the tap is sent anyway.
      host.runUntil(() -> !actor.hasActions(), 5);
      host.tap(actor);
   }
}
