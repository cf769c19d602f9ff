package app.core;

import com.lorvotix.interprefy.authorization.rest.RestClient;

public abstract class RestClientProvider implements ProviderFactory<RestClient> {
    public static RestClient createRestClient(RestClientConfig environment) {
        RestClientFactory instance = RestClientFactory.INSTANCE;
        return ProvisionChecks.createFailurePropagating(instance.createRestClient(environment));
    }
}
