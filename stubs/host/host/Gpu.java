/*
 * Ids come from one shared counter, so ids never repeat across proxies and start from 1;
 * GL_COMPILE_STATUS and GL_LINK_STATUS queries write 1 into the buffer.
 */
package host;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * GPU stand-in for the host (there is no GPU under Robolectric): a proxy of libGDX's GL20 or of
 * Android's GL10 that draws nothing. Shaders compile and programs link, each glCreate and glGen
 * call hands out a new id, strings are empty but for GL_VERSION, and the rest answers defaults.
 */
final class Gpu {
   private static final AtomicInteger ids = new AtomicInteger();

   static <T> T of(Class<T> type) {
      return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, given) -> {
         Object[] args = given == null ? new Object[0] : given;
         String name = method.getName();
         Class<?> result = method.getReturnType();
         if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
               && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
            ((IntBuffer) args[2]).put(0, 1);
         } else if (name.startsWith("glGen") && args.length == 2 && args[1] instanceof IntBuffer) {
            for (int i = 0; i < (int) args[0]; i++) ((IntBuffer) args[1]).put(i, ids.incrementAndGet());
         }
         if (result == int.class) return name.startsWith("glCreate") || name.startsWith("glGen") ? ids.incrementAndGet() : 0;
         if (result == String.class) return name.equals("glGetString") && (int) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0" : "";
         if (result == boolean.class) return false;
         if (result == float.class) return 0f;
         if (result == long.class) return 0L;
         return null;
      }));
   }
}
