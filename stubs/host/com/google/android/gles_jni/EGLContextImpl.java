/*
 * getGL gives null, unlike Android's real context.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Host stand-in for Android's EGL context (no GPU under Robolectric): the real one loads native
 * code. It holds nothing.
 */
public class EGLContextImpl extends EGLContext {
   public EGLContextImpl(long handle) {
   }

   @Override
   public GL getGL() {
      return null;
   }
}
