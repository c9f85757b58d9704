/*
 * Firebase instance-ID service whose onTokenRefresh first handles the instance token, then
 * subscribes the device to the chat_engage messaging topic.
 */
package ru.fensadex.apps.dinoshapes;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.iid.z;
import com.google.firebase.messaging.FirebaseMessaging;

public class GameInstanceIdService extends FirebaseInstanceIdService {
   // Refreshes the token if needed, then subscribes to the chat topic.
   @Override
   public final void onTokenRefresh() {
      FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
      z token = instanceId.e();
      if(token == null || token.b(instanceId.d.b())) {
         instanceId.c();
      }

      FirebaseMessaging messaging = FirebaseMessaging.getInstance();
      String topic = "chat_engage";
      // The literal has no /topics/ prefix, so this branch is skipped; substring(8) would drop
      // exactly those eight characters.
      if(topic.startsWith("/topics/")) {
         Log.w("FirebaseMessaging", "Format /topics/topic-name is deprecated. Only \'topic-name\' should be used in subscribeToTopic.");
         topic = topic.substring(8);
      }

      // A name outside the format quoted in the exception aborts with IllegalArgumentException;
      // chat_engage fits it.
      if(topic != null && FirebaseMessaging.a.matcher(topic).matches()) {
         messaging.b.a("S!" + topic);
      } else {
         throw new IllegalArgumentException("Invalid topic name: " + topic + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}");
      }
   }
}
