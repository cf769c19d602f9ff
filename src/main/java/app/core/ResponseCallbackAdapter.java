/*
 * Adapts a ResponseHandler to ResponseCallback by forwarding each onResponse, with all five
 * arguments unchanged, to handleResponse.
 */
package app.core;

import java.util.List;
import java.util.Map;

public final class ResponseCallbackAdapter implements ResponseCallback {
    public final ResponseHandler delegate;

    public ResponseCallbackAdapter(ResponseHandler responseHandler) {
        this.delegate = responseHandler;
    }

    @Override
    public final void onResponse(String str, int i, Throwable th, byte[] bArr, Map<String, List<String>> map) {
        this.delegate.handleResponse(str, i, th, bArr, map);
    }
}
