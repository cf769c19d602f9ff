/*
 * Retrofit parameter handler for a @Url argument: a non-null value becomes the request's relative
 * URL, and a null value throws an error naming the method and parameter index.
 */
package app.core;

import retrofit2.ParameterHandler;
import retrofit2.RequestBuilder;
import java.lang.reflect.Method;

public final class UrlParamHandler extends ParameterHandler<Object> {
    public final Method method;
    public final int paramIndex;

    public UrlParamHandler(Method method, int paramIndex) {
        this.method = method;
        this.paramIndex = paramIndex;
    }

    @Override
    public void apply(RequestBuilder requestBuilder, Object value) {
        if (value != null) {
            requestBuilder.setRelativeUrl(value);
            return;
        }
        throw ServiceMethodErrors.parameterError(this.method, this.paramIndex, "@Url parameter is null.");
    }
}
