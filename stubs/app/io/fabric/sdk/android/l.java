/*
 * Declares ten logging methods with no bodies, overloaded under the names a to e.
 */
package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's logger interface (Fabric is not served): the methods that the project's
 * logger b implements.
 */
public interface l {
   void a(int priority, String tag, String message);

   void a(String tag, String message);

   void a(String tag, String message, Throwable throwable);

   boolean a(String tag, int priority);

   void b(String tag, String message);

   void b(String tag, String message, Throwable throwable);

   void c(String tag, String message);

   void c(String tag, String message, Throwable throwable);

   void d(String tag, String message);

   void e(String tag, String message);
}
