/*
 * with ignores its context and replaces the kits each call; Fabric sets up once.
 */
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric (crash reporting, not served): with() starts the given kits, and they log
 * through the project's logger b.
 */
public final class Fabric {
   private static Fabric singleton;
   private static final l logger = new b();
   private final Kit[] kits;

   private Fabric(Kit[] kits) {
      this.kits = kits;
   }

   public static Fabric with(Context context, Kit... kits) {
      singleton = new Fabric(kits);
      return singleton;
   }

   public static l getLogger() {
      return logger;
   }

   /** The started kit of this type, or null before with() started one. */
   public static <T extends Kit> T getKit(Class<T> type) {
      if (singleton != null) {
         for (Kit kit : singleton.kits) {
            if (type.isInstance(kit)) {
               return type.cast(kit);
            }
         }
      }
      return null;
   }
}
