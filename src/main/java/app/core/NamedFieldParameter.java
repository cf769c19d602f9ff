/*
 * Request parameter handler that converts a value to text and adds it to the request builder under
 * a fixed, non-null name, with the encoded flag passed through.
 */
package app.core;

import retrofit2.Converter;
import retrofit2.ParameterHandler;
import retrofit2.RequestBuilder;
import java.util.Objects;

public final class NamedFieldParameter<T> extends ParameterHandler<T> {
   public final boolean encoded;
   public final Converter<T, String> converter;
   public final String name;

   public NamedFieldParameter(String name, Converter<T, String> converter, boolean encoded) {
      this.name = (String) Objects.requireNonNull(name, "name == null");
      this.converter = converter;
      this.encoded = encoded;
   }

   @Override
   public void apply(RequestBuilder builder, T value) {
      // A null value, or a value the converter turns into null, adds nothing to the request.
      if (value != null) {
         String converted = (String) this.converter.convert(value);
         if (converted != null) {
            builder.addValue(this.name, converted, this.encoded);
         }
      }
   }
}
