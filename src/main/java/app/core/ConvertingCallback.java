package app.core;

import java.io.IOException;

public class ConvertingCallback implements HttpCallback {
    public final ApiCall converter;
    public final ApiCallback callback;

    public ConvertingCallback(ApiCall apiCall, ApiCallback apiCallback) {
        this.converter = apiCall;
        this.callback = apiCallback;
    }

    @Override
    public void onResponse(HttpResponse httpResponse, RawResponse rawResponse) {
        ApiResponse response;
        try {
            response = this.converter.parseResponse(rawResponse);
        } catch (Throwable th) {
            ApiUtils.throwIfFatal(th);
            notifyFailure(th);
            return;
        }
        try {
            this.callback.onResponse(this.converter, response);
        } catch (Throwable th2) {
            ApiUtils.throwIfFatal(th2);
            th2.printStackTrace();
        }
    }

    @Override 
    public void onFailure(HttpResponse httpResponse, IOException iOException) {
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
