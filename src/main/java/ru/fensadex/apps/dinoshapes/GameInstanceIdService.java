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

      String tokenValue;
      if(token == null) {
         tokenValue = null;
      } else {
         tokenValue = token.a;
      }

      FirebaseMessaging messaging = FirebaseMessaging.getInstance();
      String topic = "chat_engage";
      // With the fixed "chat_engage" topic this branch never runs. It would strip the 8-character
      // "/topics/" prefix.
      if(topic.startsWith("/topics/")) {
         Log.w("FirebaseMessaging", "Format /topics/topic-name is deprecated. Only \'topic-name\' should be used in subscribeToTopic.");
         topic = topic.substring(8);
      }

      // Names must match the pattern quoted in the exception below. A mismatch throws
      // IllegalArgumentException out of onTokenRefresh.
      if(topic != null && FirebaseMessaging.a.matcher(topic).matches()) {
         FirebaseInstanceId messagingInstanceId = messaging.b;
         String prefix = String.valueOf("S!");
         String topicValue = String.valueOf(topic);
         String topicKey;
         if(topicValue.length() != 0) {
            // The key passed on is "S!" plus the topic, e.g. "S!chat_engage".
            topicKey = prefix.concat(topicValue);
         } else {
            topicKey = new String(prefix);
         }

         messagingInstanceId.a(topicKey);
      } else {
         int length = String.valueOf(topic).length();
         StringBuilder builder = new StringBuilder(length + 78);
         builder.append("Invalid topic name: ").append(topic).append(" does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}");
         throw new IllegalArgumentException(builder.toString());
      }
   }
}
