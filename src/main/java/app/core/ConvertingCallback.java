/*
 * Adapts an OkHttp callback to a Retrofit callback. The raw response is converted through the
 * ApiCall, and the result or any failure is delivered to the Retrofit callback, with the ApiCall
 * as its call argument.
 */
package app.core;

import okhttp3.Call;
import retrofit2.Callback;
import retrofit2.Response;
import java.io.IOException;

public class ConvertingCallback implements okhttp3.Callback {
    public final ApiCall converter;
    public final Callback callback;

    public ConvertingCallback(ApiCall apiCall, Callback apiCallback) {
        this.converter = apiCall;
        this.callback = apiCallback;
    }

    @Override
    public void onResponse(Call httpResponse, okhttp3.Response rawResponse) {
        Response response;
        try {
            response = this.converter.parseResponse(rawResponse);
        } catch (Throwable th) {
            // throwIfFatal rethrows fatal throwables; any other conversion error is sent to
            // onFailure and onResponse is skipped.
            ApiUtils.throwIfFatal(th);
            notifyFailure(th);
            return;
        }
        try {
            // An exception from the user's onResponse is printed rather than routed to onFailure,
            // so a failing onResponse is not followed by onFailure.
            this.callback.onResponse(this.converter, response);
        } catch (Throwable th2) {
            ApiUtils.throwIfFatal(th2);
            th2.printStackTrace();
        }
    }

    @Override 
    public void onFailure(Call httpResponse, IOException iOException) {
        notifyFailure(iOException);
    }

    public final void notifyFailure(Throwable th) {
        try {
            this.callback.onFailure(this.converter, th);
        } catch (Throwable th2) {
            ApiUtils.throwIfFatal(th2);
            th2.printStackTrace();
        }
    }
}
