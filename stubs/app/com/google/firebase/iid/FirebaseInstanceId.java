/*
 * getInstance gives null until the service's onCreate has run init, unlike Firebase's, which never
 * returns null; c() stores a token that e() reads back with its app version.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for Firebase's instance id (not served at the version the code calls). It keeps one
 * token, with the app version it was made for, and the subscribed topics in the preferences
 * "firebase-iid" instead of on Firebase's servers.
 */
public class FirebaseInstanceId {
   private static FirebaseInstanceId instance;
   private final Context context;
   private final SharedPreferences store;
   public final AppVersion d;

   private FirebaseInstanceId(Context context) {
      this.context = context;
      this.store = context.getSharedPreferences("firebase-iid", Context.MODE_PRIVATE);
      this.d = new AppVersion(context);
   }

   static synchronized void init(Context context) {
      if (instance == null || instance.context != context.getApplicationContext()) {
         instance = new FirebaseInstanceId(context.getApplicationContext());
      }
   }

   public static synchronized FirebaseInstanceId getInstance() {
      return instance;
   }

   /** The stored token, or null before c() made one. */
   public z e() {
      String token = store.getString("token", null);
      return token == null ? null : new z(store.getString("version", ""));
   }

   /** Makes a new token for the current app version. */
   public void c() {
      store.edit().putString("token", UUID.randomUUID().toString()).putString("version", d.b()).apply();
   }

   /** Applies a topic operation: "S!" followed by the topic subscribes to it. */
   public void a(String operation) {
      if (operation.startsWith("S!")) {
         Set<String> topics = new HashSet<>(store.getStringSet("topics", new HashSet<String>()));
         topics.add(operation.substring(2));
         store.edit().putStringSet("topics", topics).apply();
      }
   }
}
