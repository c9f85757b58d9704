/*
 * getInstance builds a new object per call, where Firebase keeps one.
 */
package com.google.firebase.messaging;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.regex.Pattern;

/**
 * Stand-in for Firebase messaging (not served at the version the code calls): the topic name
 * pattern and the instance id that topic operations go to.
 */
public class FirebaseMessaging {
   public static final Pattern a = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
   public final FirebaseInstanceId b;

   private FirebaseMessaging(FirebaseInstanceId instanceId) {
      this.b = instanceId;
   }

   public static FirebaseMessaging getInstance() {
      return new FirebaseMessaging(FirebaseInstanceId.getInstance());
   }
}
