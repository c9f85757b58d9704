package io.fabric.sdk.android;

import android.util.Log;

/**
 * Filters by a minimum priority. Messages at or above a always log, and lower ones log only when
 * Log.isLoggable allows the tag.
 */
public final class b implements l {
   private int a;

   public b() {
      // 3 is Log.DEBUG, so this form passes DEBUG and above unconditionally.
      this.a = 3;
   }

   // Variant that only logs from INFO upwards unless the tag is loggable.
   public b(byte flag) {
      this.a = 4;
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
      if(this.a(tag, 3)) {
         Log.d(tag, message, throwable);
      }

   }

   @Override
   public final boolean a(String tag, int priority) {
      // Example with a = 4: WARN (5) logs, while DEBUG (3) logs only if the tag is loggable.
      return this.a <= priority || Log.isLoggable(tag, priority);
   }

   @Override
   public final void b(String tag, String message) {
      // 2 is VERBOSE; below, 5 is WARN, 4 is INFO and 6 is ERROR.
      if(this.a(tag, 2)) {
         Log.v(tag, message, null);
      }

   }

   @Override
   public final void b(String tag, String message, Throwable throwable) {
      if(this.a(tag, 5)) {
         Log.w(tag, message, throwable);
      }

   }

   @Override
   public final void c(String tag, String message) {
      if(this.a(tag, 4)) {
         Log.i(tag, message, null);
      }

   }

   @Override
   public final void c(String tag, String message, Throwable throwable) {
      if(this.a(tag, 6)) {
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
