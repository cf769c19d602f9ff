/*
 * Chooses a runtime platform once, when the class loads, and answers platform-dependent Retrofit
 * questions: the callback executor, the call adapters, the converters, and how to invoke default
 * interface methods. findPlatform returns Java8Platform when the VM name is Dalvik, and otherwise
 * a PlatformSupport with lookup support. supportsLookup then drives getApiLevel, the adapter and
 * converter lists, and isDefaultMethod. invokeDefaultMethod binds a special-invocation handle for
 * the method to the proxy and calls it.
 */
package app.core;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public class PlatformSupport {
   /**
    * The field is set during static initialization, so findPlatform runs once per class loader and
    * getPlatform always returns that instance.
    */
   public static final PlatformSupport PLATFORM = findPlatform();
   public final boolean supportsLookup;
   public final Constructor<MethodHandles.Lookup> lookupConstructor;

   public PlatformSupport(boolean withLookup) {
      this.supportsLookup = withLookup;
      Constructor<MethodHandles.Lookup> constructor = null;
      if (withLookup) {
         // Private Lookup constructor lets default interface methods be invoked on older runtimes
         try {
            constructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, Integer.TYPE);
            constructor.setAccessible(true);
         } catch (NoClassDefFoundError | NoSuchMethodException e) {
            // A missing constructor leaves lookupConstructor null, and invokeDefaultMethod then
            // uses MethodHandles.lookup() instead.
            constructor = null;
         }
      }

      this.lookupConstructor = constructor;
   }

   public static PlatformSupport getPlatform() {
      return PLATFORM;
   }

   public Executor defaultCallbackExecutor() {
      // Null means this base platform supplies no default callback executor.
      return null;
   }

   public int getApiLevel() {
      // Returns 1 with lookup support and 0 without it.
      return this.supportsLookup ? 1 : 0;
   }

   public List<? extends CallAdapter> createCallAdapters(Executor executor) {
      DefaultCallAdapter adapter = new DefaultCallAdapter(executor);
      List<? extends CallAdapter> adapters;
      if (this.supportsLookup) {
         // With lookup support, the CompletableFuture adapter is placed ahead of the default
         // adapter built on the given executor; without it, only the default adapter is returned.
         adapters = Arrays.asList(new CallAdapter[]{CompletableFutureCallAdapter.INSTANCE, adapter});
      } else {
         adapters = Collections.singletonList(adapter);
      }

      return adapters;
   }

   @IgnoreJRERequirement
   public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object proxy, Object... args) throws Throwable {
      MethodHandles.Lookup lookup;
      if (this.lookupConstructor != null) {
         // A lookup made through the private constructor for declaringClass is used when that
         // constructor was obtained; otherwise this class's own MethodHandles.lookup() is used.
         lookup = (MethodHandles.Lookup)this.lookupConstructor.newInstance(declaringClass, -1);
      } else {
         lookup = MethodHandles.lookup();
      }

      // unreflectSpecial bypasses overriding, so the default body in declaringClass runs rather
      // than the proxy's handler. bindTo fixes the proxy as the receiver, and invokeWithArguments
      // spreads args.
      MethodHandle handle = lookup.unreflectSpecial(method, declaringClass).bindTo(proxy);
      return handle.invokeWithArguments(args);
   }

   @IgnoreJRERequirement
   public boolean isDefaultMethod(Method method) {
      boolean result;
      // Without lookup support, every method is reported as non-default.
      if (this.supportsLookup && method.isDefault()) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public List<? extends Converter> createConverters() {
      List<? extends Converter> converters;
      if (this.supportsLookup) {
         // Only a platform with lookup support contributes DefaultConverter; otherwise the list is
         // empty.
         converters = Collections.singletonList(DefaultConverter.INSTANCE);
      } else {
         converters = Collections.emptyList();
      }

      return converters;
   }

   public static PlatformSupport findPlatform() {
      PlatformSupport platform;
      // Android's runtime reports the VM name Dalvik. A missing property compares unequal and
      // yields PlatformSupport(true).
      if ("Dalvik".equals(System.getProperty("java.vm.name"))) {
         platform = new Java8Platform();
      } else {
         platform = new PlatformSupport(true);
      }

      return platform;
   }
}
