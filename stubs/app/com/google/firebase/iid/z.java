/*
 * Compares its version by exact string equality.
 */
package com.google.firebase.iid;

/**
 * Stand-in for Firebase's stored token (not served at the version the code calls): the app version
 * it was made for.
 */
public final class z {
   private final String version;

   z(String version) {
      this.version = version;
   }

   /** True when the token was made for another app version than the given one. */
   public boolean b(String appVersion) {
      return !version.equals(appVersion);
   }
}
