/*
 * Dispatches calls made on a Retrofit service proxy. Methods declared by Object run on this
 * handler itself, and interface default methods go to the platform helper. Every other method is
 * loaded as a service method by Retrofit and invoked with the arguments.
 */
package app.core;

import retrofit2.Retrofit;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ProxyInvocationHandler implements InvocationHandler {
    public final Retrofit methodFactory;
    public final Class serviceInterface;
    public final PlatformSupport defaultMethods;
    public final Object[] noArgs;

    public ProxyInvocationHandler(Retrofit methodFactory, Class serviceInterface) {
      this.methodFactory = methodFactory;
      this.serviceInterface = serviceInterface;
      defaultMethods = PlatformSupport.getPlatform();
      noArgs = new Object[0];
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable{
      if (method.getDeclaringClass() == Object.class) {
        return method.invoke(this, args);
      }
      // Reflection passes null for calls with no arguments, so the shared empty array is used in
      // its place.
      if (args == null) {
        args = noArgs;
      }
      return defaultMethods.isDefaultMethod(method)
          ? defaultMethods.invokeDefaultMethod(method, serviceInterface, proxy, args)
          : methodFactory.loadMethod(method).invoke(args);
    }
}
