/*
 * Retrofit parameter handler that stores each argument value as a request tag keyed by the given
 * class, through RequestBuilder.addTag.
 */
package app.core;

import retrofit2.ParameterHandler;
import retrofit2.RequestBuilder;

public final class ClassSerializer<T> extends ParameterHandler<T> {
   public final Class<T> clazz;

   @Override
   public void apply(RequestBuilder writer, T value) {
      writer.addTag(this.clazz, value);
   }

   public ClassSerializer(Class<T> clazz) {
      this.clazz = clazz;
   }

}
