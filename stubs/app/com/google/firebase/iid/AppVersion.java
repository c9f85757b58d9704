/*
 * Returns the versionCode as text, empty for an unknown package.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in part of Firebase's instance id (not served at the version the code calls): the app
 * version that a token is made for.
 */
public final class AppVersion {
   private final Context context;

   AppVersion(Context context) {
      this.context = context;
   }

   public String b() {
      try {
         return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
      } catch (PackageManager.NameNotFoundException e) {
         return "";
      }
   }
}
