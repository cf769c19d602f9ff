/*
 * Dagger provision helper that builds the quality-test REST API through QualityTestApiFactory from
 * the API config, HTTP client and converter factory. checkNotNullFromProvides throws if the
 * factory returns null.
 */
package app.core;

import okhttp3.OkHttpClient;
import retrofit2.Converter.Factory;
import com.lorvotix.interprefy.qualityanalyzer.rest.QualityTestRestApi;
import dagger.internal.Preconditions;

public abstract class QualityTestApiModule
implements dagger.internal.Factory<QualityTestRestApi> {
    public static QualityTestRestApi provideQualityTestRestApi(ApiConfig config, OkHttpClient client, Factory converter) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(QualityTestApiFactory.INSTANCE.create(config, client, converter));
    }
}
