/*
 * Tests three parts without the game host: the instance ID service's token store, the Fabric class
 * b, and how EventDispatcher treats listeners that are removed during a fire.
 */
package ru.fensadex.apps.dinoshapes;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.badlogic.gdx.scenes.scene2d.EventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.stream.Collectors;

import io.fabric.sdk.android.b;
import ru.fensadex.apps.dinoshapes.utils.EventDispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
   private static SharedPreferences refreshToken() {
      // Creating the service and sending it one start command runs its refresh; the result is then
      // read from the firebase-iid preferences.
      Robolectric.buildService(GameInstanceIdService.class).create().startCommand(0, 1);
      return RuntimeEnvironment.getApplication().getSharedPreferences("firebase-iid", Context.MODE_PRIVATE);
   }

   @Test
   public void tokenRefreshMakesOrRenewsTheTokenAndSubscribesToTheChat() {
      SharedPreferences store = refreshToken();
      String token = store.getString("token", null);
      assertNotNull(token);
      assertEquals(Collections.singleton("chat_engage"), store.getStringSet("topics", null));
      refreshToken();
      // A second refresh with the same stored version keeps the token.
      assertEquals(token, store.getString("token", null));
      // A stored version of 0 makes the next refresh issue a new token and store version 1.
      store.edit().putString("version", "0").commit();
      refreshToken();
      assertNotEquals(token, store.getString("token", null));
      assertEquals("1", store.getString("version", null));
   }

   private static String logged(String tag) {
      // Joins each entry's priority and message; Log.WARN is 5, so a warning with the message warn
      // reads 5warn.
      return ShadowLog.getLogsForTag(tag).stream().map(log -> log.type + log.msg).collect(Collectors.joining(" "));
   }

   @Test
   public void loggerPassesItsMinimumPriorityAndLowerOnesOnlyForLoggableTags() {
      b debug = new b();
      b info = new b((byte) 0);
      info.a(Log.DEBUG, "info", "hidden");
      info.a(Log.WARN, "info", "warn");
      info.a("info", "hidden");
      // Robolectric's ShadowLog then reports this tag as loggable from VERBOSE up.
      ShadowLog.setLoggable("loggable", Log.VERBOSE);
      info.a(Log.DEBUG, "loggable", "debug");
      debug.b("loggable", "verbose");
      debug.a("debug", "debug");
      debug.b("debug", "hidden");
      debug.c("debug", "info");
      debug.d("debug", "warn");
      debug.e("debug", "error");
      assertEquals(Log.WARN + "warn", logged("info"));
      assertEquals(Log.DEBUG + "debug " + Log.VERBOSE + "verbose", logged("loggable"));
      assertEquals(Log.DEBUG + "debug " + Log.INFO + "info " + Log.WARN + "warn " + Log.ERROR + "error", logged("debug"));
   }

   @Test
   public void listenersRemovedDuringAFireStillHearItOnce() {
      EventDispatcher dispatcher = new EventDispatcher();
      int[] heard = new int[2];
      // Always returns true, since the count is positive after incrementing.
      EventListener second = event -> ++heard[1] > 0;
      EventListener first = new EventListener() {
         @Override
         public boolean handle(com.badlogic.gdx.scenes.scene2d.Event event) {
            heard[0]++;
            // Removes both listeners in the middle of a fire; the test expects the second to hear
            // this fire anyway and neither to hear the next one.
            dispatcher.removeListener(this);
            dispatcher.removeListener(second);
            return false;
         }
      };
      dispatcher.addListener(first);
      dispatcher.addListener(second);
      // A listener that is already added is not added a second time.
      assertFalse(dispatcher.addListener(second));
      dispatcher.fire();
      dispatcher.fire();
      assertEquals(1, heard[0]);
      assertEquals(1, heard[1]);
      assertEquals(0, dispatcher.getListeners().size);
   }
}
