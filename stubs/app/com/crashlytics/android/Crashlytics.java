/*
 * logException only writes to Fabric's logger under TAG and sends nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics (crash reporting, not served): a logged exception goes to the Android
 * log through Fabric's logger instead of a crash server.
 */
public class Crashlytics extends Kit {
   public static final String TAG = "CrashlyticsCore";

   public static void logException(Throwable throwable) {
      if (Fabric.getKit(Crashlytics.class) == null) {
         Fabric.getLogger().d(TAG, "Fabric.with(context, new Crashlytics()) has not run; exception not logged.");
      } else {
         Fabric.getLogger().c(TAG, "Logged exception", throwable);
      }
   }
}
