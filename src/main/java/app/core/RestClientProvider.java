/*
 * Dagger provider for RestClient. createRestClient builds the client from the given Retrofit
 * through RestClientFactory and fails through checkNotNullFromProvides if the factory returns
 * null.
 */
package app.core;

import dagger.internal.Factory;
import com.lorvotix.interprefy.authorization.rest.RestClient;

public abstract class RestClientProvider implements Factory<RestClient> {
    public static RestClient createRestClient(retrofit2.Retrofit environment) {
        RestClientFactory instance = RestClientFactory.INSTANCE;
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createRestClient(environment));
    }
}
