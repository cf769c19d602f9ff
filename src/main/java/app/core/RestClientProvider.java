package app.core;

import dagger.internal.Factory;
import com.lorvotix.interprefy.authorization.rest.RestClient;

public abstract class RestClientProvider implements Factory<RestClient> {
    public static RestClient createRestClient(RestClientConfig environment) {
        RestClientFactory instance = RestClientFactory.INSTANCE;
        return ProvisionChecks.createFailurePropagating(instance.createRestClient(environment));
    }
}
