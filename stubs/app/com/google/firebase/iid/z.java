package com.google.firebase.iid;

/**
 * Stand-in for Firebase's stored token (not served at the version the code calls): the token and
 * the app version it was made for.
 */
public final class z {
   public final String a;
   private final String version;

   z(String token, String version) {
      this.a = token;
      this.version = version;
   }

   /** True when the token was made for another app version than the given one. */
   public boolean b(String appVersion) {
      return !version.equals(appVersion);
   }
}
