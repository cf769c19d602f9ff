/*
 * Retrofit callback for UriResult that adds URI delivery and completion hooks.
 */
package app.core;

import retrofit2.Callback;
import android.net.Uri;

public interface UriCallback extends Callback<UriResult> {

    void onUriReceived(Uri result);

    void onFinish();

}
