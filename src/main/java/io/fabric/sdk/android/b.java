package io.fabric.sdk.android;

import android.util.Log;

/**
 * Filters by a minimum priority. Messages at or above logLevel always log, and lower ones log only
 * when Log.isLoggable allows the tag.
 */
public final class b implements l {
   private int logLevel;

   public b() {
      this.logLevel = Log.DEBUG;
   }

   // Variant that only logs from INFO upwards unless the tag is loggable.
   public b(byte flag) {
      this.logLevel = Log.INFO;
   }

   @Override
   public final void a(int priority, String tag, String message) {
      if(this.a(tag, priority)) {
         Log.println(priority, tag, message);
      }

   }

   @Override
   public final void a(String tag, String message) {
      // Same as the three-argument form with no throwable.
      this.a(tag, message, null);
   }

   @Override
   public final void a(String tag, String message, Throwable throwable) {
      if(this.a(tag, Log.DEBUG)) {
         Log.d(tag, message, throwable);
      }

   }

   @Override
   public final boolean a(String tag, int priority) {
      // Example with logLevel INFO: WARN logs, while DEBUG logs only if the tag is loggable.
      return this.logLevel <= priority || Log.isLoggable(tag, priority);
   }

   @Override
   public final void b(String tag, String message) {
      if(this.a(tag, Log.VERBOSE)) {
         Log.v(tag, message, null);
      }

   }

   @Override
   public final void b(String tag, String message, Throwable throwable) {
      if(this.a(tag, Log.WARN)) {
         Log.w(tag, message, throwable);
      }

   }

   @Override
   public final void c(String tag, String message) {
      if(this.a(tag, Log.INFO)) {
         Log.i(tag, message, null);
      }

   }

   @Override
   public final void c(String tag, String message, Throwable throwable) {
      if(this.a(tag, Log.ERROR)) {
         Log.e(tag, message, throwable);
      }

   }

   @Override
   public final void d(String tag, String message) {
      this.b(tag, message, null);
   }

   @Override
   public final void e(String tag, String message) {
      this.c(tag, message, null);
   }
}
